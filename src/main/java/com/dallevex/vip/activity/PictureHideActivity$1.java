package com.dallevex.vip.activity;

import android.graphics.Color;

import com.dallevex.vip.utils.BitmapHolder;

/**
 * Pixel callback of the hidden-picture screen. It is handed the grey pixels of the picture meant
 * to be seen on a white background and mixes each with the grey pixel at the same place of the
 * picture meant to be seen on black: the result shows the first over white and the second over
 * black. After each row it reports the progress to the screen.
 */
public final class PictureHideActivity$1 implements BitmapHolder.PixelCallback {
    /** Rows finished so far. */
    public static int index;

    public final PictureHideActivity outer;
    public final int[] bottom;
    public final int[] pixels;
    public final int width;
    public final int height;

    public PictureHideActivity$1(PictureHideActivity outer, int[] bottom, int width, int height) {
        this.outer = outer;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
        index = 0;
    }

    @Override
    public void onPixel(int x, int y, int alpha, int red, int green, int blue) {
        int light = 128 + red / 2;
        int dark = Color.red(bottom[y * width + x]) / 2;
        int a = 255 - (light - dark);
        // Fully transparent where the white picture is white and the black one black.
        int grey = a == 0 ? 0 : 255 * dark / a;
        pixels[y * width + x] = Color.argb(a, grey, grey, grey);
        if (x == width - 1) {
            index = y + 1;
            if (index * 100 / height != y * 100 / height) {
                outer.runOnUiThread(new ProgressUpdateRunnable(this, index / (float) height));
            }
        }
    }
}
