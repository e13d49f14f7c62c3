package com.dallevex.vip.adapter;

/** DownAdapter's retry worker: the job that runs on the executor. */
public abstract class DownAdapter$1 implements Runnable {
    public final DownAdapter this$0;
    public final DownAdapter outer;

    DownAdapter$1(DownAdapter adapter) {
        this$0 = adapter;
        outer = adapter;
    }
}
