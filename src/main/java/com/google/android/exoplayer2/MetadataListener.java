/*
 * Adapts one stored target to four callback interfaces. The target's expected type depends on
 * which method runs, and each method casts it, so a mismatched target throws ClassCastException.
 * Only onItemClick reads kind: 1 routes an app-list click, and any other value a movie tab click.
 */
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
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.material.slider.LabelFormatter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import model.AppInfo;

public final class MetadataListener implements ListenerSet.Event, BaseAdapter.ItemClickCallback, OnRefreshListener, LabelFormatter {

    public final int kind;
    public final Object target;

    public MetadataListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Expects target to be the Metadata being reported and passes it to the player listener.
     */
    @Override
    public void invoke(Object invokeObject) {
        Metadata metadata = (Metadata) target;

        ((Player.Listener) invokeObject).onMetadata(metadata);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        switch (kind) {
            case 1:
                AppManagerActivity appManagerActivity = (AppManagerActivity) target;
                AppInfo appInfo = (AppInfo) data;

                AppManagerActivity.onAppItemClick(appManagerActivity, view, appInfo, position);
                return;
            default:
                // Here data must be a HashMap holding the clicked tab's entries.
                MovieActivity.onTabSelected((MovieActivity) target, view, (HashMap<String, Object>) data, position);
        }
    }

    @Override
    public String getFormattedValue(float value) {
        MusicPlayDialogCallback callback = (MusicPlayDialogCallback) target;
        // The slider value is truncated toward zero, so 12.9 is formatted as 12 and -0.5 as 0.
        int intValue = (int) value;

        return MusicTwoFragment.formatTime(callback.holder.this$0, intValue);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Pull-to-refresh is delegated to the activity, which receives the layout.
        AvatarTwoActivity obj = (AvatarTwoActivity) target;

        obj.refresh(layout);
    }
}
