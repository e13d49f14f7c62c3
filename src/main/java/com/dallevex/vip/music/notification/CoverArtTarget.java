package com.dallevex.vip.music.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ufeafu638ufe95u62d.ufeafufeb5u62aufedd;

public final class CoverArtTarget extends com.bumptech.glide.request.target.u628ufe99u630u646_2 {

    public final MediaService.CoverArtCallback owner;

    public CoverArtTarget(MediaService.CoverArtCallback owner) {

        this.owner = owner;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable ufeafufeb5u62aufedd transition) {

        MediaService.updateCoverArt(owner.service, (Bitmap) resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
