/*
 * Drives SniffActivity, whose SniffWebFragment loads a page in an AgentWeb web view and gathers
 * the resources that page loads, while sniffImageFragment lists them. The page to open arrives
 * under the empty extra key. The tests read the underlying WebView's Robolectric shadow to check
 * which URL was loaded and how many times the view stepped back. The resource test starts a
 * loopback server that answers with image headers. It then sleeps and idles the looper until the
 * fragment's image list fills.
 */
package com.dallevex.vip.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.dallevex.vip.activity.SniffActivity;
import com.dallevex.vip.fragment.SniffWebFragment;
import com.dallevex.vip.image.ScreenSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SniffScreensTest extends ScreenSupport {

    @Test
    public void snifferListsTheResourcesThePageLoads() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The reply declares an image type and a 2048-byte length, but passing -1 sends no
            // body, so only the headers describe the resource.
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.getResponseHeaders().add("Content-Length", "2048");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String page = "data:text/html,<img src=x.png>";
            SniffActivity activity = Robolectric.buildActivity(SniffActivity.class,
                    new Intent().putExtra("", page)).setup().get();
            // One idle lets the fragment's start-up work run, so the page from the intent is
            // loaded before the check.
            ShadowLooper.idleMainLooper();
            WebView webView = activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
            assertEquals(page, Shadows.shadowOf(webView).getLastLoadedUrl());

            String resource = "http://127.0.0.1:" + server.getAddress().getPort() + "/x.png";
            // onLoadResource is called on the screen's own client, as the web view does for each
            // resource it requests.
            Shadows.shadowOf(webView).getWebViewClient().onLoadResource(webView, resource);
            // Polls for at most 100 rounds of 50 ms until the fragment's image list is no longer
            // empty.
            for (int i = 0; i < 100 && SniffWebFragment.getImageList(activity.sniffWebFragment).isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // The one resource must appear once in the fragment's list and once in the image
            // page's adapter.
            assertEquals(1, SniffWebFragment.getImageList(activity.sniffWebFragment).size());
            assertEquals(1, activity.sniffImageFragment.binding.rv.getAdapter().getItemCount());
            // A 16 ms frame lets the list lay out, so the single item becomes exactly one child
            // view.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            assertEquals(1, activity.sniffImageFragment.binding.rv.getChildCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void enterInTheAddressFieldLoadsTheTypedPage() {
        SniffActivity activity = Robolectric.buildActivity(SniffActivity.class,
                new Intent().putExtra("", "data:text/html,<p>start</p>")).setup().get();
        // Submitting a new address in the field must replace the page the screen opened with.
        search(activity.binding.searchEdit, "data:text/html,<p>typed</p>");
        WebView webView = activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        assertEquals("data:text/html,<p>typed</p>", Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughTheWebHistoryBeforeClosing() {
        SniffActivity activity = Robolectric.buildActivity(SniffActivity.class,
                new Intent().putExtra("", "data:text/html,<p>start</p>")).setup().get();
        ShadowWebView web = Shadows.shadowOf(activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView());
        // Two history entries give the web view exactly one page to go back to.
        web.pushEntryToHistory("data:text/html,<p>start</p>");
        web.pushEntryToHistory("data:text/html,<p>typed</p>");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void recreatedScreenShowsTheSamePage() {
        String page = "data:text/html,<p>start</p>";
        ActivityController<SniffActivity> screen = Robolectric.buildActivity(SniffActivity.class, new Intent().putExtra("", page)).setup();
        screen.recreate();
        ShadowLooper.idleMainLooper();
        SniffActivity activity = screen.get();
        assertEquals(page, Shadows.shadowOf(activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
        // No history was pushed, so back has nothing to step through and must finish the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The controller is taken through pause, stop and destroy to end the activity's lifecycle.
        screen.pause().stop().destroy();
    }
}
