package com.dallevex.vip.utils;

import android.graphics.Bitmap;

/**
 * 持有一个 Bitmap 及其回调的基类。
 */
public abstract class BitmapHolder {

    /**
     * Both fields are public and start null, and this class never assigns them. PixelCallback
     * declares no methods.
     */
    public PixelCallback callback;
    public Bitmap bitmap;

    public interface PixelCallback {
    }

}
