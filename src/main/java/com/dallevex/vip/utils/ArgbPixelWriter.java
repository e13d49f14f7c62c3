/*
 * Writes each pixel passed to onPixel into a row-major ARGB array, with red, green and blue
 * inverted (255 minus the value) and alpha kept unchanged.
 */
package com.dallevex.vip.utils;

import android.graphics.Color;

/**
 * 像素回调：把颜色分量取反后按 ARGB 写入像素数组。
 */
public final class ArgbPixelWriter implements BitmapHolder.PixelCallback {
    public final int[] pixels;
    public final int width;

    public ArgbPixelWriter(int width, int[] pixels) {
        this.pixels = pixels;
        this.width = width;
    }

    @Override
    public final void onPixel(int x, int y, int alpha, int red, int green, int blue) {
        // Row-major index: with width 4, pixel (1, 2) lands at 2*4+1 = 9, so the array must hold
        // width times the number of rows.
        int i = y * width + x;
        pixels[i] = Color.argb(alpha, 255 - red, 255 - green, 255 - blue);
    }
}
