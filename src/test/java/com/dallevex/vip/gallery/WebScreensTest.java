package com.dallevex.vip.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.dallevex.vip.activity.GameBrowserActivity;
import com.dallevex.vip.activity.GameSearchActivity;
import com.dallevex.vip.activity.WebCodeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void gameBrowserLoadsTheGivenPageIntoItsWebView() {
        String page = "data:text/html,<p>game</p>";
        GameBrowserActivity activity = Robolectric.buildActivity(GameBrowserActivity.class,
                new Intent().putExtra("", page)).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.binding.root.getChildAt(0)).getChildAt(0);
        assertEquals(page, Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void gameSearchLoadsTheQueryIntoTheHiddenPage() throws Exception {
        GameSearchActivity activity = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        activity.binding.textInputEditText.setText("mario");
        activity.binding.textInputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        java.lang.reflect.Field field = GameSearchActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        assertEquals("mario", Shadows.shadowOf((WebView) field.get(activity)).getLastLoadedUrl());
    }

    @Test
    public void webCodeShowsTheSourceOfTheGivenPage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html>source</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            WebCodeActivity activity = Robolectric.buildActivity(WebCodeActivity.class).setup().get();
            activity.binding.textInputEditText.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            activity.binding.textInputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            for (int i = 0; i < 100 && activity.binding.text.getText().length() == 0; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("<html>source</html>", activity.binding.text.getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
