/*
 * Tests ShortVideoActivity under Robolectric against one watermark-removal line, with its URL on
 * localhost port 9 and its body placeholder under ReplaceKey. The line is placed in the static
 * cache before each test, and the cache is emptied after each. The first test submits an empty
 * field, which must be refused with an error, then text, which must open the shared loading dialog
 * and see it close when the request ends. The second passes the activity and its video view to
 * ScreenSupport for the back-button check.
 */
package com.dallevex.vip.video2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.activity.ShortVideoActivity;
import com.dallevex.vip.image.ScreenSupport;
import com.dallevex.vip.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {

    /** One watermark-removal line of the remote configuration, pointed at this machine. */
    @Before
    public void storeConfig() {
        // Static field, reset so the later non-null check can only be met by a dialog opened in
        // this test.
        CommonUtils.dialog = null;
        List<HashMap<String, Object>> lines = new ArrayList<>();
        HashMap<String, Object> line = new HashMap<>();
        line.put(ConfigKeys.DetailLabels.TitleKey.value, "line");
        line.put(ConfigKeys.DetailLabels.UrlKey.value, "http://localhost:9/short?url=");
        line.put(ConfigKeys.DetailLabels.TypeKey.value, "");
        line.put(ConfigKeys.DetailLabels.HeadersKey.value, "{}");
        // the placeholder of the body template is hidden (empty): the typed text is the template
        line.put(ConfigKeys.DetailLabels.ReplaceKey.value, "");
        lines.add(line);
        ObfuscatedStringCache.cache.put(ConfigKeys.DetailLabels.ListKey.value, lines);
    }

    @After
    public void clear() {
        ObfuscatedStringCache.cache.clear();
    }

    /**
     * Up to 100 rounds of a 100 ms sleep followed by running queued main-thread tasks, so at most
     * about 10 s; a missing dialog ends the wait at once.
     */
    private static void waitUntilLoadingCloses() throws InterruptedException {
        for (int i = 0; i < 100 && CommonUtils.dialog != null && CommonUtils.dialog.isShowing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void submittedLinkEndsOnTheFailurePathAndAnEmptyOneIsRefused() throws Exception {
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortVideoActivity.class)).setup().get();
        // Clicked while the field is still empty.
        activity.binding.fab.performClick();
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());

        activity.binding.textInputEditText.setText("{}");
        activity.binding.fab.performClick();
        assertNotNull(CommonUtils.dialog);
        waitUntilLoadingCloses();
        assertFalse(CommonUtils.dialog.isShowing());
    }

    @Test
    public void backLeavesFullScreenFirstThenCloses() {
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortVideoActivity.class)).setup().get();
        ScreenSupport.assertBackLeavesFullScreenFirst(activity, activity.binding.videoview);
    }
}
