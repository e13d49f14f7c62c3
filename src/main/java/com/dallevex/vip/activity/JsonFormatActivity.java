/*
 * Pretty-prints JSON text entered by the user without parsing it. formatJson copies the input and
 * walks it character by character on a new thread, tracking whether it is inside a string and the
 * current indent level. It then posts the built text back to the UI thread, which strips a decoded
 * delimiter pattern and shows the result, and copyResult copies what is shown. The mutable state
 * lives in one-element arrays because the lambdas may only capture effectively final locals.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.drm.AutoTransitionStarter;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityJsonFormatBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.Scanner;

@Inverse("")
public class JsonFormatActivity extends BaseActivity<ActivityJsonFormatBinding> {

    void goBack(View view) {
        onBackPressed();
    }

    void clearInput(View view) {
        AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        binding.textInputEditText.setText("");
        binding.textview.setText("");
    }

    private void formatJson(View view) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            // Empty input only shows a toast.
            Toast.makeText(context, stringDecrypt("", 24), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // The input is copied into an array on the UI thread before the worker starts, so
                // later edits do not affect a running pass.
                final char[] inputArray = binding.textInputEditText.getText().toString().toCharArray();
                final String NEXT_LINE = System.lineSeparator();
                final boolean[] isInQuotes = {false};

                final int[] indentLevel = {0};
                final String[] result = {""};
                // The dialog is shown before the thread starts and is dismissed only inside the
                // runnable posted back at the end.
                CommonUtils.showLoadingDialog(context);
                new Thread(() -> {
                    // Each click starts a new thread, so prepare runs once per thread. After the
                    // result is posted, quitSafely is called before loop, so loop returns once
                    // pending messages are handled and the thread ends.
                    Looper.prepare();
                    for (int i = 0; i < inputArray.length; i++) {
                        char currentChar = inputArray[i];
                        // A quote is copied as it is and toggles the in-string flag. In {"a":1}
                        // the first quote enters the string and the second leaves it.
                        if (currentChar == '"') {
                            result[0] += currentChar;
                            isInQuotes[0] = !isInQuotes[0];
                            continue;
                        }

                        if (isInQuotes[0]) {
                            result[0] += currentChar;
                            // Inside a string, a backslash copies the next character too and skips
                            // over it, so an escaped quote such as \" does not end the string.
                            if (currentChar == '\\' && i + 1 < inputArray.length) {
                                i++;
                                result[0] += inputArray[i];
                            }
                        } else {
                            switch (currentChar) {
                                case ',':
                                    // A comma is followed by a line break and padding for the
                                    // current level, and at level 0 or below no padding is added.
                                    result[0] += currentChar + NEXT_LINE;
                                    result[0] += indentLevel[0] > 0 ? String.format(stringDecrypt("", 24) + indentLevel[0] + stringDecrypt("", 24), "") : "";
                                    break;
                                case '[':
                                case '{':
                                    // An opening bracket raises the level by 4 before the padding
                                    // is built, so its contents sit one step deeper. In {"a":1}
                                    // the level goes from 0 to 4.
                                    result[0] += currentChar + NEXT_LINE + String.format(stringDecrypt("", 24) + (indentLevel[0] += 4) + stringDecrypt("", 24), "");
                                    break;
                                case ']':
                                case '}':
                                    // A closing bracket lowers the level first, so it lines up
                                    // with its opener's line. In {"a":1} the level drops from 4 to
                                    // 0 and '}' starts a new line with no padding, and an extra
                                    // closer only drives the level negative, which the > 0 check
                                    // turns into no padding.
                                    indentLevel[0] -= 4;
                                    result[0] += NEXT_LINE + (indentLevel[0] > 0 ? String.format(stringDecrypt("", 24) + indentLevel[0] + stringDecrypt("", 24), "") : "") + currentChar;
                                    break;
                                case ':':
                                    // A colon outside strings is followed by a decoded separator.
                                    result[0] += currentChar + stringDecrypt("", 24);
                                    break;
                                default:
                                    // Whitespace outside strings is dropped, so the input's own
                                    // layout is discarded before the new one is applied.
                                    if (!Character.isWhitespace(currentChar)) {
                                        result[0] += currentChar;
                                        if (currentChar == '\\' && i + 1 < inputArray.length) {
                                            i++;
                                            result[0] += inputArray[i];
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    // The view updates are posted back because views may only be touched on the
                    // main thread.
                    runOnUiThread(() -> {
                        CommonUtils.dismissDialog();
                        StringBuilder builder = new StringBuilder();
                        try {
                            // The Scanner splits on a decoded delimiter pattern, so concatenating
                            // the tokens removes every match of that pattern from the text.
                            Scanner scanner = new Scanner(result[0]).useDelimiter(stringDecrypt("", 24));
                            while (scanner.hasNext()) {
                                builder.append(scanner.next());
                            }
                            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                            binding.textview.setText(builder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }).start();
            } catch (Exception e) {
                // This catch only covers setup on the UI thread, and exceptions thrown inside the
                // worker are not caught here.
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the shown result as a plain-text clip, using a decoded service name and label, then
     * confirms with a toast.
     */
    private void copyResult(View view) {
        ((ClipboardManager) context.getSystemService(stringDecrypt("", 24))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 24), binding.textview.getText().toString()));
        Toast.makeText(context, stringDecrypt("", 24), Toast.LENGTH_SHORT).show();
    }

    // Decodes an encoded string literal: pairs of alphabet indices form bytes, then a chained XOR is undone
    public static String stringDecrypt(String data, int seed) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // With seed 24 the key is 0x18 ^ 0x13 = 11, and the same pair-to-byte and chained XOR
            // steps as the other decoders apply.
            byte key = (byte) (seed ^ 0x13);
            byte prev = (byte) (bytes[0] ^ 0x15);
            bytes[0] = prev;
            for (int index = 1; index < length; index++) {
                prev = (byte) (prev ^ bytes[index] ^ key);
                bytes[index] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 24);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Dark icons are requested unless uiMode equals 33.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 24));
        binding.ctl.setSubtitle(stringDecrypt("", 24));
        binding.toolbar.setNavigationOnClickListener(this::goBack);
        CommonUtils.setInsetsPadding(binding.linear, 10);
        binding.button1.setOnClickListener(this::clearInput);
        binding.button2.setOnClickListener(this::formatJson);
        binding.copy.setOnClickListener(this::copyResult);

    }

    // Entry point SecondaryClickRouter calls
    public static void onCopyClick(JsonFormatActivity a, View v) { a.copyResult(v); }
}
