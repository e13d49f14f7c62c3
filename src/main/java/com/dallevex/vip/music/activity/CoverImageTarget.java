/*
 * Receives the bitmap that Glide finishes loading and puts it into the music screen's imageBack
 * view. It reaches that view through the activity held by the controller callback that created it.
 */
package com.dallevex.vip.music.activity;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片容器Target
 */
public final class CoverImageTarget extends BitmapImageViewTarget {
    public final MusicControllerCallback callback;

    // 构造，绑定图片容器
    public CoverImageTarget(MusicControllerCallback callback, AppCompatImageView imageView) {
        super(imageView);
        this.callback = callback;
    }

    // 专辑封面加载就绪
    @Override
    public final void setResource(Bitmap bitmap) {
        // 设置Bitmap
        MusicActivity activity = callback.activity;
        // Because setResource is overridden, the bitmap goes to binding.imageBack, looked up on
        // each call, rather than to the view given to the constructor. The one caller shown passes
        // that same view.
        activity.binding.imageBack.setImageBitmap(bitmap);
    }
}
