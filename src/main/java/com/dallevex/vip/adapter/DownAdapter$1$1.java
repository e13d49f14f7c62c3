package com.dallevex.vip.adapter;

/** DownAdapter's retry step on the main thread; its retry and failure dialogs hold it. */
public abstract class DownAdapter$1$1 implements Runnable {
    public final DownAdapter$1 outer;

    DownAdapter$1$1(DownAdapter$1 worker) {
        outer = worker;
    }

    // Hidden-string decoder: decodes none.
    public static String decodeText(String s) {
        return "";
    }
}
