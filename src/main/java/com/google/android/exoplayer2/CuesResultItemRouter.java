/*
 * Routes image-pick results, list item clicks and player listener events to a target and a type
 * chosen by the int selector given at construction. Each of the three methods switches on the same
 * selector and casts the target to the type its branch needs, so selector and target must be
 * created as a pair. An item click either opens a three-button dialog for a wallpaper row or
 * launches GameBrowserActivity for a game row.
 */
package com.google.android.exoplayer2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dallevex.vip.activity.DialogShowListener5;
import com.dallevex.vip.activity.GameBrowserActivity;
import com.dallevex.vip.activity.PictureCompressActivity;
import com.dallevex.vip.activity.PictureSketchActivity;
import com.dallevex.vip.activity.WallpaperTwoActivity$3;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.fragment.GameFragment;
import com.dallevex.vip.fragment.GameFragment$2;

import java.util.HashMap;
import java.util.List;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Shared callback holder; the int field selects which target a call is meant for.
 */
public final class CuesResultItemRouter
        implements ListenerSet.Event, ActivityResultCallback,
        BaseAdapter.ItemClickCallback {
    /**
     * onActivityResult: 2 goes to compress, anything else to sketch. onItemClick: 4 goes to the
     * wallpaper callback, anything else to the game callback. invoke: 0 sends cues, anything else
     * DRM keys removed.
     */
    public final int kind;
    /**
     * Cast per branch: a picker activity for results, a WallpaperTwoActivity$3 or GameFragment$2
     * for clicks, and a cue list or AnalyticsListener.EventTime for invoke.
     */
    public final Object target;

    public CuesResultItemRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        Uri uri = (Uri) obj;
        // Selector 2 goes to PictureCompressActivity's static handler; all other values call the
        // PictureSketchActivity instance method with the same Uri.
        switch (i) {
            case 2:
                PictureCompressActivity.onImagePicked((PictureCompressActivity) this.target, uri);
                return;
            default:
                ((PictureSketchActivity) this.target).onImagePicked(uri);
                return;
        }
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public final void onItemClick(View view, int i, Object obj) {
        int kind = this.kind;
        // This cast runs before the switch, so the clicked item must be a HashMap on both paths,
        // even though only the wallpaper branch reads it.
        HashMap hashMap = (HashMap) obj;
        switch (kind) {
            case 4:
                WallpaperTwoActivity$3 wallpaperCallback = (WallpaperTwoActivity$3) this.target;
                // All three buttons have null listeners, so they only close the dialog. The
                // DialogShowListener5 set below receives the dialog, the row map and 0.
                AlertDialog create = new MaterialAlertDialogBuilder(wallpaperCallback.this$0.context)
                        .setNeutralButton(WallpaperTwoActivity$3.decode("f50c64252073"), null)
                        .setNegativeButton(WallpaperTwoActivity$3.decode("f4117e2e184d"), null)
                        .setPositiveButton(WallpaperTwoActivity$3.decode("f622573b1471"), null).create();
                create.setTitle(WallpaperTwoActivity$3.decode("f6385324146c373d6211147e"));
                // String.valueOf makes a missing key show as the text null.
                create.setMessage(String.valueOf(hashMap.get(WallpaperTwoActivity$3.decode("674a"))));
                create.setOnShowListener(new DialogShowListener5(wallpaperCallback, create, hashMap, 0));
                create.show();
                return;
            default:
                GameFragment$2 gameCallback = (GameFragment$2) this.target;
                Intent intent = new Intent();
                String key = GameFragment$2.decode("a95c2a727e1b");
                String prefix = GameFragment$2.decode("261a0602054f13065e06065f5116040045460d17");
                GameFragment gameFragment = gameCallback.this$0;
                // The extra is a fixed prefix joined to one field of row i in the fragment's own
                // list, so the click position must be a valid index into that list.
                intent.putExtra(key, prefix + ((HashMap) GameFragment.getListmap(gameFragment).get(i)).get(GameFragment$2.decode("3b0118")));
                intent.setClass(gameFragment.context, GameBrowserActivity.class);
                // The activity is started from the fragment, with the intent's class set in the
                // fragment's context.
                gameFragment.startActivity(intent);
                return;
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Selector 0 hands the target to a Player.Listener as a cue list. Any other value treats
        // the listener as an AnalyticsListener and the target as an EventTime.
        switch (this.kind) {
            case 0:
                ((Player.Listener) obj).onCues((List) this.target);
                return;
            default:
                ((AnalyticsListener) obj).onDrmKeysRemoved((AnalyticsListener.EventTime) this.target);
                return;
        }
    }
}
