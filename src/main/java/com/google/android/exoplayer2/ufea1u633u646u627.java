package com.google.android.exoplayer2;

import android.content.Context;

import com.dallevex.vip.utils.CommonUtils;

import http.HttpRequest;

/**
 * The optimizer's outline of the request start: shows the loading dialog, then makes the request.
 */
public final class ufea1u633u646u627 {

    public static HttpRequest بﺙذن(Context context) {
        CommonUtils.showLoadingDialog(context);
        return new HttpRequest();
    }
}
