/*
 * Keeps every link inside the same WebView: the URL is loaded there, and returning true tells the
 * system not to open it elsewhere.
 */
package com.dallevex.vip.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AvatarMakeActivity$4 extends WebViewClient {
  @Override
  public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
    webView.loadUrl(str);
    return true;
  }
}
