package com.dallevex.vip.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.activity.BeautyVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeautyVideoActivityTest {
    /**
     * One intent is shared by both tests because the screen reads its lines from the cache, not
     * from extras.
     */
    private final Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyVideoActivity.class);

    @Before
    public void twoLines() {
        List<HashMap<String, Object>> lines = new ArrayList<>();
        for (String name : new String[]{"Line A", "Line B"}) {
            HashMap<String, Object> line = new HashMap<>();
            line.put(ConfigKeys.ConfigKey.TitleKey.kind, name);
            line.put(ConfigKeys.ConfigKey.UrlKey.kind, "http://localhost:9/" + name.charAt(5));
            lines.add(line);
        }
        // Stored under the list key before the activity is built, so the screen finds it during
        // create.
        ObfuscatedStringCache.cache.put(ConfigKeys.ConfigKey.ListKey.kind, lines);
    }

    @After
    public void clear() {
        // The cache is static, so it is cleared to keep one test's lines from reaching the next.
        ObfuscatedStringCache.cache.clear();
    }

    @Test
    public void theFirstPageStopsOnItsHiddenHeaderNames() {
        // Laid out, the first page builds its video request with headers whose names are hidden
        // (blank). OkHttp refuses them in the layout pass, before the request's callback exists.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(BeautyVideoActivity.class, intent).setup());
        // The message is the one OkHttp gives when a header name is empty.
        assertEquals("name is empty", e.getMessage());
    }

    @Test
    public void theLineChooserKeepsFivePagesAndSwitchesLine() {
        // Created but not laid out, so no page asks for its video yet.
        BeautyVideoActivity activity = Robolectric.buildActivity(BeautyVideoActivity.class, intent).create().get();
        // After create, the adapter holds ten pages.
        assertEquals(10, activity.binding.rv.getAdapter().getItemCount());
        List<String> removed = new ArrayList<>();
        // Each removal is recorded as "start+count", so one bulk removal can be told apart from
        // several single ones.
        activity.binding.rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart + "+" + itemCount);
            }
        });

        activity.binding.lineBtn.performClick();
        // Idling lets the click's dialog show.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Index 1 of the chooser is the second line.
        assertEquals("Line B", list.getAdapter().getItem(1));
        list.setItemChecked(1, true);
        // Confirming the choice closes the dialog, cuts the pages from ten to five in one removal
        // of positions 5 to 9 ("5+5"), and shows a toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(5, activity.binding.rv.getAdapter().getItemCount());
        assertEquals(List.of("5+5"), removed);
        assertNotNull(ShadowToast.getLatestToast());
    }
}
