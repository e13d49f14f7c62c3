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
 * Writes a bitmap under the storage root (fileName is the path below it) in the given format,
 * makes it known to the media store, and puts the saved path into result.
 */
public final class BitmapSaver implements Consumer<Activity> {
    public final Bitmap bitmap;
    public final String fileName;
    public final String format;
    public final AtomicReference<String> result;

    public BitmapSaver(Bitmap bitmap, String fileName, String format, AtomicReference<String> result) {
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.format = format;
        this.result = result;
    }

    @Override
    public void accept(Activity activity) {
        File file = new File(StoragePaths.getRootPath() + fileName);
        StoragePaths.createDirectory(file.getParent());
        Bitmap.CompressFormat compress = "png".equalsIgnoreCase(format)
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
