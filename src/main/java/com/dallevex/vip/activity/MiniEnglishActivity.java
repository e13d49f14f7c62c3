/*
 * Turns typed text into a stylised form: the input is uppercased, then passed through a fixed
 * chain of literal replacements, and shown in a text view that can be copied to the clipboard. One
 * button clears the field and another runs the conversion, each with an automatic layout
 * transition. All labels, patterns and messages come from stringDecrypt. The static methods at the
 * end forward to the same bound click listeners.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.google.android.exoplayer2.drm.AutoTransitionStarter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityMiniEnglishBinding;
import com.dallevex.vip.utils.CommonUtils;

/**
 * 迷你英文生成器
 */
@Inverse({"", "迷你英文生成"})
public class MiniEnglishActivity extends BaseActivity<ActivityMiniEnglishBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        setSupportActionBar(binding.toolbar);
        // The collapsing toolbar layout holds the title, so the text is set there and not on the
        // toolbar.
        binding.ctl.setTitle(stringDecrypt("", 0));
        binding.ctl.setSubtitle(stringDecrypt("", 0));

        binding.toolbar.setNavigationOnClickListener(view -> MiniEnglishActivity.this.onBackPressed());

        CommonUtils.setInsetsPadding(binding.linear, 10);
        binding.button1.setOnClickListener(v -> {
            // Animates the layout change caused by clearing the field.
            AutoTransitionStarter.beginAutoTransition(binding.getRoot());
            binding.textInputEditText.setText("");
        });

        binding.button2.setOnClickListener(v -> {
            // Empty input shows a toast and leaves the previous result in place.
            if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
                Toast.makeText(context, stringDecrypt("", 0), Toast.LENGTH_SHORT).show();
            } else {
                AutoTransitionStarter.beginAutoTransition(binding.getRoot());
                // Uppercasing comes first, so the 26 replacements see only the uppercase form.
                // Each String.replace swaps every literal occurrence, and they run in order, so a
                // later pair can rewrite what an earlier pair produced.
                binding.textview.setText(binding.textInputEditText.getText().toString().toUpperCase()
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0))
                    .replace(stringDecrypt("", 0), stringDecrypt("", 0)));
            }
        });

        binding.copy.setOnClickListener(v -> {
            // The system service name is decoded, and the result is cast to ClipboardManager.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(stringDecrypt("", 0));
            // Copies the converted output, not the input, as a plain-text clip.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 0), binding.textview.getText().toString()));
            Toast.makeText(context, stringDecrypt("", 0), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 0);
    }

    // Uses the same pair-to-byte scheme as the wheel screen's decoder, with its own constants.
    // With key 0, as in every call here, the chained XOR byte is just the fixed constant.
    public static String stringDecrypt(String input, int key) {
        try {
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ((("".indexOf(chars[i * 2])) << 4) | ("".indexOf(chars[i * 2 + 1])));
            }
            byte xorKey = (byte) (Integer.parseInt("1c", 16) ^ key);
            bytes[0] = (byte) (bytes[0] ^ Integer.parseInt("6f", 16));
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i] ^ xorKey ^ bytes[i - 1]);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry points the shared dispatchers call
    public static void lambda$onCreate$0(MiniEnglishActivity a, android.view.View v) { a.onBackPressed(); }
    // Each of these forwards to callOnClick on the bound view, so the logic stays in the lambdas
    // set up in initActivity.
    public static void onClearClick(MiniEnglishActivity a, android.view.View v) { a.binding.button1.callOnClick(); }
    public static void onConvertClick(MiniEnglishActivity a, android.view.View v) { a.binding.button2.callOnClick(); }
    public static void onCopyClick(MiniEnglishActivity a, android.view.View v) { a.binding.copy.callOnClick(); }
}
