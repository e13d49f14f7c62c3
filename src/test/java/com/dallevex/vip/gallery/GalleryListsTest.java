/*
 * Exercises the wallpaper, avatar, sticker, Bing picture and search screens, using helpers
 * inherited from ScreenSupport to start screens, type queries and wait. A test attaches finishes
 * to a SmartRefreshLayout, drives pulls and pages through page and pullAndPage, and then compares
 * the recorded sequence with the expected one. Callbacks are built directly and handed canned
 * replies such as CATEGORIES to check how a reply becomes rows. The one test that needs real
 * replies starts a loopback HttpServer and stops it in finally.
 */
package com.dallevex.vip.gallery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.AvatarOneActivity;
import com.dallevex.vip.activity.AvatarOneActivity$1;
import com.dallevex.vip.activity.AvatarTwoActivity;
import com.dallevex.vip.activity.BuyerWelfareActivity;
import com.dallevex.vip.activity.PictureBingActivity;
import com.dallevex.vip.activity.PictureBingActivity$1;
import com.dallevex.vip.activity.SearchActivity;
import com.dallevex.vip.activity.StickerSearchActivity;
import com.dallevex.vip.activity.WallpaperOneActivity;
import com.dallevex.vip.activity.WallpaperOneActivity$1;
import com.dallevex.vip.activity.WallpaperSearchActivity;
import com.dallevex.vip.activity.WallpaperTwoActivity;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentWallBinding;
import com.dallevex.vip.image.ScreenSupport;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The wallpaper, avatar and sticker lists. Their addresses are hidden (empty) in this build, so each
 * request ends on the screen's own failure path: the loading dialog closes, or the pull-to-refresh
 * and paging controls finish unsuccessfully.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryListsTest extends ScreenSupport {
    /** How the list's refreshes and pages finished, in order ("refresh false", "page false"). */
    private static List<String> finishes(SmartRefreshLayout list) {
        // The returned list is the same object the listener appends to, so callers read it after
        // driving the layout. Only header and footer finishes are recorded, each as the event kind
        // followed by the success flag.
        List<String> finished = new ArrayList<>();
        list.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                finished.add("refresh " + success);
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                finished.add("page " + success);
            }
        });
        return finished;
    }

    /** The category and album screens put their extras under hidden keys, which are empty here. */
    private Intent listOf(Class<?> screen) {
        // The value is the four-letter string "null", not a null reference. With the key empty,
        // every extra the screen reads under that key gets this same value.
        return new Intent(app, screen).putExtra("", "null");
    }

    /** A category reply as the category screens read it (its keys are hidden, so empty here). */
    private static final String CATEGORIES = "{\"\":{\"\":[{\"\":\"a\"},{\"\":\"b\"}]}}";

    /** Pages the list, as a drag at its end does. */
    private static void page(SmartRefreshLayout list) {
        // autoLoadMore(0) starts a load with no delay and returns whether one was started. The
        // one-second idle of the main looper then lets the load animation and the screen's request
        // handling reach the footer finish.
        assertTrue(list.autoLoadMore(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Pulls the list, then pages it. */
    private static void pullAndPage(SmartRefreshLayout list) {
        // The refresh is allowed to run its full second before paging, so the recorded order is
        // always the refresh finish followed by the page finish.
        assertTrue(list.autoRefresh(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page(list);
    }

    @Test
    public void wallpaperCategoriesEndOnTheFailurePathShowAReplyAsRowsAndTheMenuOpensTheSearch() throws Exception {
        // The category request ends on failure at start-up; afterwards the callback is invoked
        // directly, and a reply with two entries must fill the list.
        WallpaperOneActivity activity = start(WallpaperOneActivity.class);
        assertTrue(loadingClosed());
        new WallpaperOneActivity$1(activity).onSuccess(CATEGORIES);
        assertTrue(showsRows(activity.binding.rv));
        // Robolectric's clickMenuItem takes a menu item id, so the screen must answer id 0 by
        // starting the wallpaper search.
        shadowOf(activity).clickMenuItem(0);
        assertEquals(WallpaperSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallpapersOfACategoryRefreshInTheOtherLayoutAndPage() throws Exception {
        // listOf supplies the category extras that this screen reads when it opens.
        WallpaperTwoActivity activity = Robolectric.buildActivity(WallpaperTwoActivity.class, listOf(WallpaperTwoActivity.class)).setup().get();
        assertTrue(loadingClosed());
        List<String> finished = finishes(activity.binding.srl);
        // No pull is made here, yet the expected sequence starts with a refresh finish. That can
        // only happen if clicking the horizontal control switches the layout and triggers a
        // refresh.
        activity.binding.horizontal.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page(activity.binding.srl);
        assertEquals(List.of("refresh false", "page false"), finished);
    }

    @Test
    public void wallpaperSearchAsksForAWordThenSearchesInTheChosenStyleAndPages() throws Exception {
        WallpaperSearchActivity activity = start(WallpaperSearchActivity.class);
        // An empty query must set an error on the input layout instead of searching.
        search(activity.binding.textInputEditText, "");
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());

        search(activity.binding.textInputEditText, "sea");
        // A non-empty query opens a style chooser; checking item 1 and confirming starts the
        // search in that style.
        AlertDialog styles = (AlertDialog) ShadowDialog.getLatestDialog();
        styles.getListView().setItemChecked(1, true);
        styles.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(loadingClosed());
        List<String> finished = finishes(activity.binding.srl);
        page(activity.binding.srl);
        // Only a page finish is expected, because the search's own first load finished before the
        // listener was attached.
        assertEquals(List.of("page false"), finished);
    }

    @Test
    public void searchTabsOfWallpapersAndStickersLoadWhenShown() {
        SearchActivity search = start(SearchActivity.class);
        search.getBinding().searchEdit.setText("sea");
        search.getBinding().switchRv.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The hidden mode names all match, so every mode's tabs are laid out; these three follow the
        // sniff and music tabs and come before the three app sources.
        List<BaseFragment<FragmentWallBinding>> tabs = List.of(search.wallFragment1, search.wallFragment2, search.stickerFragment);
        for (int i = 0; i < tabs.size(); i++) {
            List<String> finished = finishes(tabs.get(i).binding.srl);
            // The three tabs sit just before the last three, so position tabCount - 6 + i picks
            // them in order; with 12 tabs, for example, that gives positions 6, 7 and 8.
            search.getBinding().tabs.getTabAt(search.getBinding().tabs.getTabCount() - 6 + i).select();
            // Selecting a tab makes its page load when it is shown. Two seconds of looper time let
            // that first refresh finish before paging.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            page(tabs.get(i).binding.srl);
            assertEquals(List.of("refresh false", "page false"), finished);
        }
    }

    @Test
    public void bingPicturesRefreshOnOpeningAndTheBackArrowCloses() {
        // Only create() runs before the listener is attached, so a refresh started during start,
        // resume or becoming visible is recorded; setup() would run those steps before the
        // listener existed.
        ActivityController<PictureBingActivity> screen = Robolectric.buildActivity(PictureBingActivity.class, new Intent(app, PictureBingActivity.class)).create();
        PictureBingActivity activity = screen.get();
        List<String> finished = finishes(activity.binding.srl);
        screen.start().resume().visible();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("refresh false"), finished);
        // An empty reply shows no list instead of crashing.
        new PictureBingActivity$1(activity).onSuccess("");
        assertNull(activity.binding.rv.getAdapter());
        back(activity.binding.toolbar);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void avatarCategoriesEndOnTheFailurePathShowAReplyAsRowsAndTheBackArrowCloses() throws Exception {
        AvatarOneActivity activity = start(AvatarOneActivity.class);
        assertTrue(loadingClosed());
        // As on the wallpaper screen, a direct reply with two entries must produce rows.
        new AvatarOneActivity$1(activity).onSuccess(CATEGORIES);
        assertTrue(showsRows(activity.binding.rv));
        back(activity.binding.toolbar);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void avatarsOfACategoryRefreshAndPage() throws Exception {
        AvatarTwoActivity activity = Robolectric.buildActivity(AvatarTwoActivity.class, listOf(AvatarTwoActivity.class)).setup().get();
        assertTrue(loadingClosed());
        List<String> finished = finishes(activity.binding.srl);
        pullAndPage(activity.binding.srl);
        assertEquals(List.of("refresh false", "page false"), finished);
    }

    @Test
    public void avatarsOfACategoryAskAgainForAPageWhoseRequestFailed() throws Exception {
        // The first request for the second page fails; the next drag must ask for that page again.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            // The reply fails only when the requests so far are exactly the first page and then
            // the second (offsets 0 and 30). The retry makes the list three long, so it is
            // answered with 200.
            boolean fail = asked.equals(List.of("ye=0", "ye=30"));
            byte[] body = CATEGORIES.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends the 500 with no body; on success the body length is declared
            // before writing.
            exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : body.length);
            if (!fail) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            // The address and the other extras share one hidden (empty) key; the offset follows it.
            Intent intent = new Intent(app, AvatarTwoActivity.class).putExtra("", "http://127.0.0.1:" + server.getAddress().getPort() + "/?ye=");
            AvatarTwoActivity activity = Robolectric.buildActivity(AvatarTwoActivity.class, intent).setup().get();
            // Waits until the first page (offset 0) has been shown before paging.
            await(() -> activity.binding.rv.getAdapter() != null);
            List<String> finished = finishes(activity.binding.srl);
            page(activity.binding.srl);
            // The second request (offset 30) gets the 500, so the first recorded finish is a
            // failed page.
            await(() -> finished.size() == 1);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The retry asks for offset 30 again rather than 60, because the offset did not
            // advance past the failed page.
            page(activity.binding.srl);
            await(() -> finished.size() == 2);
            assertEquals(List.of("page false", "page true"), finished);
            assertEquals(List.of("ye=0", "ye=30", "ye=30"), asked);
            // Two successful replies with two entries each give four rows; the failed page adds
            // none.
            assertEquals(4, activity.binding.rv.getAdapter().getItemCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void stickerSearchAsksForAWordThenRefreshesAndPagesBackToItsFirstPage() throws Exception {
        StickerSearchActivity activity = start(StickerSearchActivity.class);
        search(activity.binding.textInputEditText, "");
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());

        search(activity.binding.textInputEditText, "cat");
        assertTrue(loadingClosed());
        List<String> finished = finishes(activity.binding.srl);
        pullAndPage(activity.binding.srl);
        assertEquals(List.of("refresh false", "page false"), finished);
        // After the refresh and the failed page, the offset must be back at 0, the first page.
        assertEquals(0, StickerSearchActivity.getPageOffset(activity));
    }

    @Test
    public void buyerShowStopsOnItsHiddenRequestHeader() {
        // The picture request's header name is a hidden string (empty here), which OkHttp refuses.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, () -> start(BuyerWelfareActivity.class));
        assertEquals("name is empty", stop.getMessage());
    }

    @Test
    public void backInTheSniffTabStepsOnePageBackInsteadOfClosing() {
        SearchActivity search = start(SearchActivity.class);
        search.getBinding().searchEdit.setText("sea");
        search.getBinding().switchRv.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.webkit.WebView webView = search.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        for (String page : List.of("first", "second", "third")) {
            shadowOf(webView).pushEntryToHistory(page);
        }
        // Three history entries give the web view somewhere to go back to, so back must step the
        // sniff page back once instead of finishing the screen.
        search.onBackPressed();
        assertFalse(search.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void theChosenSearchModeStandsOutInTheModeList() {
        SearchActivity search = start(SearchActivity.class);
        // Picking mode 1 must give its card a background colour that differs from mode 0's card.
        search.getBinding().switchRv.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(((MaterialCardView) search.getBinding().switchRv.getChildAt(0)).getCardBackgroundColor().getDefaultColor(),
                ((MaterialCardView) search.getBinding().switchRv.getChildAt(1)).getCardBackgroundColor().getDefaultColor());
    }
}
