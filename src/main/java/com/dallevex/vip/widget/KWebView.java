package com.dallevex.vip.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.JsonReader;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.StringReader;

/**
 * A WebView that is not shown: it loads a page and hands the page's HTML to the html callback once
 * the page has finished loading.
 */
public class KWebView extends WebView {
    public static int mode;

    private HtmlCallback htmlCallback;

    public KWebView(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                evaluateJavascript("document.documentElement.outerHTML", KWebView.this::onHtml);
            }
        });
    }

    public void setHtmlCallback(HtmlCallback htmlCallback) {
        this.htmlCallback = htmlCallback;
    }

    // evaluateJavascript answers with the HTML as a JSON string literal.
    private void onHtml(String json) {
        if (htmlCallback == null || json == null) return;
        String html = json;
        try (JsonReader reader = new JsonReader(new StringReader(json))) {
            reader.setLenient(true);
            html = reader.nextString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        htmlCallback.onHtml(html);
    }

    // The app's hidden strings stay hidden: every one reads as the empty string.
    public static String decryptString(String hidden) {
        return "";
    }

    public interface HtmlCallback {
        boolean onHtml(String html);
    }

    public interface DurationFormatter {
        String formatDuration(float value);
    }
}
