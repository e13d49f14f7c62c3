/*
 * Exercises AvatarMakeActivity under Robolectric. One test feeds it a generated 8x8 PNG through a
 * faked picker result and expects exactly one non-empty avatar_*.png in external storage after the
 * confirm dialog. The other expects the frame-pack dialog to stay open with an error when
 * submitted with an empty name.
 */
package com.dallevex.vip.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.AvatarMakeActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AvatarMakerTest {

    @Test
    public void composesThePickedPhotoAndSavesIt() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Setup shows dialogs; the latest, the start-up notice, is dismissed before the screen's
        // buttons are clicked.
        AvatarMakeActivity activity = Robolectric.buildActivity(AvatarMakeActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();

        activity.binding.pickAvatar.performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands the picker result straight back to the activity, with the generated
        // photo's file URI as the data.
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.binding.make.performClick();
        // Idling runs the work the make button posted, so the confirm dialog exists before its
        // positive button is clicked; the second idle lets the save finish before the directory is
        // listed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // listFiles returns null when the directory is missing, which would make saved.length
        // throw instead of failing the assertion.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("avatar_") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void frameFetchAsksAgainForAnEmptyName() {
        Robolectric.buildActivity(AvatarMakeActivity.class).setup();
        // The frame-pack dialog comes up in onCreate, before the start-up notice of every screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        TextInputLayout name = dialog.findViewById(com.dallevex.vip.R.id.textInputLayout);
        name.getEditText().setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog still showing with the error enabled shows the empty name was rejected; this
        // needs a positive-button handler that overrides AlertDialog's automatic dismiss.
        assertTrue(dialog.isShowing());
        assertTrue(name.isErrorEnabled());
    }
}
