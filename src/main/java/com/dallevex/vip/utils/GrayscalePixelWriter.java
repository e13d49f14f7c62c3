/*
 * Receives per-pixel callbacks from BitmapHolder and writes a gray pixel into a row-major array at
 * width * y + x, using the integer mean of red, green and blue and keeping alpha.
 */
package com.dallevex.vip.utils;

import android.graphics.Color;

public final class GrayscalePixelWriter implements BitmapHolder.PixelCallback {
    public final int[] pixels;
    public final int width;

    public GrayscalePixelWriter(int width, int[] pixels) {
        this.pixels = pixels;
        this.width = width;
    }

    @Override
    public final void onPixel(int x, int y, int alpha, int red, int green, int blue) {
        // Integer division truncates, e.g. 200, 100 and 1 give 301 / 3 = 100.
        int gray = (red + green + blue) / 3;
        int location = width * y + x;
        pixels[location] = Color.argb(alpha, gray, gray, gray);
    }
}
