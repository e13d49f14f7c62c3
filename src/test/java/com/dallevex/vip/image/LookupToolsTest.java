/*
 * Exercises each lookup screen under Robolectric by typing into its field, pressing its button and
 * checking three cases: empty input, a failed request and, for a few screens, a real reply. Empty
 * input must set the field's error or show a toast without opening the loading dialog. A failed
 * request must close the loading dialog, and some screens also show an error dialog. Two tests
 * point a screen at a local MockWebServer by typing the server's address as the query, then check
 * the rows or text built from the reply. The riddle reply is handed straight to the screen's
 * callback object.
 */
package com.dallevex.vip.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.AbbreviationActivity;
import com.dallevex.vip.activity.BrainsActivity;
import com.dallevex.vip.activity.BrainsActivity$1;
import com.dallevex.vip.activity.DayReadActivity;
import com.dallevex.vip.activity.DictionaryActivity;
import com.dallevex.vip.activity.HistoryActivity;
import com.dallevex.vip.activity.IdCardActivity;
import com.dallevex.vip.activity.IdiomActivity;
import com.dallevex.vip.activity.PhoneAttributionActivity;
import com.dallevex.vip.activity.QqBindActivity;
import com.dallevex.vip.activity.RubbishActivity;
import com.dallevex.vip.activity.TranslationActivity;
import com.dallevex.vip.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * One test per lookup job. The services' addresses are hidden in this build, so each query ends
 * on the screen's own failure path: the loading dialog closes (and some show the error).
 */
@RunWith(RobolectricTestRunner.class)
public class LookupToolsTest extends ScreenSupport {

    @Test
    public void abbreviationQueryEndsOnItsFailurePath() throws InterruptedException {
        AbbreviationActivity activity = start(AbbreviationActivity.class);
        // An empty query must turn on the layout's error instead of sending a request.
        search(activity.binding.textInputEditText, "");
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());
        search(activity.binding.textInputEditText, "yyds");
        assertTrue(loadingClosed());
    }

    @Test
    public void translationAsksForTextThenFailsQuietly() throws InterruptedException {
        TranslationActivity activity = start(TranslationActivity.class);
        activity.binding.fab.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        // The empty request must not even create the loading dialog.
        assertFalse(CommonUtils.dialog != null);
        activity.binding.textInputEditText.setText("hello");
        activity.binding.fab.performClick();
        assertTrue(loadingClosed());
    }

    @Test
    public void dictionaryQueryEndsOnItsFailurePathAndShowsAReplyAsRows() throws Exception {
        DictionaryActivity activity = start(DictionaryActivity.class);
        activity.binding.fab.performClick();
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());
        activity.binding.textInputEditText.setText("word");
        activity.binding.fab.performClick();
        assertTrue(loadingClosed());

        // The address is a hidden (blank) prefix and the typed text, so a loopback server answers.
        try (MockWebServer server = new MockWebServer()) {
            // The reply uses blank keys, in line with the hidden keys in this build, and is turned
            // into the rows counted below.
            server.enqueue(new MockResponse().setBody("{\"\":{\"\":\"meaning\"}}"));
            activity.binding.textInputEditText.setText(server.url("/").toString());
            activity.binding.fab.performClick();
            // The rows appear only after the reply arrives, so the test waits until the list lays
            // out at least one.
            await(() -> activity.binding.rv.getChildCount() > 0);
            // The adapter, not the laid-out children, gives the full count of six items built from
            // this one-entry reply.
            assertEquals(6, activity.binding.rv.getAdapter().getItemCount());
            assertTrue(activity.binding.rv.getChildCount() > 0);
        }
    }

    @Test
    public void idiomAsksForTextThenFails() throws InterruptedException {
        IdiomActivity activity = start(IdiomActivity.class);
        activity.binding.fab.performClick();
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());
        activity.binding.textInputEditText.setText("idiom");
        activity.binding.fab.performClick();
        assertTrue(loadingClosed());
    }

    @Test
    public void brainsLoadsARiddleOnStartAndFails() throws InterruptedException {
        BrainsActivity activity = start(BrainsActivity.class);
        // The riddle request runs on start, so the loading dialog opens and closes without any
        // click.
        assertTrue(loadingClosed());

        // A reply handed to the riddle request's callback (its keys and markers are blank here).
        new BrainsActivity$1(activity).onSuccess("{\"\":{\"\":\"Keys but no locks? A piano\"}}");
        // The quote marks stay in the text, so the field holds the value in its JSON form.
        assertEquals("\"Keys but no locks? A piano\"", activity.binding.textInputEditText1.getText().toString());
        activity.binding.button2.performClick();
        // button2 writes the same string into the second field.
        assertEquals("\"Keys but no locks? A piano\"", activity.binding.textInputEditText2.getText().toString());
    }

    @Test
    public void dayReadLoadsOnStartAndFails() throws InterruptedException {
        start(DayReadActivity.class);
        assertTrue(loadingClosed());
    }

    @Test
    public void historyLoadsTodayAndOpensTheDatePicker() throws InterruptedException {
        HistoryActivity activity = start(HistoryActivity.class);
        assertTrue(loadingClosed());
        activity.binding.fab.performClick();
        // Runs the queued fragment transaction so the date picker is attached before the fragment
        // list is checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().getFragments());
        assertFalse(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void phoneAttributionShowsTheErrorAndClears() throws InterruptedException {
        PhoneAttributionActivity activity = start(PhoneAttributionActivity.class);
        // Pressing query with the field empty shows a toast.
        activity.binding.button2.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        activity.binding.textInputEditText.setText("13800000000");
        activity.binding.button2.performClick();
        assertTrue(loadingClosed());
        // The failure is also reported in a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Its copy button asks for the clipboard under a hidden (blank) name and stops there.
        activity.binding.textview.setText("result");
        activity.binding.button1.performClick();
        // After the copy button, both the number field and the result text are empty.
        assertEquals("", activity.binding.textInputEditText.getText().toString());
        assertEquals("", activity.binding.textview.getText().toString());
    }

    @Test
    public void idCardShowsTheError() throws InterruptedException {
        IdCardActivity activity = start(IdCardActivity.class);
        // Empty input again gives a toast first.
        activity.binding.button2.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        activity.binding.textInputEditText.setText("110101199003071234");
        activity.binding.button2.performClick();
        assertTrue(loadingClosed());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void idCardQueriesTheAddressBuiltFromTheTypedNumber() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("Beijing"));
            // Started before the screen opens, so its address is known when it is typed in.
            server.start();
            IdCardActivity activity = start(IdCardActivity.class);
            // The address prefix is hidden (blank) here, so the typed text is the whole address.
            activity.binding.textInputEditText.setText(server.url("/id/110101199003071234").toString());
            activity.binding.button2.performClick();
            await(() -> activity.binding.textview.length() > 0);
            assertEquals("Beijing", activity.binding.textview.getText().toString());
            // takeRequest returns the recorded request, showing that the typed path was sent
            // unchanged.
            assertEquals("/id/110101199003071234", server.takeRequest().getPath());
        }
    }

    @Test
    public void rubbishQueryEndsOnItsFailurePath() throws InterruptedException {
        RubbishActivity activity = start(RubbishActivity.class);
        search(activity.binding.textInputEditText, "");
        // As with the other query screens, empty input sets the error and no request is sent.
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());
        search(activity.binding.textInputEditText, "battery");
        assertTrue(loadingClosed());
    }

    @Test
    public void qqBindChoosesALineShowsTheErrorAndCopies() throws InterruptedException {
        QqBindActivity activity = start(QqBindActivity.class);
        activity.binding.fab.performClick();
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());

        // Opens the line chooser dialog.
        activity.binding.line.performClick();
        ShadowLooper.idleMainLooper(); // the dialog's show listener hooks the OK button
        AlertDialog lines = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = lines.getListView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        lines.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Line 2", activity.binding.line.getText().toString());

        activity.binding.textInputEditText.setText("10001");
        activity.binding.fab.performClick();
        assertTrue(loadingClosed());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The failure dialog is titled with the chosen line.
        assertEquals("Line 2", shadowOf(error).getTitle().toString());

        activity.binding.textview.setText("result");
        // The copy button puts the result text on the clipboard.
        activity.binding.copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("result", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        back(activity.binding.toolbar);
        assertTrue(activity.isFinishing());
    }
}
