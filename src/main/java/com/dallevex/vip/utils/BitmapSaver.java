package com.dallevex.vip.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Writes a bitmap as fileName in folder (a path below the storage root), as PNG when the name
 * ends in .png and JPEG otherwise, makes it known to the media store, and puts the saved path
 * into result.
 */
public final class BitmapSaver implements Consumer<Activity> {
    public final Bitmap bitmap;
    public final String folder;
    public final String fileName;
    public final AtomicReference<String> result;

    public BitmapSaver(Bitmap bitmap, String folder, String fileName, AtomicReference<String> result) {
        this.bitmap = bitmap;
        this.folder = folder;
        this.fileName = fileName;
        this.result = result;
    }

    @Override
    public void accept(Activity activity) {
        File file = new File(StoragePaths.getRootPath() + folder, fileName);
        StoragePaths.createDirectory(file.getParent());
        Bitmap.CompressFormat compress = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(compress, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
        result.set(file.getAbsolutePath());
    }
}
