/*
 * Adapts one stored target to three callbacks: loading more items, tinting a history card from a
 * generated palette, and handling list clicks. Each method casts target to the type it needs, so
 * one instance serves only the callbacks matching its target. In onItemClick, kind 1 opens an app
 * menu, and any other value starts the wallpaper detail screen with two extras taken from the
 * clicked item.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.palette.graphics.Palette;

import com.google.android.material.card.MaterialCardView;
import com.dallevex.vip.activity.AppManagerActivity;
import com.dallevex.vip.activity.AvatarTwoActivity;
import com.dallevex.vip.activity.WallpaperOneActivity$1;
import com.dallevex.vip.activity.WallpaperTwoActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemHistoryBinding;

import java.util.HashMap;
import java.util.Objects;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import model.AppInfo;

public final class PaletteClickListener implements BaseAdapter.ItemClickCallback, OnLoadMoreListener, Palette.PaletteAsyncListener {

    public final int kind;
    public final Object target;

    public PaletteClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        AvatarTwoActivity obj = (AvatarTwoActivity) target;

        obj.loadMore(layout);
    }

    @Override
    public void onGenerated(Palette palette) {
        ItemHistoryBinding binding = (ItemHistoryBinding) target;
        MaterialCardView layout = binding.layout;

        // Fails fast with NullPointerException when no palette was generated.
        Objects.requireNonNull(palette);
        // Integer.MIN_VALUE is 0x80000000, half-transparent black, used when the palette has no
        // muted swatch.
        layout.setCardBackgroundColor(palette.getMutedColor(Integer.MIN_VALUE));
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        switch (kind) {
            case 1:
                AppManagerActivity appManagerActivity = (AppManagerActivity) target;
                AppInfo appInfo = (AppInfo) data;

                AppManagerActivity.showAppMenu(appManagerActivity, view, appInfo, position);
                return;
            default:
                HashMap<String, Object> item = (HashMap<String, Object>) data;
                WallpaperOneActivity$1 callback = (WallpaperOneActivity$1) target;

                // Throws NullPointerException early if target is null.
                callback.getClass();
                Intent intent = new Intent();
                // The enclosing activity serves as the context for both the intent and
                // startActivity.
                Context context = callback.this$0;

                intent.setClass(context, WallpaperTwoActivity.class);
                // String.valueOf turns a missing map entry into the text "null" rather than
                // failing.
                intent.putExtra(WallpaperOneActivity$1.decryptText("7e24"), String.valueOf(item.get(WallpaperOneActivity$1.decryptText("723d3e3a"))));
                intent.putExtra(WallpaperOneActivity$1.decryptText("753f"), String.valueOf(item.get(WallpaperOneActivity$1.decryptText("753f"))));
                context.startActivity(intent);
        }
    }
}
