/*
 * Glide target that receives a loaded bitmap and passes it to MediaService.updateCoverArt together
 * with the service held by the callback it was built with.
 */
package com.dallevex.vip.music.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CoverArtTarget extends CustomTarget<Bitmap> {

    public final MediaService.CoverArtCallback owner;

    public CoverArtTarget(MediaService.CoverArtCallback owner) {

        this.owner = owner;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

        MediaService.updateCoverArt(owner.service, resource);
    }

    /**
     * The bitmap is not kept in this class, so there is nothing to release when Glide clears the
     * load.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
