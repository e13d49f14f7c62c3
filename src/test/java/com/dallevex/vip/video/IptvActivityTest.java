/*
 * Tests the IPTV channel screen's filtering and the letter ordering of channel rows. The filter
 * test lays out the screen, then writes its private row list, text list and adapter by reflection,
 * and types into the search field. The sort test builds rows from CharacterParser's first letters
 * and sorts them with PriorityMapComparator.
 */
package com.dallevex.vip.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dallevex.vip.activity.IptvActivity;
import com.dallevex.vip.adapter.ButtonAdapter;
import com.dallevex.vip.utils.CharacterParser;
import com.dallevex.vip.utils.PriorityMapComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IptvActivityTest {

    /** A channel row as the screen builds it; its keys are hidden strings, empty at run time. */
    private static HashMap<String, Object> row(String value) {
        // A row is a single entry under the blank key holding the channel text.
        HashMap<String, Object> map = new HashMap<>();
        map.put("", value);
        return map;
    }

    @Test
    public void filtersTheChannelListAsTheUserTypes() {
        IptvActivity activity = Robolectric.buildActivity(IptvActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IptvActivity.class)).setup().get();
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>(Arrays.asList(
                row("CCTV-1,http://127.0.0.1/1.m3u8"), row("Hunan TV,http://127.0.0.1/2.m3u8"),
                row("CCTV-5,http://127.0.0.1/5.m3u8")));
        // setField writes the private field by name, so these rows become the screen's full
        // channel list.
        ReflectionHelpers.setField(activity, "listmap1", rows);
        // Three entries, matching the three rows.
        ReflectionHelpers.setField(activity, "list", new ArrayList<>(Arrays.asList("a", "b", "c")));
        // The built-in channel text is a hidden string (empty here), so the screen's own list is
        // empty: give it the list and adapter it builds from real text.
        ButtonAdapter adapter = new ButtonAdapter(rows);
        ReflectionHelpers.setField(activity, "adapter", adapter);
        activity.binding.rv.setAdapter(adapter);

        // Changing the text runs the screen's filter. "cctv" keeps both CCTV rows, so the match
        // ignores case.
        activity.binding.textInputEditText.setText("cctv");
        assertEquals(2, adapter.getDataSize());

        // Clearing the text restores all three rows.
        activity.binding.textInputEditText.setText("");
        assertEquals(3, adapter.getDataSize());
    }

    @Test
    public void sortsChannelsByPinyinLetterWithAtFirstAndHashLast() {
        List<HashMap<String, Object>> rows = new ArrayList<>();
        for (String name : new String[]{"湖南", "#", "北京", "@", "安徽"}) {
            // The expected order implies the first letters come out as H, B and A for the three
            // names, while "#" and "@" pass through unchanged.
            String letter = CharacterParser.instance.convert(name).toUpperCase();
            rows.add(row(letter.substring(0, 1)));
        }
        // The comparator puts "@" first, letters in alphabetical order, and "#" last, giving
        // "@ABH#".
        rows.sort(new PriorityMapComparator());
        StringBuilder order = new StringBuilder();
        for (HashMap<String, Object> r : rows) {
            order.append(r.get(""));
        }
        assertEquals("@ABH#", order.toString());
    }
}
