package com.dallevex.vip.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.activity.BeautyVideoActivity;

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
public class BeautyVideoActivityTest {

    @After
    public void clear() {
        ObfuscatedStringCache.cache.clear();
    }

    @Test
    public void feedFillsPagesFromTheFirstLineAndOffersTheLines() {
        List<HashMap<String, Object>> lines = new ArrayList<>();
        for (String name : new String[]{"Line A", "Line B"}) {
            HashMap<String, Object> line = new HashMap<>();
            line.put("TitleKey", name);
            line.put("UrlKey", "http://localhost:9/" + name.charAt(5));
            lines.add(line);
        }
        ObfuscatedStringCache.cache.put("ListKey", lines);

        BeautyVideoActivity activity = Robolectric.buildActivity(BeautyVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeautyVideoActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(10, activity.binding.rv.getAdapter().getItemCount());

        activity.binding.lineBtn.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Line B", list.getAdapter().getItem(1));
        assertNotNull(BeautyVideoActivity.getVideoView(activity));
    }
}
