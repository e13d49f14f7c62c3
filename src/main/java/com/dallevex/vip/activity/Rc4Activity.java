/*
 * Screen that runs RC4 over two text fields and shows the result. initActivity sets up the bars
 * and toolbar and attaches the button listeners. The hex handler transforms the first field's
 * bytes and prints them as lowercase hex. The text handler passes both fields to
 * Rc4Cipher.decrypt, and the copy handler puts whatever the result view shows on the clipboard.
 * Both transform handlers need both fields filled and show a fixed message in the result view when
 * the cipher throws.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;


import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityRc4Binding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.Rc4Cipher;

@Inverse("")
public class Rc4Activity extends BaseActivity<ActivityRc4Binding> {
    
    // Decodes a hex string whose bytes are chained with an XOR key.
    public static String stringDecrypt(String str, int key) {
        // Any failure inside, such as malformed input or an unknown charset name, is caught below
        // and gives an empty string instead of an exception.
        try {
            // Two input characters make one byte, so an odd trailing character is dropped by the
            // integer division.
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            String hex = "";
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                // A character's position in the lookup string gives a nibble: the first of each
                // pair is shifted into the high four bits and the second fills the low four.
                int highBits = hex.indexOf(chars[i * 2]) << 4;
                int lowBits = hex.indexOf(chars[i * 2 + 1]);
                data[i] = (byte) (highBits | lowBits);
            }
            // Per-call key byte: for key 95 (0x5F) it is 0x5F ^ 0x76 = 0x29.
            byte k = (byte)(key ^ 0x76);
            // The first byte is unmasked with a fixed constant alone; every later byte also
            // depends on the byte decoded before it.
            byte d0 = (byte)(data[0] ^ 0x3D);
            data[0] = d0;
            for (int j = 1; j < len; j++) {
                // Output j = input j XOR output j-1 XOR k, so decoding must run in order from
                // index 0, and one wrong byte spoils every byte after it.
                byte dj = (byte)(data[j] ^ d0 ^ k);
                data[j] = dj;
                d0 = dj;
            }
            // The bytes become text in the charset named by the literal argument.
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    

    @Override
    public String getPageName() {
        return stringDecrypt("", 95);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Status and navigation icons are dark unless uiMode equals 33, which is
        // UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES, so light icons appear only in night mode with
        // the normal UI type.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont((getResources().getConfiguration().uiMode != 33)).navigationBarDarkIcon((getResources().getConfiguration().uiMode != 33)).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 95));
        binding.ctl.setSubtitle(stringDecrypt("", 95));
        binding.toolbar.setNavigationOnClickListener(new DownloadClickListener(this, 4));
        CommonUtils.setInsetsPadding(binding.linear, 10);
        binding.button1.setOnClickListener(new ActivityClickRouter(this, 10));
        // button2 runs the hex path; the copy button copies whatever the result view holds at that
        // moment, including an error message.
        binding.button2.setOnClickListener(v -> onHexEncryptClick(this, v));
        binding.copy.setOnClickListener(v -> onCopyClick(this, v));
    }
    
    /**
     * Checks the first field, then the second, and shows a toast for whichever is empty first.
     * Only when both hold text does it call Rc4Cipher.decrypt with the first field, the second
     * field and a decoded charset name.
     */
    public static void onTextEncryptClick(Rc4Activity activity, View _viewModel) {
        if (TextUtils.isEmpty(activity.binding.textInputEditText.getText())) {
            Toast.makeText(activity.context, stringDecrypt("", 95), Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(activity.binding.textInputEditText2.getText())) {
                Toast.makeText(activity.context, stringDecrypt("", 95), Toast.LENGTH_SHORT).show();
            } else {
                // Called before setText, so it comes ahead of the view change it covers.
                com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(activity.binding.getRoot());
                try {
                    activity.binding.textview.setText(Rc4Cipher.decrypt(String.valueOf(activity.binding.textInputEditText.getText()), String.valueOf(activity.binding.textInputEditText2.getText()), stringDecrypt("", 95)));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any cipher error the previous output is replaced by a fixed message
                    // rather than left in place.
                    activity.binding.textview.setText(stringDecrypt("", 95));
                }
            }
        }
        
    }
    
    
    /**
     * Same empty-field checks, in the same order, as onTextEncryptClick, but the raw RC4 output is
     * printed as hex.
     */
    public static void onHexEncryptClick(Rc4Activity activity, View _viewModel) {
        if (TextUtils.isEmpty(activity.binding.textInputEditText.getText())) {
            Toast.makeText(activity.context, stringDecrypt("", 95), Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(activity.binding.textInputEditText2.getText())) {
                Toast.makeText(activity.context, stringDecrypt("", 95), Toast.LENGTH_SHORT).show();
            } else {
                com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(activity.binding.getRoot());
                try {
                    byte[] data;
                    String charset = stringDecrypt("", 95);
                    // A null or empty charset name falls back to getBytes() with the platform
                    // default, because getBytes with an empty name would throw.
                    if (charset == null || charset.isEmpty()) {
                        // Argument order: the second field's text goes first and the first field's
                        // bytes second.
                        data = Rc4Cipher.rc4Transform(String.valueOf(activity.binding.textInputEditText2.getText()), String.valueOf(activity.binding.textInputEditText.getText()).getBytes());
                    }
                    else {
                        data = Rc4Cipher.rc4Transform(String.valueOf(activity.binding.textInputEditText2.getText()), String.valueOf(activity.binding.textInputEditText.getText()).getBytes(charset));
                    }
                    StringBuffer hex = new StringBuffer();
                    String stmp;
                    for( int i = 0; i < data.length; i++ ) {
                        // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather
                        // than "ffffffff".
                        stmp = Integer.toHexString(data[i] & 0xFF);
                        // Single-digit values get a leading zero so every byte takes two
                        // characters: 10 becomes "0a", and 3 bytes always give 6 characters.
                        if( stmp.length() < 2 ) {
                            hex.append(0);
                        }
                        hex.append(stmp);
                    }
                    activity.binding.textview.setText(hex.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.binding.textview.setText(stringDecrypt("", 95));
                }
            }
        }
        
    }
    
    
    /**
     * Runs the normal back handling; the view argument is not used.
     */
    public static void onBackClick(Rc4Activity activity, View _v) {
                activity.onBackPressed();
    }
    
    
    /**
     * Gets the clipboard service by a decoded name and casts it to ClipboardManager. It replaces
     * the primary clip with the result view's text under a decoded label, and the toast then
     * confirms the copy.
     */
    public static void onCopyClick(Rc4Activity activity, View _v) {
                ((ClipboardManager) activity.context.getSystemService(stringDecrypt("", 95))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 95), activity.binding.textview.getText().toString()));
                Toast.makeText(activity.context, stringDecrypt("", 95), Toast.LENGTH_SHORT).show();
    }
    
    
}
