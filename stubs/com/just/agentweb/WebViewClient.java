// Stand-in for AgentWeb's WebViewClient (see AgentWeb.java): android's; links stay in the WebView,
// and with interceptUnkownUrl() a link of a scheme that is not a web page is dropped.
package com.just.agentweb;

import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    boolean interceptUnknownUrl;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return interceptUnknownUrl && !(URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isDataUrl(url) || URLUtil.isAboutUrl(url));
    }
}
