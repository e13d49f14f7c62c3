/*
 * Glide target that receives the decoded bitmap for the BuyerWelfareActivity image view and
 * reaches that activity's binding through the ImageUrlCallback that created it.
 */
package com.dallevex.vip.activity;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dallevex.vip.databinding.ActivityBuyerWeifareBinding;

public final class ImageBitmapTarget extends BitmapImageViewTarget {

    public final ImageUrlCallback outer;

    public ImageBitmapTarget(ImageUrlCallback outer, AppCompatImageView view) {
        super(view);
        this.outer = outer;
    }

    @Override
    public final void setResource(Bitmap resource) {
        // A null bitmap is ignored, so the image already shown stays. The transition is started on
        // the root before the bitmap is set so the change animates.
        if (resource != null) {
            ImageUrlCallback o = this.outer;
            TransitionManager.beginDelayedTransition(o.activity.binding.getRoot(), new AutoTransition());
            Runnable task = () -> o.activity.binding.img.setImageBitmap(resource);
            o.activity.runOnUiThread(task);

        }

    }
}
