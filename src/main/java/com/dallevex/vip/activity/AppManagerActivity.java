/*
 * Lists the installed packages not flagged as system apps, each with its label, package name,
 * version name and icon, then sorts them and shows their count in the toolbar subtitle. A chosen
 * entry opens a dialog of options read from a string array, and onOption maps the option's index
 * to one of four actions: launch the app, open its system details screen, copy its APK on a
 * background thread, or open the uninstall screen. The copy reports back on the UI thread, and
 * processApp turns the outcome into a long toast.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dallevex.vip.R;
import com.dallevex.vip.adapter.AppManagerAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityAppManagerBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import model.AppInfo;

/**
 * The installed-apps manager: every app that the user installed, by name, with a menu to open it,
 * show its system settings, save a copy of its APK or uninstall it.
 */
@Inverse("")
public class AppManagerActivity extends BaseActivity<ActivityAppManagerBinding> {

    /**
     * Holds one entry per listed app, filled only in initActivity and in sorted order afterwards;
     * the same list object is passed to AppManagerAdapter.
     */
    public final ArrayList<AppInfo> appList = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(getString(R.string.home_app_manager));
        binding.toolbar.setNavigationIcon(R.drawable.home_placeholder);
        binding.toolbar.setNavigationOnClickListener(new AppManagerClickListener());
        PackageManager pm = getPackageManager();
        // Flags 0 asks for no extra package details; on recent Android versions, package
        // visibility rules can limit which packages are returned.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Packages without application info are skipped, as are any with FLAG_SYSTEM, which an
            // updated system app still carries.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo appInfo = new AppInfo();
            appInfo.appName = String.valueOf(app.loadLabel(pm));
            appInfo.packageName = info.packageName;
            // versionName can be null; it then appears as the text "null" in the APK file name
            // that onOption builds.
            appInfo.versionName = info.versionName;
            appInfo.icon = app.loadIcon(pm);
            appInfo.applicationInfo = app;
            appList.add(appInfo);
        }
        // The sort runs before the subtitle and adapter are set, so the list appears in the
        // comparator's order.
        appList.sort(new AppComparator());
        binding.ctl.setSubtitle(String.valueOf(appList.size()));
        AppManagerAdapter adapter = new AppManagerAdapter(appList);
        adapter.setOnItemClickListener(new com.google.android.exoplayer2.MetadataListener(this, 1));
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(adapter);
    }

    /**
     * String.valueOf turns a null name into the text "null" instead of throwing; "apple" against
     * "Banana" gives a negative value, so apple sorts first.
     */
    public static int compareApps(AppInfo a, AppInfo b) {
        return String.valueOf(a.appName).compareToIgnoreCase(String.valueOf(b.appName));
    }

    /**
     * The view's context must be an AppManagerActivity itself, or the cast throws.
     */
    public static void onManagerClick(View view) {
        ((AppManagerActivity) view.getContext()).finish();
    }

    public static void onAppItemClick(AppManagerActivity activity, View view, AppInfo appInfo, int position) {
        showAppMenu(activity, view, appInfo, position);
    }

    /**
     * The tapped row index goes straight to onOption, so the order of home_app_options must match
     * the branches there.
     */
    public static void showAppMenu(AppManagerActivity activity, View view, AppInfo appInfo, int position) {
        String[] options = activity.getResources().getStringArray(R.array.home_app_options);
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity)
                .setTitle(appInfo.appName)
                .setItems(options, (d, which) -> activity.onOption(appInfo, which))
                .create();
        dialog.show();
    }

    /**
     * Index 0 launches, 1 opens details and 2 copies the APK; any other value, such as 3, asks to
     * uninstall.
     */
    private void onOption(AppInfo appInfo, int which) {
        if (which == 0) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
            // A package with no launcher activity gives a null intent, and then nothing happens.
            if (launch != null) {
                startActivity(launch);
            }
        } else if (which == 1) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", appInfo.packageName, null)));
        } else if (which == 2) {
            new Thread(() -> {
                // An app "Notes" with version "2.1" is saved as Notes_2.1.apk in the app-specific
                // external files folder.
                File out = new File(getExternalFilesDir(null), appInfo.appName + "_" + appInfo.versionName + ".apk");
                // Only the base APK at sourceDir is copied.
                try (InputStream in = new FileInputStream(appInfo.applicationInfo.sourceDir);
                     OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                    // Toasts must be shown on the UI thread, so both outcomes are posted there:
                    // the saved path on success, or null after any exception.
                    runOnUiThread(new ShortVideoPlayTask(this, out.getAbsolutePath(), appInfo));
                } catch (Exception e) {
                    runOnUiThread(new ShortVideoPlayTask(this, null, appInfo));
                }
            }).start();
        } else {
            // ACTION_DELETE with a package Uri asks the system to confirm and uninstall that
            // package.
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", appInfo.packageName, null)));
        }
    }

    // The APK copy is done: tell where it went, or that it failed.
    public static void processApp(AppManagerActivity activity, String url, AppInfo appInfo) {
        // A null url selects the failure text with the app's name; any other value fills the saved
        // text with the path.
        String text = url == null ? activity.getString(R.string.home_apk_failed, appInfo.appName)
                : activity.getString(R.string.home_apk_saved, url);
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
