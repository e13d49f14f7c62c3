/*
 * Routes a player event, an adapter item click or a tab setup to the object held in target, which
 * must match the interface being called. For player events, type chooses between a media-metadata
 * change and a player-released analytics event. The click and tab methods ignore type.
 */
package com.google.android.exoplayer2;

import android.view.View;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dallevex.vip.activity.AppManagerActivity;
import com.dallevex.vip.activity.HotSearchActivity;
import com.dallevex.vip.base.BaseAdapter;

import java.util.ArrayList;
import model.AppInfo;

/**
 * 多事件适配器
 */
public final class MetadataTabItemRouter implements 
        ListenerSet.Event,
        BaseAdapter.ItemClickCallback,
        TabLayoutMediator.TabConfigurationStrategy {

    // 类型常量
    public static final int TYPE_MEDIA_METADATA_CHANGED = 0;

    /**
     * Only 0 selects the media-metadata branch of invoke. Every other value falls through to the
     * player-released branch.
     */
    public final int type;
    public final Object target;

    /**
     * 构造函数
     *
     * @param target 适配器目标对象
     * @param type   适配器类型
     */
    public MetadataTabItemRouter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void invoke(Object o) {
        // Example: type 0 with a MediaMetadata target calls onMediaMetadataChanged. Type 1 expects
        // an AnalyticsListener.EventTime target and a listener of that type.
        switch (type) {
            case TYPE_MEDIA_METADATA_CHANGED:
                ((Player.Listener) o).onMediaMetadataChanged((MediaMetadata) target);
                break;
            default:
                ((AnalyticsListener) o).onPlayerReleased((AnalyticsListener.EventTime) target);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        AppInfo appInfo = (AppInfo) item;
        // Item must be the app info type and target the activity; otherwise the casts throw.
        AppManagerActivity.onAppItemClick((AppManagerActivity) target, view, appInfo, position);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Here the target must be an ArrayList, which is passed on unchanged to the activity's tab
        // setup along with the tab position.
        HotSearchActivity.configureTab((ArrayList) target, tab, position);
    }
}
