/*
 * Glide target for the cover image that hides the dialog shown through CommonUtils once loading
 * ends, whether it succeeds or fails.
 */
package com.dallevex.vip.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dallevex.vip.databinding.ActivityWechatCoverBinding;
import com.dallevex.vip.utils.CommonUtils;

public final class WechatCoverTarget extends BitmapImageViewTarget {

    public final WechatCoverActivity owner;

    public WechatCoverTarget(WechatCoverActivity owner, AppCompatImageView view) {
        super(view);
        this.owner = owner;
    }

    @Override
    public final void setResource(Bitmap resource) {
        // This override replaces the default image setting; a null bitmap leaves both the dialog
        // and the image untouched.
        if (resource != null) {
            CommonUtils.dismissDialog();
            owner.binding.img.setImageBitmap(resource);
        }
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // The superclass call still applies Glide's error drawable to the view before the dialog
        // is hidden.
        super.onLoadFailed(errorDrawable);
        CommonUtils.dismissDialog();
    }
}
