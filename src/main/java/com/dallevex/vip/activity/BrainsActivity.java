/*
 * Requests an item picked by a random number and lets the user ask for another. initActivity
 * creates the generator and sets the bounds before the first get. get shows the loading dialog and
 * stores a pick in number, then requestNumber builds a URL from a fixed prefix plus that number on
 * a new thread and enqueues it with a BrainsActivity$1 callback.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import http.HttpRequest;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityBrainsBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

@Inverse("")
public class BrainsActivity extends BaseActivity<ActivityBrainsBinding> {
    private Random random;
    private int max;
    private int min;
    /**
     * The last pick is written on the main thread before the worker starts, so Thread.start makes
     * it visible to requestNumber.
     */
    private int number;

    // Decodes a hex string and undoes a chained XOR seeded by the key.
    public static String stringDecrypt(String encryptedHex, int number) {

        try {
            // An odd trailing character is dropped, and fewer than two characters makes bytes[0]
            // throw, so the method returns an empty string.
            int length = encryptedHex.length() / 2;
            char[] hexChars = encryptedHex.toCharArray();
            byte[] bytes = new byte[length];

            for (int index = 0; index < length; ++index) {
                int hexIndex = index * 2;
                int high = "".indexOf(hexChars[hexIndex]) << 4;
                int low = "".indexOf(hexChars[hexIndex + 1]);
                bytes[index] = (byte) (low | high);
            }

            // With key 82 (0x52) the mask is 0x52 ^ 0x17 = 0x45, while the first byte uses the
            // fixed 0x11.
            byte xorKey    = (byte) (number ^ 0x17);
            byte firstByte = (byte) (bytes[0] ^ 0x11);

            bytes[0] = firstByte;

            for (int index = 1; index < length; ++index) {
                byte currentByte = bytes[index];
                // Each byte is XORed with the previously decoded byte and the mask, so decoding
                // runs left to right.
                byte decryted    = (byte) (firstByte ^ currentByte ^ xorKey);
                bytes[index]     = decryted;
                firstByte        = decryted;
            }

            return new String(bytes, "");
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPageName() {
        return BrainsActivity.stringDecrypt("", 82);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                    .transparentBar()
                    .titleBar(binding.toolbar)
                    .statusBarDarkFont((getResources().getConfiguration().uiMode != 0x21))
                    .navigationBarDarkIcon((getResources().getConfiguration().uiMode != 0x21))
                    .init();
        this.setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(BrainsActivity.stringDecrypt("", 82));
        binding.ctl.setSubtitle(
                BrainsActivity.stringDecrypt("", 82));
        binding.toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        CommonUtils.setInsetsPadding(binding.linear, 0x0A);
        // The generator and bounds must be set before get runs, since get calls nextInt(max).
        this.random = new Random();

        this.min    = 0;
        this.max    = 3642;
        this.get();
        binding.button1.setOnClickListener(view -> this.onRefreshClick(view));
    }

    private void get() {
        CommonUtils.showLoadingDialog(BrainsActivity.this.context);
        int r1 = this.random.nextInt(this.max);
        // r1 is already in 0..3641, below the modulus 3643, so the modulo leaves it unchanged. For
        // example, r1 = 3641 gives 3641 % 3643 + 0 = 3641, and 3642 is never chosen.
        int max = r1 % (this.max - this.min + 1) + this.min;
        this.number = max;
        new Thread(() -> this.requestNumber()).start();
    }

    private void requestNumber() {
        try {
            HttpRequest httpRequest = new HttpRequest();
            String url =
                    new StringBuilder().append(BrainsActivity.stringDecrypt("", 82)).append
                            (this.number).toString();
            httpRequest.url = url;
            // Errors while building or enqueuing are only printed.
            httpRequest.build().enqueue(new BrainsActivity$1(this));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Each refresh picks a new number and starts another request behind a fresh loading dialog.
     */
    private void onRefreshClick(View view) {
        get();
    }

    /**
     * These static forwarders call the private handlers on the given activity.
     */
    public static void onBackClick(BrainsActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void onRefreshClick(BrainsActivity activity, View view) {
        activity.onRefreshClick(view);
    }
}
