package com.dallevex.vip.utils;

/**
 * Receives the reply of a request: the body as a String, or the failure. With mode MAIN_THREAD
 * (1) both come on the main thread; with 0, on the worker thread.
 */
public abstract class ResponseConverter {
    public static final int MAIN_THREAD = 1;
    public final int mode;

    public ResponseConverter(int mode) {
        this.mode = mode;
    }

    public abstract void onSuccess(Object response);

    public void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }
}
