/*
 * Per-pixel callback that rescales each colour channel of a bitmap pixel against the supplied
 * channel maxima and writes the opaque result into a row-major pixel array of the given width.
 */
package com.dallevex.vip.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ColorCorrectionPixelOp implements BitmapHolder.PixelCallback {
    public final Bitmap bitmap;
    public final int[] pixels;

    public final int width;

    public ColorCorrectionPixelOp(Bitmap bitmap, int[] pixels, int width) {
        this.bitmap = bitmap;
        this.pixels = pixels;
        this.width = width;
    }

    @Override
    public final void onPixel(int x, int y, int index, int maxR, int maxG, int maxB) {
        int p = bitmap.getPixel(x, y);
        int r = Color.red(p);
        int g = Color.green(p);
        int b = Color.blue(p);
        // Each channel becomes 255 * c / max, truncated. For example, r=100 with maxR=200 gives
        // 255/2 = 127. Alpha is always set to 255.
        int newPixel = Color.argb(255, (int) (255.0f / (maxR / (float) r)), (int) (255.0f / (maxG / (float) g)), (int) (255.0f / (maxB / (float) b)));
        pixels[y * width + x] = newPixel;
    }
}
