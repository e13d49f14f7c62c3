/*
 * Checks that creating RandomBeautiesActivity throws during onCreate and stops before button1 gets
 * a click listener. It is given one stored source holding only a title and a URL. The source is
 * put in the static cache before the activity is built and cleared after the test.
 */
package com.dallevex.vip.video2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.activity.RandomBeautiesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RandomBeautiesActivityTest {

    @After
    public void clear() {
        ObfuscatedStringCache.cache.clear();
    }

    @Test
    public void openingStopsOnTheHiddenHeaderNamesBeforeItsControlsAreWired() {
        HashMap<String, Object> source = new HashMap<>();
        source.put(ConfigKeys.DetailLabels.TitleKey.value, "one");
        source.put(ConfigKeys.DetailLabels.UrlKey.value, "http://localhost:9/one");
        ObfuscatedStringCache.cache.put(ConfigKeys.DetailLabels.ListKey.value, List.of(source));

        // onCreate fills the next-video list at once; each request carries headers whose names are
        // hidden (blank), and OkHttp refuses them while building it, outside any try or callback.
        ActivityController<RandomBeautiesActivity> controller = Robolectric.buildActivity(RandomBeautiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RandomBeautiesActivity.class));
        // assertThrows runs only create, not the full setup, and returns the exception so that its
        // message can be matched exactly.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, controller::create);
        assertEquals("name is empty", e.getMessage());
        // The binding is read after the failed create, so this relies on it having been set before
        // the throw.
        assertFalse(controller.get().binding.button1.hasOnClickListeners());
    }
}
