package com.dallevex.vip.utils;

import android.graphics.Bitmap;

/**
 * 持有一个 Bitmap 及其回调的基类。
 */
public abstract class BitmapHolder {

    /**
     * Both fields are public and start null, and this class never assigns them.
     */
    public PixelCallback callback;
    public Bitmap bitmap;

    /** Receives one pixel of a picture: its place and its four channels (0-255). */
    public interface PixelCallback {
        void onPixel(int x, int y, int alpha, int red, int green, int blue);
    }

}
