/*
 * Pixel callback that reads one pixel from the held bitmap, adds per-channel offsets and writes
 * the result into a row-major int array at y * width + x, so the array must hold at least width
 * times the bitmap height entries.
 */
package com.dallevex.vip.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class PixelColorOffset implements BitmapHolder.PixelCallback {

    public PixelColorOffset(Bitmap bitmap, int targetPixels[], int width) {
        mBitmap = bitmap;
        mPixels = targetPixels;
        mWidth = width;
    }

    @Override
    public final void onPixel(int x, int y, int index, int rOffset, int gOffset, int bOffset) {
        int color = mBitmap.getPixel(x, y);
        int originalR = Color.red(color);
        int originalG = Color.green(color);
        int originalB = Color.blue(color);
        // Each sum is capped at 255: red 250 with offset 10 gives 260, stored as 255.
        int r = originalR + rOffset;
        if (r > 255) {
            r = 255;
        }
        int g = originalG + gOffset;
        if (g > 255) {
            g = 255;
        }
        int b = originalB + bOffset;
        if (b > 255) {
            b = 255;
        }
        // Alpha is always written as 255, whatever the source pixel's alpha was.
        mPixels[y * mWidth + x] = Color.argb(255, r, g, b);
    }


    public final Bitmap mBitmap;
    public final int mPixels[];
    public final int mWidth;
}
