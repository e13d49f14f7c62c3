package com.dallevex.vip.utils;

import android.graphics.Color;

public final class PalettePixelWriter implements BitmapHolder.PixelCallback {
    public final int[] pixels;
    public final int width;
    public final int[] palette;

    /**
     * Unlike BitmapAlphaWriter, width comes first here.
     */
    public PalettePixelWriter(int width, int[] pixels, int[] palette) {
        this.pixels = pixels;
        this.width = width;
        this.palette = palette;
    }

    // Color channels are indices into the palette.
    @Override
    public final void onPixel(int x, int y, int alpha, int red, int green, int blue) {
        // Each color channel value must be a valid palette index. Alpha is used as given, not
        // looked up.
        pixels[(y * width) + x] = Color.argb(alpha, palette[red], palette[green], palette[blue]);
    }
}
