package com.dallevex.vip.music.activity;

import android.support.v4.media.MediaBrowserCompat;

import com.dallevex.vip.music.notification.QueueHolder;

// 曲库订阅回调函数
public final class MusicSubscriptionCallback extends MediaBrowserCompat.SubscriptionCallback {
    @Override
    public final void ﻝبـق() {
        // 设置播放队列/曲库
        QueueHolder holder = QueueHolder.getInstance();
        holder.queue = MusicActivity.mediaItemList;
    }
}
