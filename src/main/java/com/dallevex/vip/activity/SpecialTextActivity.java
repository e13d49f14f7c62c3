/*
 * Turns typed text into a chosen styled form. The user enters text, picks one of ten styles from a
 * dropdown, and presses the check button. onCheckClick compares the chosen label with each style
 * label and writes the rewritten text to the output view. The copy button puts whatever the output
 * view holds on the clipboard. The clear button empties both the input and the output.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivitySpecialTextBinding;
import com.dallevex.vip.utils.CommonUtils;

/**
 * The annotation carries a readable feature label for this screen.
 */
@Inverse("特殊文本生成")
public class SpecialTextActivity extends BaseActivity<ActivitySpecialTextBinding> {
    // Decodes hex pairs, then undoes a chained XOR derived from the key.
    public static String stringDecrypt(String cipher, int key) {
    
    
        try {
    
    
            // Two characters make one byte, so a trailing odd character is dropped.
            int cipherBytesLen = cipher.length() / 2;
            char[] cipherChars = cipher.toCharArray();
            byte[] cipherBytes = new byte[cipherBytesLen];
            for (int i = 0; i < cipherBytesLen; i++) {
    
    
                // Each character's index in the alphabet string gives a 4-bit value; the first of
                // a pair becomes the high half of the byte.
                cipherBytes[i] = (byte) (("".indexOf(cipherChars[2 * i]) << 4) | "".indexOf(cipherChars[2 * i + 1]));
            }
            // With key 47 this gives 0x2f ^ 0x26 = 0x09.
            byte newKey = (byte) (key ^ 0x26);
            // The first byte has no earlier byte to chain from, so it is unmasked with a fixed
            // constant alone.
            cipherBytes[0] = (byte) (cipherBytes[0] ^ 0x5f);
            for (int i = 1; i < cipherBytesLen; i++) {
    
    
                // Uses the already-decoded previous byte, so decoding must run left to right.
                cipherBytes[i] = (byte) (cipherBytes[i - 1] ^ cipherBytes[i] ^ newKey);
            }
            return new String(cipherBytes, "");
        } catch (Exception e) {
    
    
            e.printStackTrace();
        }
        // Any exception during decoding, such as a bad charset name or too short an input, yields
        // an empty string instead of propagating.
        return "";
    }

    @Override
    public String getPageName() {
    
    
        return stringDecrypt("", 47);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
    
    
        // uiMode 33: night mode with the normal UI type
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 47));
        binding.ctl.setSubtitle(stringDecrypt("", 47));
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        CommonUtils.setInsetsPadding(binding.linear, 10);
        // Ten style labels for the dropdown; onCheckClick compares the selection with labels
        // decoded the same way, so a label change must be made in both places.
        String[] ss = new String[]{
    
    stringDecrypt("", 47), stringDecrypt("", 47), stringDecrypt("", 47),
                stringDecrypt("", 47), stringDecrypt("", 47), stringDecrypt("", 47),
                stringDecrypt("", 47), stringDecrypt("", 47), stringDecrypt("", 47),
                stringDecrypt("", 47)};
        // Raw ArrayAdapter over the labels with the custom dropdown row layout; setting it on the
        // picker gives the picker its choices.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.dropdown_item, ss);
        binding.textInputEditText1.setAdapter(adapter);
        binding.button1.setOnClickListener(this::onClearClick);
        binding.button2.setOnClickListener(this::onCheckClick);
        binding.copy.setOnClickListener(this::onCopyClick);
    }

    /**
     * Copies the output text as a plain-text clip, even when it is empty, then shows a short
     * toast.
     */
    private void onCopyClick(View view) {
    
    
        ((ClipboardManager) context.getSystemService(stringDecrypt("", 47))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 47), binding.textview.getText().toString()));
        Toast.makeText(context, stringDecrypt("", 47), Toast.LENGTH_SHORT).show();
    }

    private void onClearClick(View view) {
    
    
        // Starts an automatic layout transition on the root first, so the text being cleared
        // animates.
        com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        binding.textInputEditText.setText("");
        // The style picker keeps its selection, so the next check reuses the same style.
        binding.textview.setText("");
    }

    void onBackClick(View view) {
    
    
        // Routes the toolbar arrow through onBackPressed, so it behaves the same as the system
        // back key.
        onBackPressed();
    }

    private void onCheckClick(View view) {
    
    
        // With empty input only a toast appears and the previous output stays.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
    
    
            Toast.makeText(context, stringDecrypt("", 47), Toast.LENGTH_SHORT).show();
        } else {
    
    
            com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
            try {
    
    
                // These checks are separate ifs, not else-ifs: every label that matches runs its
                // branch, and the last match decides the output. If nothing matches, the output is
                // left as it was.
                if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 47))) {
    
    
                    binding.textview.setText(binding.textInputEditText.getText().toString().replace("", stringDecrypt("", 47)));
                }
                if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 47))) {
    
    
                    binding.textview.setText(binding.textInputEditText.getText().toString().replace("", stringDecrypt("", 47)));
                }
                if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 47))) {
    
    
                    // This style adds a fixed prefix with concat instead of rewriting characters.
                    binding.textview.setText(stringDecrypt("", 47).concat(binding.textInputEditText.getText().toString()));
                }
                if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 47))) {
    
    
                    binding.textview.setText(binding.textInputEditText.getText().toString().replace("", stringDecrypt("", 47)));
                }
                if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 47))) {
    
    
                    binding.textview.setText(binding.textInputEditText.getText().toString().replace("", stringDecrypt("", 47)));
                }
                if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 47))) {
    
    
                    binding.textview.setText(binding.textInputEditText.getText().toString().replace("", stringDecrypt("", 47)));
                }
                if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 47))) {
    
    
                    binding.textview.setText(binding.textInputEditText.getText().toString().replace("", stringDecrypt("", 47)));
                }
                if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 47))) {
    
    
                    // Two chained replaces: the first inserts a marker, the second then removes a
                    // given decoded string from the result.
                    binding.textview.setText(binding.textInputEditText.getText().toString().replace("", stringDecrypt("", 47)).replace(stringDecrypt("", 47), ""));
                }
                if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 47))) {
    
    
                    binding.textview.setText(binding.textInputEditText.getText().toString().replace("", stringDecrypt("", 47)));
                }
                if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 47))) {
    
    
                    // Chains a replace, a removal and an appended suffix.
                    binding.textview.setText(binding.textInputEditText.getText().toString().replace("", stringDecrypt("", 47)).replace(stringDecrypt("", 47), "").concat(stringDecrypt("", 47)));
                }
            } catch (Exception ignored) {
    
    
            }
        }
    }
}
