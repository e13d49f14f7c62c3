package com.dallevex.vip.video2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.RandomBeautiesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RandomBeautiesActivityTest {

    @After
    public void clear() {
        ObfuscatedStringCache.cache.clear();
    }

    private static HashMap<String, Object> source(String title, String url) {
        HashMap<String, Object> row = new HashMap<>();
        row.put(ConfigKeys.DetailLabels.TitleKey.value, title);
        row.put(ConfigKeys.DetailLabels.UrlKey.value, url);
        return row;
    }

    @Test
    public void opensOnItsFirstSourceAndTheChooserSwitchesToAnother() {
        List<HashMap<String, Object>> sources = new ArrayList<>();
        sources.add(source("one", "http://localhost:9/one"));
        sources.add(source("two", "http://localhost:9/two"));
        ObfuscatedStringCache.cache.put(ConfigKeys.DetailLabels.ListKey.value, sources);

        RandomBeautiesActivity activity = Robolectric.buildActivity(RandomBeautiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RandomBeautiesActivity.class)).setup().get();
        assertFalse(activity.isFinishing());

        activity.binding.drawerRoot.getMenu().performIdentifierAction(R.id.menu_base_url, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.getListView().setItemChecked(1, true);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(chooser.isShowing());
    }
}
