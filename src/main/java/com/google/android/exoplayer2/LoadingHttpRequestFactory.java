package com.google.android.exoplayer2;

import android.content.Context;

import com.dallevex.vip.utils.CommonUtils;

import http.HttpRequest;

/**
 * The optimizer's outline of the request start: shows the loading dialog, then makes the request.
 */
public final class LoadingHttpRequestFactory {

    public static HttpRequest showLoadingAndCreate(Context context) {
        CommonUtils.showLoadingDialog(context);
        return new HttpRequest();
    }
}
