/*
 * Requests the details for one chosen file and passes the reply to a download callback. When
 * accept runs, it creates a request through LoadingHttpRequestFactory and sets its URL to a
 * decoded base followed by an encrypted query. That query carries the selected fileList entry and
 * one value taken from params. The built task is then enqueued with a DownloadTaskCallback that
 * receives the same params, context, extras and layout; that callback calls
 * CommonUtils.dismissDialog on both success and failure.
 */
package com.dallevex.vip.utils;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import task.RequestTask;
import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

public final class DownloadStartConsumer implements Consumer {
    public final Context context;
    public final ResultDialogHandler owner;
    public final ConstraintLayout layout;
    public final HashMap params;
    public final HashMap extras;
    public final ArrayList fileList;
    public final int index;


    /**
     * Captures everything accept needs up front; index picks the fileList element to request, so
     * it must be within the list's bounds when accept runs.
     */
    public DownloadStartConsumer(ResultDialogHandler resultDialogHandler, Context context, ArrayList arrayList, int i, HashMap hashMap, HashMap hashMap2, ConstraintLayout constraintLayout) {
        this.owner = resultDialogHandler;
        this.context = context;
        this.fileList = arrayList;
        this.index = i;
        this.params = hashMap;
        this.extras = hashMap2;
        this.layout = constraintLayout;
    }

    @Override
    public final void accept(Object obj) {
        // The argument given to accept is not read; which file is requested comes entirely from
        // fileList and index, both fixed at construction.
        Context context = this.context;
        HttpRequest httpClient = LoadingHttpRequestFactory.showLoadingAndCreate(context);
        HashMap hashMap = this.params;
        // CryptoUtil encrypts the whole concatenated query, so the file entry and the params value
        // travel inside the ciphertext rather than as plain URL parameters.
        httpClient.url = ResultDialogHandler.decryptString("4e2a36327c233674343b3d717328342e777b3b7774343b3d716b7a6f6d6028342e7f617a") + CryptoUtil.encrypt(
                ResultDialogHandler.decryptString(
                        "53302021793b2071393c202b303b0d003b6f3b2060342b3d6f602a312a3b2e2a212c3a0d08251b5d2c2b2b28282028733a2b347b6028342e7f66292f302521793f2c2b2b28282028632a2c3127306e602a312a3b2e2a212c3a0d08251b5d2c2b2b282820511d2b3e393a3538063d534628182e2d312a7179272d7b6074747b3a217e372d302534306e3b20643b3f236e683a372e2521301d1c31286822722679")
                        + this.fileList.get(this.index)
                        + ResultDialogHandler.decryptString("00763f2b293a237f6d3c3b3429272b75792b363473622d3b6f")
                        + hashMap.get(ResultDialogHandler.decryptString("4f3b"))
                        + ResultDialogHandler.decryptString(
                        "0060342d302b2d2b3b72693d2b30252327757c353e38310d0a3b6f3b207e3d27352e2b2f605c283939597c353e38310b0c3b6f3b207d343d376e6f3d2e2f")
        );

        RequestTask call = httpClient.build();
        HashMap hashMap2 = this.extras;
        call.enqueue(new DownloadTaskCallback(hashMap, context, hashMap2, this.layout));
    }
}
