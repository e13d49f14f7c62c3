/*
 * Tests the tool actions written as Consumer<Context> classes, each accepted on a plain
 * AppCompatActivity built in setUp. Settings tools start an intent at once. Dialog tools show an
 * AlertDialog whose field type() fills; the positive button then starts an activity with the
 * cleaned input or keeps the dialog open. Started activities are read from the activity's shadow.
 * The fetch tool is watched through CommonUtils.dialog, and the scan listener's toast is checked
 * only after the main looper idles.
 */
package com.dallevex.vip.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dallevex.vip.ContextConsumer;
import com.dallevex.vip.ContextConsumerFive;
import com.dallevex.vip.ContextConsumerFour;
import com.dallevex.vip.ContextConsumerSeven;
import com.dallevex.vip.ContextConsumerThree;
import com.dallevex.vip.MediaScanListener;
import com.dallevex.vip.ModeContextConsumer;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.SniffActivity;
import com.dallevex.vip.utils.CommonUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The tool actions that are no screens (Consumer&lt;Context&gt;) and their input dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerItemFuncTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // A bare AppCompatActivity gives the consumers a themed context for dialogs, and its
        // shadow records each activity they start.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void settingsToolsOpenTheirPages() {
        new ContextConsumer(0).accept(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data is "package:" plus this app's package name, so the details page opens for this
        // app.
        assertEquals(Uri.parse("package:" + activity.getPackageName()), intent.getData());

        new ModeContextConsumer(1).accept(activity);
        // The consumer with mode 1 opens the general settings page.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void sniffDialogOpensSnifferWithTypedAddress() {
        new ContextConsumerFive().accept(activity);
        AlertDialog dialog = shownDialog();
        // The spaces around the address are trimmed before it is passed to SniffActivity.
        type(dialog, "  https://example.org/page  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, SniffActivity.class), intent.getComponent());
        assertEquals("https://example.org/page", intent.getStringExtra(""));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyInputKeepsDialogOpenWithError() {
        new ContextConsumerThree().accept(activity);
        AlertDialog dialog = shownDialog();
        // Blanks alone count as empty: the layout shows an error, the dialog stays open and
        // nothing is started.
        type(dialog, "   ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(dialog.isShowing());
        assertTrue(((TextInputLayout) dialog.findViewById(R.id.textInputLayout)).isErrorEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Any non-blank text passes; here 123456 opens BrowserActivity with the same text.
        type(dialog, "123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, BrowserActivity.class), intent.getComponent());
        assertEquals("123456", intent.getStringExtra(""));
    }

    @Test
    public void pastedTextIsSniffedForItsFirstAddressOnly() {
        new ContextConsumerSeven().accept(activity);
        AlertDialog dialog = shownDialog();
        // Text without an address is refused, and the dialog stays open for another try.
        type(dialog, "no address here");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only the address is taken; the words before and after it are dropped.
        type(dialog, "look at https://v.example.com/s/aB3 now");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://v.example.com/s/aB3", shadowOf(activity).getNextStartedActivity().getStringExtra(""));
    }

    @Test
    public void cancelClosesDialog() {
        new ContextConsumerSeven().accept(activity);
        AlertDialog dialog = shownDialog();
        // The negative button closes the dialog and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hiddenAddressFetchEndsOnFailureAndClosesLoading() {
        // The loading dialog shows as soon as the consumer runs; idling runs the failure handling
        // that closes it.
        new ContextConsumerFour().accept(activity);
        assertTrue(CommonUtils.dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(CommonUtils.dialog.isShowing());
    }

    @Test
    public void savedImageScanEndsOnToastOnMainThread() throws Exception {
        // The scan completion arrives on a background thread, so the listener must post its toast
        // to the main looper.
        Thread scanner = new Thread(() -> new MediaScanListener(activity, 0, "/sdcard/Toolbox/Image/1.png")
                .onScanCompleted("/sdcard/Toolbox/Image/1.png", null));
        scanner.start();
        scanner.join();
        // No toast yet after the thread has ended shows that it was posted, not shown on the
        // scanning thread.
        assertNull(ShadowToast.getLatestToast());
        ShadowLooper.idleMainLooper();
        // The toast text is the scanned file's path.
        assertEquals("/sdcard/Toolbox/Image/1.png", ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog shownDialog() {
        // Idling first ensures the dialog shown by accept is there before it is read.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void type(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.textInputEditText)).setText(text);
    }
}
