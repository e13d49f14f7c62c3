/*
 * Tests two CommonUtils text helpers: formatDuration where rounding reaches a full minute, and
 * substringBetween where the opening mark is absent.
 */
package com.dallevex.vip.shared;

import static org.junit.Assert.assertEquals;

import com.dallevex.vip.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text rules that the song lists and the page readers rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void aDurationThatRoundsToAFullMinuteCarriesIt() {
        // 59600 ms is 59.6 s. If the seconds round up to 60 the minute must carry, so the result
        // matches 60000 ms instead of showing 60 seconds.
        assertEquals(CommonUtils.formatDuration(60_000), CommonUtils.formatDuration(59_600));
    }

    @Test
    public void aMissingOpeningMarkGivesNothing() {
        // "d" occurs in the text but "<b>" does not, so a present closing mark alone still gives
        // nothing.
        assertEquals("", CommonUtils.substringBetween("hello world", "<b>", "d"));
        assertEquals("", CommonUtils.substringBetween("ab", "<title>", ""));
    }
}
