/*
 * Drives AtlasParseActivity under Robolectric through its floating button. With the field empty,
 * the click must put an error on the text input layout. With text typed, the click must open the
 * shared loading dialog, and that dialog has to close again. One image-set line sits in the static
 * cache under the ATLAS_API key before the activity is built, and the cache is emptied after the
 * test.
 */
package com.dallevex.vip.video2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.activity.AtlasParseActivity;
import com.dallevex.vip.utils.CommonUtils;

import org.junit.After;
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
public class AtlasParseActivityTest {

    @After
    public void clear() {
        ObfuscatedStringCache.cache.clear();
    }

    @Test
    public void parseThroughTheFabEndsOnTheFailurePathAndAnEmptyLinkIsRefused() throws Exception {
        // one image-set line; its fields sit under hidden (empty) keys, so they share one value
        List<HashMap<String, Object>> lines = new ArrayList<>();
        HashMap<String, Object> line = new HashMap<>();
        line.put("", "");
        lines.add(line);
        ObfuscatedStringCache.cache.put(ConfigKeys.DetailLabels.ATLAS_API.key, lines);

        // Reset first, so the later non-null check proves this click opened a dialog rather than
        // one left by another test.
        CommonUtils.dialog = null;
        AtlasParseActivity activity = Robolectric.buildActivity(AtlasParseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AtlasParseActivity.class)).setup().get();
        activity.binding.fab.performClick();
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());

        activity.binding.textInputEditText.setText("{}");
        activity.binding.fab.performClick();
        assertNotNull(CommonUtils.dialog);
        // Each round sleeps 100 ms to let background work run, then runs the tasks queued on the
        // main thread; 100 rounds cap the wait at about 10 s.
        for (int i = 0; i < 100 && CommonUtils.dialog.isShowing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(CommonUtils.dialog.isShowing());
    }
}
