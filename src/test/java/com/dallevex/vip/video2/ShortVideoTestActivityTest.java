/*
 * Drives ShortVideoTestActivity under Robolectric without any stored config. An empty field must
 * be refused with an error. A URL on localhost port 9 must bring up a choice dialog, whose
 * positive button starts a parse that opens the shared loading dialog and then closes it.
 */
package com.dallevex.vip.video2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.ShortVideoTestActivity;
import com.dallevex.vip.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTestActivityTest {

    @Test
    public void chosenVideoParseEndsOnTheFailurePathAndAnEmptyLinkIsRefused() throws Exception {
        // Reset so the non-null check below counts only a dialog opened in this test.
        CommonUtils.dialog = null;
        ShortVideoTestActivity activity = Robolectric.buildActivity(ShortVideoTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortVideoTestActivity.class)).setup().get();
        activity.binding.fab.performClick();
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());

        activity.binding.textInputEditText.setText("https://localhost:9/post/1");
        activity.binding.fab.performClick();
        // The cast assumes that the latest dialog shown is the androidx AlertDialog opened by this
        // click.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main thread before the loading dialog is
        // looked at.
        ShadowLooper.idleMainLooper();
        assertNotNull(CommonUtils.dialog);
        for (int i = 0; i < 100 && CommonUtils.dialog.isShowing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(CommonUtils.dialog.isShowing());
    }
}
