/*
 * Checks under Robolectric that a view intent for an APK content URI resolves to Apk1Activity. It
 * also checks that the activity, once set up, starts a further activity carrying the same URI with
 * a read grant and then finishes.
 */
package com.dallevex.vip.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dallevex.vip.activity.Apk1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Apk1ActivityTest {

    @Test
    public void handsTheApkUriOnWithReadGrantAndCloses() {
        Uri apk = Uri.parse("content://com.dallevex.vip.files/app.apk");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(apk, "application/vnd.android.package-archive");
        // Resolution reads the manifest through the package manager, so the assertion below fails
        // if the activity's intent filter stops matching this action and MIME type.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(Apk1Activity.class.getName(), handler.activityInfo.name);
        // The resolved package and class are set on the intent, so the activity is launched with
        // the explicit intent the resolution picked.
        ActivityController<Apk1Activity> controller = Robolectric.buildActivity(Apk1Activity.class,
                view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name)).setup();
        // getNextStartedActivity returns the oldest start recorded on the shadow, here the first
        // one the activity made during setup.
        Intent install = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(apk, install.getData());
        // A bitwise test, so other flags may be set too; without this grant the receiving activity
        // could not read the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(controller.get().isFinishing());
    }
}
