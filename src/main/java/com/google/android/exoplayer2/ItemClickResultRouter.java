/*
 * Routes activity results, adapter item clicks, a player track event and a file-consumer error to
 * a target chosen by the selector given at construction. A click with selector 2 handles a
 * folder-list entry in one of three ways: open its URL externally, open a nested folder screen, or
 * serialize it to JSON for AppDetailsActivity. accept is an error path: it prints the Throwable
 * and hides both layouts of PictureNineActivity, just as the null-list branch of
 * ClickResultConsumerRouter.accept does.
 */
package com.google.android.exoplayer2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.google.gson.Gson;
import com.dallevex.vip.activity.AppDetailsActivity;
import com.dallevex.vip.activity.AppManagerActivity;
import com.dallevex.vip.activity.LanzouFolderActivity;
import com.dallevex.vip.activity.LanzouFolderActivity$2;
import com.dallevex.vip.activity.LanzouRefreshCallback;
import com.dallevex.vip.activity.PictureClarityActivity;
import com.dallevex.vip.activity.PictureHideActivity;
import com.dallevex.vip.activity.PictureNineActivity;
import com.dallevex.vip.activity.PictureNineActivity$1;
import com.dallevex.vip.activity.PictureUrlActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityPictureNineBinding;
import com.dallevex.vip.movie.activity.MovieSearchActivity;
import com.dallevex.vip.movie.fragment.MovieFragment;
import com.dallevex.vip.movie.fragment.MovieFragment$2;
import com.dallevex.vip.service.db.AppDetailDbCache;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.BitmapHolder;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StringUtils;

import java.util.HashMap;
import com.google.android.exoplayer2.util.ListenerSet;
import callback.FileConsumer;
import model.AppInfo;

public final class ItemClickResultRouter implements ListenerSet.Event, BaseAdapter.ItemClickCallback, ActivityResultCallback, FileConsumer {
    /**
     * onActivityResult sends 3 to PictureClarityActivity, 4 to PictureHideActivity and the rest to
     * PictureUrlActivity. onItemClick sends 1 to AppManagerActivity, 2 to the folder-entry logic
     * and the rest to movie search. invoke and accept never read it.
     */
    public final int kind;
    public final Object target;

    public ItemClickResultRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 3:
                PictureClarityActivity.onImagePicked((PictureClarityActivity) this.target, (Uri) obj);
                return;
            case 4:
                PictureHideActivity.onImagePicked((PictureHideActivity) this.target, (Uri) obj);
                return;
            default:
                ((PictureUrlActivity) this.target).onPathPicked((Uri) obj);
                return;
        }
    }

    /**
     * The target must be a PlaybackInfo; the listener gets the tracks from its
     * trackSelectorResult, and the selector is not read.
     */
    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onTracksChanged(((PlaybackInfo) this.target).trackSelectorResult.tracks);
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public final void onItemClick(View view, int i, Object obj) {
        switch (this.kind) {
            case 1:
                AppManagerActivity.onAppItemClick((AppManagerActivity) this.target, view, (AppInfo) obj, i);
                return;
            case 2:
                LanzouRefreshCallback lanzouRefreshCallback = (LanzouRefreshCallback) this.target;
                AppDetailsEntity d = (AppDetailsEntity) obj;
                // Three-way split. An entry with no size and no fixed marker in its time opens its
                // URL. An entry whose time holds the marker is a folder. Any other entry, one with
                // a size but no marker, goes to the details screen. String.valueOf makes a null
                // time the text null.
                if (StringUtils.isEmpty(d.getSize()) && !String.valueOf(d.getTime()).contains(LanzouRefreshCallback.decodeHexXor("bf18790b37653b2975"))) {
                    // Open the entry's URL in an external app
                    try {
                        Intent intent = new Intent();
                        intent.setAction(LanzouRefreshCallback.decodeHexXor("3867627e756e65222f6f7279637232276a7f756e69281077647a"));
                        intent.setData(Uri.parse(String.valueOf(d.getUrl())));
                        LanzouFolderActivity$2 responseConverter = lanzouRefreshCallback.owner;
                        responseConverter.this$0.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else if (String.valueOf(d.getTime()).contains(LanzouRefreshCallback.decodeHexXor("bf18790b37653b2975"))) {
                    // Entry is a folder: open it in a new folder screen
                    Intent intent2 = new Intent(lanzouRefreshCallback.owner.this$0.context, LanzouFolderActivity.class);
                    // The folder extra is rebuilt from the current folder's string: the text
                    // between two fixed markers, wrapped again by those markers, followed by the
                    // entry id.
                    intent2.putExtra(LanzouRefreshCallback.decodeHexXor("2c6f76"), LanzouRefreshCallback.decodeHexXor("3174686c") + CommonUtils.substringBetween(LanzouFolderActivity.getStr(lanzouRefreshCallback.owner.this$0), LanzouRefreshCallback.decodeHexXor("3174686c"), LanzouRefreshCallback.decodeHexXor("7725646a2a")) + LanzouRefreshCallback.decodeHexXor("7725646a2a") + d.getId());
                    // Carries the current screen's int extra forward, using 0 when it is absent.
                    intent2.putExtra(LanzouRefreshCallback.decodeHexXor("2977747275756e69"), lanzouRefreshCallback.owner.this$0.getIntent().getIntExtra(LanzouRefreshCallback.decodeHexXor("2977747275756e69"), 0));
                    lanzouRefreshCallback.owner.this$0.startActivity(intent2);
                    return;
                } else {
                    Intent intent3 = new Intent(lanzouRefreshCallback.owner.this$0.context, AppDetailsActivity.class);
                    LanzouFolderActivity lanzouFolderActivity = lanzouRefreshCallback.owner.this$0;
                    // Position, cache flag and folder string are set on the entity before Gson
                    // serializes it, so the details screen gets them inside the JSON extra.
                    d.setPosition(Integer.toString(lanzouFolderActivity.getIntent().getIntExtra(LanzouRefreshCallback.decodeHexXor("2977747275756e69"), 0)));
                    d.setCacheData(AppDetailDbCache.hasCache(LanzouFolderActivity.getStr(lanzouFolderActivity)).toString());
                    LanzouFolderActivity lanzouFolderActivity2 = lanzouRefreshCallback.owner.this$0;
                    d.setStr(LanzouFolderActivity.getStr(lanzouFolderActivity2));
                    intent3.putExtra(LanzouRefreshCallback.decodeHexXor("3879685c49797d606d77"), new Gson().toJson(d));
                    lanzouRefreshCallback.owner.this$0.startActivity(intent3);
                    return;
                }
            default:
                // Every other selector opens MovieSearchActivity with one row-map value as a
                // string extra, started from the fragment's context.
                HashMap hashMap = (HashMap) obj;
                MovieFragment movieFragment = ((MovieFragment$2) this.target).fragment;
                movieFragment.context.startActivity(new Intent(movieFragment.context, MovieSearchActivity.class).putExtra(MovieFragment$2.decryptString("353b383c"), String.valueOf(hashMap.get(MovieFragment$2.decryptString("2f29292c3d")))));
                return;
        }
    }

    @Override // callback.FileConsumer
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        BitmapHolder bitmapHolder = (BitmapHolder) this.target;
        // The failure is printed before the callback check, so it is logged even when there is no
        // callback.
        th.printStackTrace();
        BitmapHolder.PixelCallback pixelCallback = bitmapHolder.callback;
        // With no callback nothing else happens; with one, both layouts are hidden and no result
        // is shown.
        if (pixelCallback != null) {
            PictureNineActivity pictureNineActivity = ((PictureNineActivity$1) pixelCallback).this$0;
            pictureNineActivity.binding.layoutProgress.setVisibility(View.GONE);
            pictureNineActivity.binding.layoutResult.setVisibility(View.GONE);
        }
    }
}
