package com.dallevex.vip.fragment;

import com.dallevex.vip.utils.HttpHelper;

/** Asks for the type and size of a resource that the sniffed page loads, off the main thread. */
public final class LoadResourceTask implements Runnable {
    public final SniffWebFragment$1 client;
    public final String url;

    // kind is the merged-lambda case number; this task has only the one case.
    public LoadResourceTask(SniffWebFragment$1 client, String url, int kind) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        HttpHelper.head(url, new SniffWebFragment$1$1(client, url));
    }
}
