/*
 * Runs sniffing sessions on a main-thread handler. start first tears down any earlier page, then
 * either posts an immediate failure or loads the page with a timeout pending. The WebView client
 * posts each matching resource to finish, which destroys the WebView and clears the timeout before
 * it calls the listener, so matches that arrive later are dropped.
 */
package parser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page sniffer of the parse screen: it opens {@link #request} in a hidden WebView and hands the
 * first resource that {@link #callback} takes for a video to {@link #listener}; when none shows up
 * within {@link #timeout} ms, or the address is not a web address, the listener gets onFailure.
 */
public class ComponentManagerProvider {

    public interface ParseListener {
        void onSuccess(UrlHolder urlholder);

        void onFailure();
    }

    public static ComponentManagerProvider instance;
    public static String userAgent;

    public long timeout = 15000L;
    public ParseListener listener;
    public DefaultParseCallback callback = new DefaultParseCallback();
    public String request;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Finishing with null means failure; this one task serves both the timeout and the immediate
     * failure for a bad address, and stopPage removes it so it cannot fire after a result.
     */
    private final Runnable timeoutTask = () -> finish(null);
    private WebView webView;

    public ComponentManagerProvider(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void start() {
        stopPage();
        if (TextUtils.isEmpty(request) || !URLUtil.isNetworkUrl(request)) {
            // The failure is posted rather than called directly, so onFailure reaches the listener
            // on a later main-loop pass, after start has returned.
            handler.post(timeoutTask);
            return;
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (!TextUtils.isEmpty(userAgent)) {
            webView.getSettings().setUserAgentString(userAgent);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest req) {
                String url = req.getUrl().toString();
                if (callback != null && callback.isVideo(url)) {
                    handler.post(() -> finish(url));
                }
                return null;
            }
        });
        handler.postDelayed(timeoutTask, timeout);
        webView.loadUrl(request);
    }

    private void finish(String url) {
        // A null webView with a url means this session already finished, so the extra match is
        // ignored; a null url still goes on, which lets the bad-address failure from start reach
        // the listener although no WebView was created.
        if (webView == null && url != null) {
            return;
        }
        stopPage();
        if (listener == null) {
            return;
        }
        if (url == null) {
            listener.onFailure();
        } else {
            listener.onSuccess(new UrlHolder(url));
        }
    }

    private void stopPage() {
        handler.removeCallbacks(timeoutTask);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
