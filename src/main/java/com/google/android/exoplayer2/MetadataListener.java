package com.google.android.exoplayer2;

import android.view.View;

import com.google.android.exoplayer2.util.ListenerSet;
import com.dallevex.vip.activity.AppManagerActivity;
import com.dallevex.vip.activity.AvatarTwoActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.fragment.MusicPlayDialogCallback;
import com.dallevex.vip.fragment.MusicTwoFragment;
import com.dallevex.vip.movie.activity.MovieActivity;

import java.util.HashMap;

/**
 * kind only affects onItemClick: 1 routes to the app item handler and any other value to
 * MovieActivity. The remaining methods cast target to their own type.
 */
public final class MetadataListener implements ListenerSet.Event, BaseAdapter.ItemClickCallback, ufe99ufec5ufeabu637.ufe99u644ufea9u62c_2, ufe8fu628ufeadufeb1.ufeafufeb5u62aufedd {

    public final int kind;
    public final Object target;

    public MetadataListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void invoke(Object invokeObject) {
        // invoke requires target to be the metadata object itself.
        u640u62dufeb9u644.ufeddu628u640u642 metadata = (u640u62dufeb9u644.ufeddu628u640u642) target;

        ((Player.Listener) invokeObject).onMetadata(metadata);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        switch (kind) {
            case 1:
                AppManagerActivity appManagerActivity = (AppManagerActivity) target;
                ufee9ufea9u633ufe8f.ufeddu628u640u642 appInfo = (ufee9ufea9u633ufe8f.ufeddu628u640u642) data;

                AppManagerActivity.onAppItemClick(appManagerActivity, view, appInfo, position);
                return;
            default:
                MovieActivity.onTabSelected((MovieActivity) target, view, (HashMap<String, Object>) data, position);
        }
    }

    @Override
    public String ﺯﺵتﻝ(float value) {
        MusicPlayDialogCallback callback = (MusicPlayDialogCallback) target;
        // The cast truncates toward zero, so 59.7f becomes 59.
        int intValue = (int) value;

        return MusicTwoFragment.formatTime(callback.holder.this$0, intValue);
    }

    @Override
    public void ﺵﺱﻭع(ufee1u644u639u64a.ufe99u644ufea9u62c_2 layout) {
        AvatarTwoActivity obj = (AvatarTwoActivity) target;

        AvatarTwoActivity.refresh(obj, layout);
    }
}
