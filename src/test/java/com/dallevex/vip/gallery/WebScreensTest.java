/*
 * Covers the browser, search, hot-search, news, game and hero screens under Robolectric. Before
 * each test, the shared loading dialog in CommonUtils is cleared and a default refresh initializer
 * is installed. Every SmartRefreshLayout built during that test then appends its state changes to
 * refreshStates. The initializer is removed after each test. settle gives background requests real
 * time to end while the main looper runs. Hero callbacks are invoked directly with HEROES to check
 * how a reply becomes rows. The configured-list test puts one entry into the shared string cache
 * and clears it in finally.
 */
package com.dallevex.vip.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;


import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.R;
import com.dallevex.vip.RouteLauncher;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.GameActivity;
import com.dallevex.vip.activity.GameBrowserActivity;
import com.dallevex.vip.activity.GameSearchActivity;
import com.dallevex.vip.activity.HotSearchActivity;
import com.dallevex.vip.activity.ImageQueryCallback;
import com.dallevex.vip.activity.NewsActivity;
import com.dallevex.vip.activity.SearchActivity;
import com.dallevex.vip.activity.SgameImageActivity;
import com.dallevex.vip.activity.SgameImageActivity$1;
import com.dallevex.vip.activity.SgameInfoActivity;
import com.dallevex.vip.activity.SgameInfoActivity$1;
import com.dallevex.vip.activity.SgameQueryActivity;
import com.dallevex.vip.activity.SgameQueryActivity$1;
import com.dallevex.vip.activity.WebCodeActivity;
import com.dallevex.vip.fragment.HotSearchCallback;
import com.dallevex.vip.fragment.HotSearchFragment;
import com.dallevex.vip.fragment.SniffWebFragment;
import com.dallevex.vip.image.ScreenSupport;
import com.dallevex.vip.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The states that the lists' pull-down refreshes go through. */
    private final List<RefreshState> refreshStates = new ArrayList<>();

    @Before
    public void forgetLoadingDialogAndRecordRefreshes() {
        // The static dialog is cleared so that later checks on CommonUtils.dialog see the one the
        // current screen shows, not one left over from an earlier test. Those checks dereference
        // it, so the screen itself must set it again.
        CommonUtils.dialog = null;
        // The initializer runs for each SmartRefreshLayout constructed afterwards. Lists inside
        // screens and tab pages therefore report into refreshStates without the test having to
        // reach them.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, list) -> list.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                refreshStates.add(newState);
            }
        }));
    }

    @After
    public void stopRecordingRefreshes() {
        // Passing null removes the static initializer; left in place, it would keep appending to
        // this test instance's list during later tests.
        SmartRefreshLayout.setDefaultRefreshInitializer(null);
    }

    private <T extends Activity> T start(Class<T> screen) {
        // Builds the screen with an explicit intent naming its own class and runs it through
        // setup().
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    /** Lets the requests to the hidden (blank) addresses fail and their replies reach the screen. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep plus 50 ms of looper time, about one second of each.
        // Requests ending on other threads can post back, and main-thread work they schedule with
        // small delays also runs.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** A hero list as the hero replies read it (their keys are hidden, so empty here). */
    private static final String HEROES = "[{\"\":\"a\"},{\"\":\"b\"}]";

    @Test
    public void browserLoadsTheGivenPageAndItsDownloadDialogOpensTheLinkOutside() {
        String page = "data:text/html,<p>page</p>";
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app, BrowserActivity.class).putExtra("", page)).setup().get();
        WebView webView = activity.mAgentWeb.getWebCreator().getWebView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // Tapping the icon card must reveal the switch layout.
        activity.binding.iconCard.performClick();
        assertEquals(View.VISIBLE, activity.binding.switchLayout.getVisibility());

        // Its copy-link button asks for the clipboard under a hidden (blank) service name, so only
        // download and open-outside can run here.
        String file = "file:///sdcard/Download/game.zip";
        // The download listener is called as the web view would call it for a zip link. The
        // dialog's negative button must close the dialog and start an activity whose data is the
        // file's URI.
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "", "", "application/zip", 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonNegative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse(file), shadowOf(activity).getNextStartedActivity().getData());

        // The back control must finish the browser.
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());

        // Started with no page (its page and file name share one hidden extra name), the file is named
        // from the reply, and a name with a lone percent sign is kept as it stands.
        BrowserActivity blank = start(BrowserActivity.class);
        // The dialog still showing shows that the content-disposition name 50%off.zip was accepted
        // instead of failing to decode.
        shadowOf(blank.mAgentWeb.getWebCreator().getWebView()).getDownloadListener()
                .onDownloadStart(file, "", "attachment; filename=\"50%off.zip\"", "application/zip", 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchBuildsEveryModesTabsForTheTypedAddressAndSniffsIt() throws Exception {
        SearchActivity activity = start(SearchActivity.class);
        // Before any mode is picked, the pager is hidden.
        assertEquals(View.GONE, activity.getBinding().viewpager.getVisibility());

        String page = "data:text/html,<p>found</p>";
        activity.getBinding().searchEdit.setText(page);
        activity.getBinding().switchRv.getChildAt(0).performClick();
        settle();
        // The six mode names are hidden and all blank, so one pick builds the tabs of every mode.
        assertEquals(12, activity.getBinding().tabs.getTabCount());
        assertTrue(activity.musicTwoFragment.isAdded());
        assertTrue(activity.stickerFragment.isAdded());
        WebView sniffed = activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        // The first tab's sniff page loads the typed text as its address.
        assertEquals(page, shadowOf(sniffed).getLastLoadedUrl());
        // Tapping the switch layout hides it as INVISIBLE rather than GONE.
        activity.getBinding().switchLayout.performClick();
        assertEquals(View.INVISIBLE, activity.getBinding().switchLayout.getVisibility());
    }

    @Test
    public void hotSearchShowsFiveTabsWhoseListsEndOnTheFailurePathAndShowAReplyAsRows() throws Exception {
        HotSearchActivity activity = start(HotSearchActivity.class);
        // All five tabs exist as soon as setup() returns, before any reply.
        assertEquals(5, activity.binding.tab.getTabCount());
        settle();
        // After settling, at least one list must have entered the refreshing state and then
        // stopped, which is how a failed request ends.
        assertTrue(refreshStates.contains(RefreshState.Refreshing));
        assertFalse(((RefreshLayout) activity.findViewById(R.id.srl)).isRefreshing());
        HotSearchFragment page = ScreenSupport.fragmentOf(activity, HotSearchFragment.class);
        // The reply wraps HEROES under the empty key, giving two entries for the list.
        new HotSearchCallback(page, page.binding).onSuccess("{\"\":" + HEROES + "}");
        assertTrue(ScreenSupport.showsRows(page.binding.rv));
    }

    @Test
    public void tabbedSearchScreensComeBackWithTheirPagesWhenRecreated() throws Exception {
        ActivityController<HotSearchActivity> hot = Robolectric.buildActivity(HotSearchActivity.class, new Intent(app, HotSearchActivity.class)).setup();
        // The hot-search screen is rebuilt and its fragment must come back resumed.
        hot.recreate();
        settle();
        assertTrue(ScreenSupport.fragmentOf(hot.get(), HotSearchFragment.class).isResumed());

        // Every mode's tabs (their names are hidden and blank), the first sniffing the typed page.
        String page = "data:text/html,<p>found</p>";
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup();
        search.get().getBinding().searchEdit.setText(page);
        search.get().getBinding().switchRv.getChildAt(0).performClick();
        settle();
        // The screen is recreated only after the tabs were built and settled, so the restored
        // sniff fragment must load the same typed page again.
        search.recreate();
        settle();
        SniffWebFragment sniff = ScreenSupport.fragmentOf(search.get(), SniffWebFragment.class);
        assertEquals(page, shadowOf(sniff.mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void newsFetchClosesTheLoadingDialogAndShowsNoPicture() throws Exception {
        NewsActivity activity = start(NewsActivity.class);
        settle();
        // The dialog was cleared before the test, so a non-null dialog here is the one this screen
        // showed, and it must be closed after the failed fetch.
        assertFalse(CommonUtils.dialog.isShowing());
        // No picture drawable is set when the fetch fails.
        assertNull(activity.binding.img.getDrawable());
    }

    @Test
    public void gameCatalogueShowsATabPerConfiguredListAndItsMenuOpensGameSearch() throws Exception {
        // One tab of the remote configuration; its page placeholder and header name are hidden, so
        // the request fails before it is sent.
        HashMap<String, Object> list = new HashMap<>();
        // The entry maps the empty key to an address; with a single list in the configuration, the
        // screen builds a single tab.
        list.put("", "http://localhost:9/games");
        ObfuscatedStringCache.cache.put(ConfigKeys.DetailLabels.GAMES.KEY, Collections.singletonList(list));
        try {
            GameActivity activity = start(GameActivity.class);
            assertEquals(1, activity.binding.tab.getTabCount());
            settle();
            assertTrue(refreshStates.contains(RefreshState.Refreshing));
            assertFalse(((RefreshLayout) activity.findViewById(R.id.srl)).isRefreshing());

            shadowOf(activity).clickMenuItem(0);
            assertEquals(GameSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Clearing the cache in finally keeps this configuration out of other tests, such as
            // the one that expects no tabs.
            ObfuscatedStringCache.cache.clear();
        }
    }

    @Test
    public void gameCatalogueWithoutAConfiguredListOpensWithNoTabs() {
        GameActivity activity = start(GameActivity.class);
        // With nothing cached under the games key, no tabs are built.
        assertEquals(0, activity.binding.tab.getTabCount());
    }

    @Test
    public void heroQueryClosesTheLoadingDialogWithAnEmptyListAndShowsAReplyAsRows() throws Exception {
        SgameQueryActivity activity = start(SgameQueryActivity.class);
        settle();
        assertFalse(CommonUtils.dialog.isShowing());
        // A failed request leaves the list without an adapter instead of showing stale rows.
        assertNull(activity.binding.rv.getAdapter());
        new SgameQueryActivity$1(activity).onSuccess(HEROES);
        assertTrue(ScreenSupport.showsRows(activity.binding.rv));
    }

    @Test
    public void heroImagesEndWithEmptyHeroAndSkinListsAndShowRepliesAsRows() throws Exception {
        SgameImageActivity activity = start(SgameImageActivity.class);
        settle();
        assertNull(activity.binding.rv.getAdapter());
        assertNull(activity.binding.rv1.getAdapter());
        // ImageQueryCallback fills the hero list from HEROES. The second callback, built with "a"
        // and handed the reply "ab", fills the second list.
        new ImageQueryCallback(activity).onSuccess(HEROES);
        new SgameImageActivity$1(activity, "a").onSuccess("ab");
        assertTrue(ScreenSupport.showsRows(activity.binding.rv));
        assertTrue(ScreenSupport.showsRows(activity.binding.rv1));
    }

    @Test
    public void heroInfoRoutedByItsToolNameClosesTheLoadingDialogWithAnEmptyListAndShowsAReplyAsRows() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route for this tool name starts the hero-info screen. The captured intent is used to
        // build that screen, so its extras come from the route itself.
        RouteLauncher.routeTo(host, "王者一图识英雄");
        Intent intent = shadowOf(host).getNextStartedActivity();
        SgameInfoActivity activity = Robolectric.buildActivity(SgameInfoActivity.class, intent).setup().get();
        settle();
        assertFalse(CommonUtils.dialog.isShowing());
        assertNull(activity.binding.rv.getAdapter());
        new SgameInfoActivity$1(activity).onSuccess(HEROES);
        assertTrue(ScreenSupport.showsRows(activity.binding.rv));
    }

    @Test
    public void gameBrowserLoadsTheGivenPageIntoItsWebView() {
        String page = "data:text/html,<p>game</p>";
        GameBrowserActivity activity = Robolectric.buildActivity(GameBrowserActivity.class,
                new Intent().putExtra("", page)).setup().get();
        // The web view is the first child of the first child of the root layout.
        WebView webView = (WebView) ((ViewGroup) activity.binding.root.getChildAt(0)).getChildAt(0);
        assertEquals(page, Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void gameSearchLoadsTheQueryIntoTheHiddenPage() throws Exception {
        GameSearchActivity activity = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        activity.binding.textInputEditText.setText("mario");
        activity.binding.textInputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The webView field is private, so reflection reads it. The last URL loaded must equal the
        // bare query text.
        java.lang.reflect.Field field = GameSearchActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        assertEquals("mario", Shadows.shadowOf((WebView) field.get(activity)).getLastLoadedUrl());
    }

    @Test
    public void webCodeShowsTheSourceOfTheGivenPage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server answers every path with a fixed HTML body, which the screen must show
        // verbatim as text.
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
            // Polls for at most 100 rounds of 50 ms until the text view is no longer empty.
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
