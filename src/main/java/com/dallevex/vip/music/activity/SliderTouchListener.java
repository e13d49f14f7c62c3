/*
 * Turns the release of a slider drag into a seek on the shared media controller. The seek happens
 * only while MusicActivity reports this activity as tracking. The flag is then cleared, so a later
 * release without tracking does not seek again.
 */
package com.dallevex.vip.music.activity;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.dallevex.vip.music.notification.MediaControllerHolder;

// 滑块触摸监听器
public final class SliderTouchListener implements Slider.OnSliderTouchListener {
    public final MusicControllerCallback callback;

    public SliderTouchListener(MusicControllerCallback callback) {
        this.callback = callback;
    }

    // 开始触摸滑块时的回调
    @Override
    public final void onStartTrackingTouch(@NonNull Slider slide) {
        // 不处理此事件
    }

    // 停止触摸滑块时的回调
    @Override
    public final void onStopTrackingTouch(@NonNull Slider slide) {
        MusicControllerCallback callback = this.callback;
        // The tracking flag is read and cleared through MusicActivity's static helpers, always for
        // callback.activity.
        if (MusicActivity.isTracking(callback.activity)) {
            // 在播放器上“跳”到滑块对应的时间
            MediaControllerHolder holder = MediaControllerHolder.getInstance();
            // The slider value is in the unit of the duration set as its max from metadata. It is
            // cast to int before seekTo.
            holder.controller.mediaController.getTransportControls().seekTo((int) slide.getValue());

            // 设置状态为未跟踪
            MusicActivity.setTracking(callback.activity, false);
        }
    }
}
