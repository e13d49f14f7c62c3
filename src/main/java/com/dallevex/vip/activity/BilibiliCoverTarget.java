/*
 * Glide target for the cover screen: it shows the loaded bitmap in the owner's image view and
 * closes the shared loading dialog on success or failure.
 */
package com.dallevex.vip.activity;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dallevex.vip.databinding.ActivityBilibiliCoverBinding;
import com.dallevex.vip.utils.CommonUtils;

public final  class BilibiliCoverTarget extends BitmapImageViewTarget {
    public final BilibiliCoverActivity owner;

    public BilibiliCoverTarget(BilibiliCoverActivity owner, AppCompatImageView imageView) {
        super(imageView);
        this.owner = owner;
    }

    @Override
    public final void setResource(android.graphics.Bitmap bitmap) {
        // A null bitmap leaves both the image and the loading dialog as they are. Otherwise the
        // bitmap goes straight to the owner's binding view rather than through the superclass.
        if (bitmap != null && bitmap != null) {
            CommonUtils.dismissDialog();
            owner.binding.img.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
        // The superclass handles the error drawable first; the dialog is then dismissed so the
        // progress indicator does not stay on screen after a failed load.
        super.onLoadFailed(errorDrawable);
        CommonUtils.dismissDialog();
    }
}
