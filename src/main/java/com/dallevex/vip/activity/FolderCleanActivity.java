/*
 * Walks external storage on a background thread, deleting folders that are empty and logging
 * progress in a list. startCleaning disables the button, clears the shared listmap and starts
 * runClean, which calls the recursive clean, writes a summary and re-enables the button. clean
 * runs on the worker thread, so log and logNow post each update to the UI thread: log appends a
 * one-entry map to the adapter, and logNow replaces the status text.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.MovieButtonAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityFolderCleanBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@Inverse("空文件夹清理")
public class FolderCleanActivity extends BaseActivity<ActivityFolderCleanBinding> {

    private MovieButtonAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and set again at the start of each run.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public String getPageName() {
        return stringDecrypt("", 89);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
                .init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 89));
        binding.ctl.setSubtitle(stringDecrypt("", 89));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        CommonUtils.setInsetsPadding(binding.linear, 10);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FolderCleanActivity.this);
        // With reverse layout, adapter position 0 is drawn at the bottom, so each appended log
        // line shows above the earlier ones.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        mAdapter = new MovieButtonAdapter(listmap);
        binding.recyclerView.setAdapter(mAdapter);

        binding.button1.setOnClickListener(v -> startCleaning(v));
    }

    private void updateNowText(String text) {
        binding.now.setText(text);
        binding.now.refreshDrawableState();
    }

    void startCleaning(View v) {
        // Stays disabled until runClean finishes, so a second walk cannot start while one is
        // running.
        binding.button1.setEnabled(false);
        listmap.clear();
        mAdapter.setData(listmap);
        new Thread(this::runClean).start();
    }

    private void enableStartButton() {
        binding.button1.setEnabled(true);
    }

    private void runClean() {
        clean(Environment.getExternalStorageDirectory().toString());
        // The summary counts the entries the adapter holds; each deleted folder adds one entry
        // through log.
        logNow(stringDecrypt("", 89) +
                mAdapter.getData().size() + stringDecrypt("", 89));
        log(stringDecrypt("", 89));
        // runClean runs on the worker thread, so the button is re-enabled by posting to the UI
        // thread.
        runOnUiThread(this::enableStartButton);
    }

    public void clean(String filePath) {
        // Checked on every call, so leaving the screen stops the recursion at the next folder.
        if (isFinishing()) {
            return;
        }

        // Paths ending with either of two suffixes are skipped along with their whole subtree.
        if (filePath == null || filePath.endsWith(stringDecrypt("", 89)) || filePath.endsWith(stringDecrypt("", 89))) {
            return;
        }

        logNow(stringDecrypt("", 89) + filePath);

        File file = new File(filePath);
        // listFiles returns null for a path that is not a readable directory, which ends this
        // branch without a log entry.
        File[] files = file.listFiles();

        if (files != null) {
            // 文件个数为0时
            if (files.length == 0) {
                try {
                    // 删除该文件夹
                    file = new File(filePath);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                log(stringDecrypt("", 89) + filePath);
                return;
            } else {
                // 否则遍历该文件夹
                for (File f : files) {
                    if (f.isDirectory()) {
                        // Only subfolders the app can both read and write are entered. Plain files
                        // are never deleted, so any folder holding a file is kept.
                        if (f.canRead() && f.canWrite()) {
                            clean(f.getAbsolutePath());
                        }
                    }
                }

            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    private void log(String data) {
        runOnUiThread(() -> {
            HashMap<String, Object> map2 = new HashMap<String, Object>();
            map2.put(stringDecrypt("", 89), data);
            mAdapter.addData(map2);
            mAdapter.notifyDataSetChanged();
        });
    }

    private void logNow(String data) {
        runOnUiThread(() -> updateNowText(data));
    }

    /**
     * Builds one byte from each character pair by their positions in a lookup string, high four
     * bits first. It then unchains the bytes, XORing each with the previous decoded byte and key ^
     * 0x6f; for example, key 89 gives x = 0x59 ^ 0x6f = 0x36. Any exception yields an empty string
     * after printing the trace.
     */
    public static String stringDecrypt(String input, int key) {
        try {
            int len = input.length() / 2;
            final char[] chars = input.toCharArray();
            final byte[] keyBytes = new byte[len];
            for (int k = 0; k < len; k++) {
                int i = k * 2;
                keyBytes[k] = (byte) (("".indexOf(chars[i]) << 4)
                        | "".indexOf(chars[i + 1]));
            }

            // Each byte is chained with the previously decoded byte and the key
            byte x = (byte) (key ^ 0x6f);
            // The first byte is only XORed with a constant, since nothing precedes it.
            byte yk = (byte) (0x25 ^ keyBytes[0]);
            keyBytes[0] = yk;
            for (int i = 1; i < len; i++) {
                keyBytes[i] = (byte) (yk ^ keyBytes[i] ^ x);
                yk = keyBytes[i];
            }
            return new String(keyBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry point MultiActivityClickListener2 calls
    public static void onBackClick(FolderCleanActivity a, View v) { a.onBackPressed(); }
}
