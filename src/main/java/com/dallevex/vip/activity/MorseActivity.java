/*
 * Builds a screen that converts between Morse code and plain text, with one input field, two
 * conversion buttons, a result view and a copy button. The input goes through MorseCode, the
 * result view shows what it returns, and the copy action puts that text on the clipboard. Listener
 * objects reach the private handlers through the public static bridge methods at the end of the
 * class. Titles, toasts and fallback texts come from stringDecrypt with key 33.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ToolClickDispatcher;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityMorseBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.MorseCode;

/**
 * 摩斯密码页
 */
@Inverse("")
public class MorseActivity extends BaseActivity<ActivityMorseBinding> {

    @Override
    public String getPageName() {
        return stringDecrypt("", 33);
    }

    @Override
    public void initActivity(Bundle bundle) {
        // Dark status-bar font and dark navigation icons are used unless uiMode is exactly 33, so
        // any other value, including one with extra mode bits, gets dark icons.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 33));
        binding.ctl.setSubtitle(stringDecrypt("", 33));

        binding.toolbar.setNavigationOnClickListener(new NavigationClickRouter(this, 5));

        CommonUtils.setInsetsPadding(binding.linear, 10);

        binding.button1.setOnClickListener(new ActivityClickListener(this, 3));

        binding.button2.setOnClickListener(new ToolClickDispatcher(this, 3));

        binding.copy.setOnClickListener(v -> callCopyResult(this, v));
    }

    /** 返回上一页 */
    private void navigateBack(View v) {
        onBackPressed();
    }
    /** 摩斯密码转文本 */
    private void encodeText(View v) {
        // TextUtils.isEmpty also covers null, so empty or missing input stops here with a toast
        // and MorseCode is never called.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            Toast.makeText(context, stringDecrypt("", 33), Toast.LENGTH_SHORT).show();
            return;
        }
        com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        try {
            // morseToText reads the input as Morse and returns text; any exception is caught
            // below, and the result view shows a fallback message instead of crashing the screen.
            binding.textview.setText(new MorseCode().morseToText(String.valueOf(binding.textInputEditText.getText())));
        } catch (Exception e) {
            e.printStackTrace();
            binding.textview.setText(stringDecrypt("", 33));
        }
    }

    /** 文本转摩斯密码 */
    private void decodeText(View v) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            Toast.makeText(context, stringDecrypt("", 33), Toast.LENGTH_SHORT).show();
            return;
        }
        com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        try {
            // Here textToMorse turns the typed text into Morse, with the same empty check,
            // animation call and fallback on exception as encodeText.
            binding.textview.setText(new MorseCode().textToMorse(String.valueOf(binding.textInputEditText.getText())));
        } catch (Exception e) {
            e.printStackTrace();
            binding.textview.setText(stringDecrypt("", 33));
        }
    }

    /** 复制结果 */
    private void copyResult(View v) {
        ((ClipboardManager) context.getSystemService(stringDecrypt("", 33))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 33), binding.textview.getText().toString()));
        Toast.makeText(context, stringDecrypt("", 33), Toast.LENGTH_SHORT).show();
    }

    /** 解码混淆字符串 */
    public static String stringDecrypt(String data, int key) {
        try {
            // Every two input characters form one byte, so an odd last character is ignored; with
            // fewer than two characters bytes stays empty, bytes[0] below throws, and the catch
            // returns an empty string.
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                // The first character of a pair gives the high four bits and the second the low
                // four bits, each as its position in the lookup alphabet.
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // With key 33 the mask is 0x21 ^ 0x26 = 0x07; byte 0 is only XORed with 0x4f, and each
            // later byte is XORed with the previous output byte and the mask, so the bytes must be
            // handled in order.
            byte mask = (byte) (key ^ 0x26);
            byte value = (byte) (bytes[0] ^ 0x4f);
            bytes[0] = value;
            for (int index = 1; index < length; index++) {
                value = (byte) (value ^ bytes[index] ^ mask);
                bytes[index] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * These bridges only forward their arguments, letting listener objects outside the class call
     * the private handlers.
     */
    public static void callCopyResult(MorseActivity activity, View view) {
        activity.copyResult(view);
    }

    public static void onEncodeClick(MorseActivity activity, View view) {
        activity.encodeText(view);
    }

    public static void onDecodeClick(MorseActivity activity, View view) {
        activity.decodeText(view);
    }

    public static void onBackClick(MorseActivity activity, View view) {
        activity.navigateBack(view);
    }

}
