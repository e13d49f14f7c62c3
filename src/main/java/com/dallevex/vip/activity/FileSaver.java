/*
 * Downloads one url into a given file on a new thread per call, then reports through a Callback.
 * Exactly one of onSaved or onFailed is called, and it runs on that worker thread rather than the
 * UI thread.
 */
package com.dallevex.vip.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches a file into a given place on a worker thread and tells a Callback how it went. */
public final class FileSaver {
    /**
     * One shared client serves every save call.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void save(String url, File file, Callback callback) {
        new Thread(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status becomes an IOException, so it reaches onFailed like a network
                // error.
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                File parent = file.getParentFile();
                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // FileOutputStream throws instead.
                if (parent != null) parent.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // The copy goes in 8 KB chunks until read returns -1. An exception mid-copy
                    // leaves the bytes already written in the file.
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                callback.onFailed(e);
                return;
            }
            // onSaved sits outside the try, so it runs only after the streams and response are
            // closed. An exception it throws is not passed to onFailed.
            callback.onSaved(file);
        }).start();
    }

    public abstract static class Callback {
        public abstract void onSaved(File file);

        public abstract void onFailed(Exception e);
    }
}
