package com.dallevex.vip.adapter;

/** DownAdapter's retry worker: the job that runs on the executor. */
public abstract class DownAdapter$1 implements Runnable {
    public final DownAdapter outer;

    DownAdapter$1(DownAdapter adapter) {
        outer = adapter;
    }
}
