/*
 * Covers the text tool screens: encoders, Morse code, RC4, the JSON layout, replace, styled text,
 * the lucky wheel, the word board and LED screens, and the clock. Most tests open a screen with
 * the helpers, type into a field and read the shared output view; button2 mostly runs the
 * conversion, and an empty input gives one toast. Tests that depend on worker threads or timers
 * poll with short real sleeps while running the main looper, since results are posted back to it.
 */
package com.dallevex.vip.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dallevex.vip.R;
import com.dallevex.vip.activity.Base64Activity;
import com.dallevex.vip.activity.JsonFormatActivity;
import com.dallevex.vip.activity.LedActivity;
import com.dallevex.vip.activity.LedShowActivity;
import com.dallevex.vip.activity.LuckyWheelActivity;
import com.dallevex.vip.activity.MiniEnglishActivity;
import com.dallevex.vip.activity.MorseActivity;
import com.dallevex.vip.activity.Rc4Activity;
import com.dallevex.vip.activity.SpecialTextActivity;
import com.dallevex.vip.activity.TextReplaceActivity;
import com.dallevex.vip.activity.TimeActivity;
import com.dallevex.vip.activity.WordBoardActivity;
import com.dallevex.vip.activity.WordBoardShowActivity;
import com.dallevex.vip.widget.MarqueeView;
import com.dallevex.vip.widget.RotatePan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T open(Class<T> screen) {
        // Setup runs create, start and resume, so the views are ready for clicks.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String result(Activity activity) {
        // All of these screens write their output to the view with id textview.
        return ((TextView) activity.findViewById(R.id.textview)).getText().toString();
    }

    @Test
    public void base64RunsWithItsBlankCharsetName() {
        Base64Activity activity = open(Base64Activity.class);
        activity.findViewById(R.id.button2).performClick();
        // An empty input gives exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        type(activity, R.id.textInputEditText, "hello");
        activity.findViewById(R.id.button2).performClick();
        // The charset name is one of the blanked strings, so the encoder gets no charset
        assertEquals("", result(activity));
        // The count is still one, so the second press raised no new toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void morseTurnsTextToCodeAndBack() {
        MorseActivity activity = open(MorseActivity.class);
        type(activity, R.id.textInputEditText, "sos help");
        activity.findViewById(R.id.button2).performClick();
        // Letters are split by spaces and words by a slash.
        assertEquals("... --- ... / .... . .-.. .--.", result(activity));
        type(activity, R.id.textInputEditText, result(activity));
        activity.findViewById(R.id.button1).performClick();
        // Decoding gives capital letters.
        assertEquals("SOS HELP", result(activity));
        // A sequence that is no letter gives the blanked error text
        type(activity, R.id.textInputEditText, "........");
        activity.findViewById(R.id.button1).performClick();
        assertEquals("", result(activity));
    }

    @Test
    public void rc4EncryptsToHexWithTheKey() {
        Rc4Activity activity = open(Rc4Activity.class);
        type(activity, R.id.textInputEditText, "Plaintext");
        activity.findViewById(R.id.button2).performClick();
        // Without a key only a toast appears.
        assertEquals(1, ShadowToast.shownToastCount());
        type(activity, R.id.textInputEditText2, "Key");
        activity.findViewById(R.id.button2).performClick();
        // The output is lowercase hex, two digits a byte: 9 input bytes give 18 characters.
        assertEquals("bbf316e8d940af0ad3", result(activity));
    }

    @Test
    public void jsonIsLaidOutOneMemberALine() throws InterruptedException {
        JsonFormatActivity activity = open(JsonFormatActivity.class);
        // The comma inside "x, y" is part of a string, so the layout must not break the line
        // there.
        type(activity, R.id.textInputEditText, "{\"a\": 1, \"b\": [2, \"x, y\"]}");
        activity.findViewById(R.id.button2).performClick();
        // The layout is made on the screen's own worker thread, which posts the result back.
        for (int i = 0; i < 200 && result(activity).split(System.lineSeparator()).length == 1; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String[] lines = result(activity).split(System.lineSeparator());
        // Seven lines: the open brace, "a": 1, "b": [, 2, "x, y", the closing bracket and the
        // closing brace; index 4 is the string.
        assertEquals(7, lines.length);
        assertTrue(lines[4], lines[4].endsWith("\"x, y\""));
        // Its worker thread ends once the result is handed over.
        for (int i = 0; i < 40 && formatWorkerRuns(); i++) {
            Thread.sleep(25);
        }
        assertFalse(formatWorkerRuns());
        activity.findViewById(R.id.button1).performClick();
        // The first button clears the output.
        assertEquals("", result(activity));
    }

    private static boolean formatWorkerRuns() {
        // Looks for any live thread frame whose class name begins with the screen's name, which
        // also matches its inner classes.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().startsWith(JsonFormatActivity.class.getName()));
    }

    @Test
    public void textReplaceReplacesEveryMatch() {
        TextReplaceActivity activity = open(TextReplaceActivity.class);
        type(activity, R.id.textInputEditText1, "a-b-c");
        type(activity, R.id.textInputEditText2, "-");
        type(activity, R.id.textInputEditText3, " + ");
        activity.findViewById(R.id.fab).performClick();
        // Every hyphen is replaced, not only the first one.
        assertEquals("a + b + c", result(activity));
    }

    @Test
    public void specialAndMiniTextConvertTheInput() {
        SpecialTextActivity special = open(SpecialTextActivity.class);
        special.findViewById(R.id.button2).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        type(special, R.id.textInputEditText, "abc");
        special.findViewById(R.id.button2).performClick();
        // Every style's marks are blanked strings, so the text comes back as typed
        assertEquals("abc", result(special));

        MiniEnglishActivity mini = open(MiniEnglishActivity.class);
        type(mini, R.id.textInputEditText, "Tiny text");
        mini.findViewById(R.id.button2).performClick();
        // The output is the input in capitals.
        assertEquals("TINY TEXT", result(mini));
    }

    @Test
    public void luckyWheelStopsWithAnOptionUnderThePointer() {
        LuckyWheelActivity activity = open(LuckyWheelActivity.class);
        activity.findViewById(R.id.fab).performClick();
        // Idling lets the options dialog open before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.textInputEditText)).setText("ABCDE");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        RotatePan pan = activity.findViewById(R.id.rotatePan);
        // 72 is 360 / 5, one sector for each letter of ABCDE.
        assertEquals(72, pan.sectorAngle);

        activity.findViewById(R.id.go).performClick();
        // The go button stays off while the wheel turns; twenty seconds of looper time let the
        // spin end.
        assertTrue(!activity.findViewById(R.id.go).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(activity.findViewById(R.id.go).isEnabled());
        // A rotation of 36 past a multiple of 72 is half a sector, so the pointer stops in the
        // middle of an option and not on a border.
        assertEquals(36, pan.rotation % 72);
        assertNotNull(pan.getSelectedName());
    }

    @Test
    public void wordBoardAndLedOpenTheirFullScreens() {
        WordBoardActivity board = open(WordBoardActivity.class);
        board.findViewById(R.id.fab).performClick();
        // Pressing with no text marks the field with an error.
        assertTrue(((com.google.android.material.textfield.TextInputLayout) board.findViewById(R.id.textInputLayout)).isErrorEnabled());
        type(board, R.id.textInputEditText, "HELLO");
        board.findViewById(R.id.fab).performClick();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(WordBoardShowActivity.class.getName(), shown.getComponent().getClassName());
        // Building the show screen from the started intent hands it the extras.
        WordBoardShowActivity show = Robolectric.buildActivity(WordBoardShowActivity.class, shown).setup().get();
        // All extras share the one blanked key, so the last one, the size, is what arrives
        assertEquals(120f, ((TextView) show.findViewById(R.id.txt)).getTextSize() / show.getResources().getDisplayMetrics().scaledDensity, 0.5f);

        LedActivity led = open(LedActivity.class);
        type(led, R.id.textInputEditText, "GO");
        // Typing updates the preview marquee right away.
        assertEquals("GO", ((MarqueeView) led.findViewById(R.id.mv)).getContent());
        led.findViewById(R.id.button).performClick();
        Intent marquee = shadowOf(app).getNextStartedActivity();
        assertEquals(LedShowActivity.class.getName(), marquee.getComponent().getClassName());
        LedShowActivity ledShow = Robolectric.buildActivity(LedShowActivity.class, marquee).setup().get();
        MarqueeView view = ledShow.findViewById(R.id.mv);
        float before = view.getOffset();
        // The marquee moves on every 16 ms tick
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertTrue(view.getOffset() != before);
    }

    @Test
    public void clockShowsTheTime() throws InterruptedException {
        ActivityController<TimeActivity> screen = Robolectric.buildActivity(TimeActivity.class).setup();
        TimeActivity activity = screen.get();
        com.robinhood.ticker.TickerView ticker = activity.findViewById(R.id.tickerView);
        // The clock ticks on a timer thread that hands each tick to the main thread
        for (int i = 0; i < 50 && ticker.getText().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The time reads as two digits each for hours, minutes and seconds.
        assertTrue(ticker.getText(), ticker.getText().matches("\\d\\d:\\d\\d:\\d\\d"));
        // The layout is made visible first so the effect of the tap can be seen.
        activity.findViewById(R.id.layout).setVisibility(android.view.View.VISIBLE);
        activity.binding.getRoot().performClick();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.layout).getVisibility());

        // Once the screen is gone, its clock stops ticking.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
        // After teardown and 1.5 seconds of real time nothing new is queued, so the timer has
        // stopped posting ticks.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
