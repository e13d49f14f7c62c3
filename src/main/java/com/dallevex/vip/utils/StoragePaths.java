package com.dallevex.vip.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.DialogPermissionBinding;

import java.io.File;
import java.util.function.Consumer;

/**
 * Where the tools save their files, and the storage permission step before a save or download.
 */
public final class StoragePaths {

    /** The app's folders under the storage root, each ending with a separator. */
    public static final class PathConstants {
        public static final String APP_FOLDER = "/Toolbox/";
        public static final String DOWNLOAD_DIR = APP_FOLDER + "Download/";
        public static final String IMAGE_DIR = APP_FOLDER + "Image/";
        public static final String MUSIC_DIR = APP_FOLDER + "Music/";
        public static final String VIDEO_DIR = APP_FOLDER + "Video/";
    }

    /** The root of the shared storage, without a trailing separator. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** The file path behind a content or file Uri, or null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Makes the app folder and hands the activity to the consumer; false if storage can't be used. */
    public static boolean prepareStorage(Activity activity, Consumer consumer) {
        if (!createDirectory(getRootPath() + PathConstants.APP_FOLDER)) {
            return false;
        }
        consumer.accept(activity);
        return true;
    }

    /**
     * Runs the consumer at once when storage may be written; otherwise explains and asks for the
     * permission first (PermissionRequestClickListener), and the consumer runs once it is granted.
     * Savers call this from worker threads, so the explanation is shown on the UI thread.
     */
    public static void requestStoragePermission(Activity activity, Consumer<Activity> consumer) {
        if (com.hjq.permissions.XXPermissions.isGranted(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            prepareStorage(activity, consumer);
            return;
        }
        activity.runOnUiThread(() -> {
            DialogPermissionBinding binding = DialogPermissionBinding.inflate(activity.getLayoutInflater());
            AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
            binding.button1.setOnClickListener(new PermissionRequestClickListener(activity, dialog, consumer, new boolean[1]));
            binding.button2.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        });
    }

    /** Hidden strings are not decoded in this build: the blanked text stays empty. */
    public static String decodeHexString(String hex) {
        return "";
    }
}
