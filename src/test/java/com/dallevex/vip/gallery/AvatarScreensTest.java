/*
 * Drives the avatar screens under Robolectric: the tabbed gallery, the same gallery after
 * recreation, and the album page fed by a local HTTP server. Each test builds a screen with
 * Robolectric's activity controller. It then alternates short real sleeps with idling the main
 * looper, so that replies finishing on other threads can post back to the UI thread before the
 * assertions run. The album test starts a loopback server on a free port and passes its address to
 * the screen through the intent. It stops the server in a finally block, so a failing assertion
 * does not leave it listening.
 */
package com.dallevex.vip.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dallevex.vip.activity.AvatarActivity;
import com.dallevex.vip.activity.AvatarDetailsActivity;
import com.dallevex.vip.fragment.AvatarFragment;
import com.dallevex.vip.image.ScreenSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AvatarScreensTest {

    @Test
    public void avatarGalleryShowsSixTabsWhoseListsEndOnTheFailurePath() throws Exception {
        AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class).setup().get();
        // The tab count is read straight after setup(), before any network reply has been
        // processed, so the six pages exist independently of their requests.
        assertEquals(6, activity.binding.viewPager.getAdapter().getItemCount());
        // Twenty rounds of a 50 ms sleep and a looper idle give background requests about one
        // second of real time to end and post their results; idling alone would not wait for work
        // running on other threads.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // findViewById searches depth-first and returns the first view with this id, which lies
        // inside one of the tab pages; once its request has ended, that list must no longer be
        // refreshing.
        com.scwang.smart.refresh.layout.api.RefreshLayout list = activity.findViewById(com.dallevex.vip.R.id.srl);
        assertFalse(list.isRefreshing());
    }

    @Test
    public void avatarTabsComeBackWhenTheScreenIsRecreated() throws Exception {
        ActivityController<AvatarActivity> screen = Robolectric.buildActivity(AvatarActivity.class).setup();
        // recreate() tears the activity down and builds a new one, so the lookup below runs
        // against the rebuilt activity and its restored fragments.
        screen.recreate();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The restored page must reach the resumed state and must not be left spinning after its
        // request has ended.
        AvatarFragment page = ScreenSupport.fragmentOf(screen.get(), AvatarFragment.class);
        assertTrue(page.isResumed());
        assertFalse(page.binding.srl.isRefreshing());
    }

    @Test
    public void albumPageShowsTheAvatarsOfThePageAnAvatarTabSendsAsRows() throws Exception {
        // Port 0 lets the system choose a free port; the handler answers every path with 200 and
        // the two-byte body "ab", whose declared length matches the bytes written.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ab".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            // The tab sends the page's address and its title under the same hidden (blank) key.
            String page = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Intent intent = new Intent().putExtra(AvatarDetailsActivity.URL, page).putExtra(AvatarDetailsActivity.TITLE, page);
            AvatarDetailsActivity activity = Robolectric.buildActivity(AvatarDetailsActivity.class, intent).setup().get();
            // Polls for at most 100 rounds of 50 ms (five seconds), stopping as soon as the reply
            // has produced an adapter.
            for (int i = 0; i < 100 && activity.binding.rv.getAdapter() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // The page's avatars, split by a hidden (blank) mark: one per character.
            assertEquals(2, activity.binding.rv.getAdapter().getItemCount());
            // Advancing the main looper by one 16 ms frame lets the RecyclerView lay out, so
            // adapter items become child views.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            assertTrue(activity.binding.rv.getChildCount() > 0);
            // No dialog with the raw reply covers them.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = dialog.findViewById(android.R.id.message);
                // A dialog fails the test only when it is showing and its message text is exactly
                // the raw body "ab".
                assertFalse(dialog.isShowing() && message != null && "ab".contentEquals(message.getText()));
            }
        } finally {
            // stop(0) closes the server without waiting for exchanges still in progress.
            server.stop(0);
        }
    }

}
