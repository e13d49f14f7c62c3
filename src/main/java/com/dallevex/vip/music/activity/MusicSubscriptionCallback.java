/*
 * When the browser delivers a subscription's children, the shared QueueHolder queue is pointed at
 * MusicActivity's static mediaItemList. Neither parentId nor the delivered children list is used.
 */
package com.dallevex.vip.music.activity;

import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;

import com.dallevex.vip.music.notification.QueueHolder;

import java.util.List;

// 曲库订阅回调函数
public final class MusicSubscriptionCallback extends MediaBrowserCompat.SubscriptionCallback {
    @Override
    public final void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
        // 设置播放队列/曲库
        QueueHolder holder = QueueHolder.getInstance();
        // The queue takes the activity's list itself, so both share one list object.
        holder.queue = MusicActivity.mediaItemList;
    }
}
