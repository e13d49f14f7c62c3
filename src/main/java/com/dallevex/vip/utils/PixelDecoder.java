package com.dallevex.vip.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Walks a picture row by row and hands every pixel, split into its channels, to a PixelCallback.
 */
public final class PixelDecoder {

    public static void decode(Bitmap bitmap, BitmapHolder.PixelCallback callback) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                callback.onPixel(x, y, Color.alpha(p), Color.red(p), Color.green(p), Color.blue(p));
            }
        }
    }
}
