/*
 * Implements BitmapHolder's per-pixel callback by writing each reported pixel into a row-major int
 * array, taking red, green and blue from the callback but alpha from the source bitmap, so the
 * alpha argument goes unused.
 */
package com.dallevex.vip.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BitmapAlphaWriter implements BitmapHolder.PixelCallback {
    public final Bitmap bitmap;
    public final int[] pixels;
    public final int width;

    public BitmapAlphaWriter(Bitmap bitmap, int[] pixels, int width) {
        this.bitmap = bitmap;
        this.pixels = pixels;
        this.width = width;
    }

    // Keeps the bitmap's own alpha and takes the given color channels.
    @Override
    public final void onPixel(int x, int y, int alpha, int red, int green, int blue) {
        // The index y*width+x needs pixels to hold rows of exactly width entries; with width 4,
        // the point (1, 2) lands at index 9.
        pixels[(y * width) + x] = Color.argb(Color.alpha(bitmap.getPixel(x, y)), red, green, blue);
    }
}
