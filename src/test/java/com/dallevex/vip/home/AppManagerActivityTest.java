/*
 * Exercises AppManagerActivity against packages registered in Robolectric's shadow package
 * manager. The install helper writes a small file for each package into a temporary folder and
 * points the package's sourceDir at it, so the activity's list and its APK export both act on
 * known content. The test checks that the list leaves out the system package and puts alpha before
 * Zeta. It then picks the third option of an item's dialog and waits for the exported copy and its
 * toast.
 */
package com.dallevex.vip.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.AppManagerActivity;
import com.dallevex.vip.adapter.AppManagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Registers one package whose APK file holds the text "apk of " plus the package name, so a
     * copy can be compared byte for byte; label, flags and versionName 1.0 feed the list row and
     * the copy's file name.
     */
    private void install(String pkg, String label, int flags) throws Exception {
        File apk = folder.newFile(pkg + ".apk");
        Files.write(apk.toPath(), ("apk of " + pkg).getBytes());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        // The shadow package manager takes the PackageInfo as is, so the activity sees exactly
        // these fields.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsUserAppsByNameAndSavesAnApkCopy() throws Exception {
        install("org.example.zeta", "Zeta", 0);
        install("org.example.alpha", "alpha", 0);
        // FLAG_SYSTEM marks this package as a system app; it still passes the org.example filter
        // below, so its absence from the expected names shows the activity leaves it out.
        install("org.example.system", "System thing", ApplicationInfo.FLAG_SYSTEM);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();

        AppManagerAdapter adapter = (AppManagerAdapter) activity.binding.rv.getAdapter();
        // The filter narrows the comparison to the packages installed here; plain case-sensitive
        // label order would put Zeta before alpha.
        String[] names = adapter.data.stream().filter(a -> a.packageName.startsWith("org.example")).map(a -> a.appName).toArray(String[]::new);
        assertArrayEquals(new String[]{"alpha", "Zeta"}, names);

        AppInfo alpha = adapter.data.stream().filter(a -> a.appName.equals("alpha")).findFirst().get();
        // Calls the static item-click handler as the list would, which opens the options dialog
        // read next.
        AppManagerActivity.onAppItemClick(activity, activity.binding.rv, alpha, 0);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 is the third option; performItemClick takes the child view, its position and
        // its id.
        options.performItemClick(options.getChildAt(2), 2, 2);
        // The expected name is label, underscore and versionName, in the app's external files
        // directory.
        File copy = new File(activity.getExternalFilesDir(null), "alpha_1.0.apk");
        // The save completes asynchronously: up to 50 rounds of 20 ms, about one second, wait for
        // its toast, idling the main looper each round so posted UI work runs.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(copy.exists());
        assertEquals("apk of org.example.alpha", new String(Files.readAllBytes(copy.toPath())));
        // The toast names the full path of the copy.
        assertEquals("APK saved to " + copy.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }
}
