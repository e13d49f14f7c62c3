package com.dallevex.vip.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.activity.VideoParseActivity;
import com.dallevex.vip.activity.VideoParseBrowserActivity;
import com.dallevex.vip.image.ScreenSupport;
import com.dallevex.vip.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import parser.ComponentManagerProvider;

@RunWith(RobolectricTestRunner.class)
public class VideoParseActivityTest {

    /**
     * Builds a one-row list whose single entry sits under the blank key.
     */
    private static List<HashMap<String, Object>> rows(String value) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> row = new HashMap<>();
        row.put("", value);
        list.add(row);
        return list;
    }

    /** The remote configuration the start chain would have stored (its keys are hidden, empty here). */
    @Before
    public void storeConfig() {
        // Both URLs point at localhost port 9, and the parse URL ends in "url=" so a link can be
        // appended to it.
        ObfuscatedStringCache.cache.put("MOVIES", rows("http://localhost:9/platform"));
        ObfuscatedStringCache.cache.put("API_LIST", rows("http://localhost:9/parse?url="));
    }

    @After
    public void clear() {
        ObfuscatedStringCache.cache.clear();
        // Resetting the static instance keeps the empty-link test's null check from seeing an
        // instance left by an earlier test.
        ComponentManagerProvider.instance = null;
    }

    @Test
    public void parseWithoutAnAnswerEndsOnTheFailurePath() {
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoParseActivity.class)).setup().get();
        // With a link entered, the button starts a parse, and the shared loading dialog is
        // expected to exist.
        activity.binding.textInputEditText.setText("https://localhost:9/film/1.html");
        activity.binding.fab.performClick();
        assertNotNull(CommonUtils.dialog);

        // Sixteen seconds of looper time lets the parse give up. The dialog is then closed, a
        // toast is shown and the player layout is GONE.
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(CommonUtils.dialog != null && CommonUtils.dialog.isShowing());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, activity.binding.layout.getVisibility());
    }

    @Test
    public void emptyLinkAsksForOneAndParsesNothing() {
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoParseActivity.class)).setup().get();
        // With the field empty, no parse component is created and the input shows an error.
        activity.binding.fab.performClick();
        assertNull(ComponentManagerProvider.instance);
        assertEquals(Boolean.TRUE, activity.binding.textInputLayout.isErrorEnabled());
    }

    @Test
    public void platformOpensTheBrowserWhoseParseAlsoEndsOnTheFailurePath() {
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoParseActivity.class)).setup().get();
        // Measuring and laying out the list makes RecyclerView create row views. Without this,
        // getChildAt(0) would be null.
        activity.binding.moviesRv.measure(0, 0);
        activity.binding.moviesRv.layout(0, 0, 1000, 1000);
        // Row 0 is the only configured platform. Clicking it must start VideoParseBrowserActivity.
        activity.binding.moviesRv.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoParseBrowserActivity.class.getName(), next.getComponent().getClassName());

        VideoParseBrowserActivity browser = Robolectric.buildActivity(VideoParseBrowserActivity.class, next).setup().get();
        // The browser's button opens the parse-line chooser.
        browser.binding.fab.performClick();
        ShadowLooper.idleMainLooper();
        // one parse line: the chooser lists it; choosing it sniffs the page through it
        VideoParseBrowserActivity.onSniffResultClick(browser, new androidx.appcompat.app.AlertDialog.Builder(browser).create(), 0);
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS);
        // The browser's parse ends on the same failure path: the dialog is closed and a toast is
        // shown.
        assertFalse(CommonUtils.dialog != null && CommonUtils.dialog.isShowing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backLeavesFullScreenFirstThenCloses() {
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoParseActivity.class)).setup().get();
        // The helper checks that back first leaves full screen and only a second back closes the
        // activity.
        ScreenSupport.assertBackLeavesFullScreenFirst(activity, activity.binding.videoview);
    }
}
