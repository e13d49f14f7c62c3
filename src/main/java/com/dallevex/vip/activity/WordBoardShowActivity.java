/*
 * Displays text passed in Intent extras full-screen, taking its colour, size and background from
 * further extras. When an extra is absent it falls back to white text, size 120 and a black
 * background, the same defaults WordBoardActivity starts with.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityWordBoardShowBinding;

public class WordBoardShowActivity extends BaseActivity<ActivityWordBoardShowBinding> {

    @Override
    public String getPageName() {
        return stringDecrypt("", 103);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Hides the status and navigation bars so the text fills the display.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
        binding.txt.setText(getIntent().getStringExtra(stringDecrypt("", 103)));
        binding.txt.setTextColor(getIntent().getIntExtra(stringDecrypt("", 103), -1));
        // The int size goes to setTextSize(float), which interprets it in sp units.
        binding.txt.setTextSize(getIntent().getIntExtra(stringDecrypt("", 103), 120));
        binding.txt.setBackgroundColor(getIntent().getIntExtra(stringDecrypt("", 103), -16777216));

    }

    // Decodes a hex string with a running XOR keyed by i
    public static String stringDecrypt(String str, int i) {
        // Same hex-and-XOR chain as the other screens. Key 103 (0x67) gives a chain key of
        // 0x67^0x7C = 0x1B, and the first byte is XORed with 0x3C.
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] result = new byte[len];
            for (int pos = 0; pos < len; pos++) {
                result[pos] = (byte) ((("".indexOf(chars[pos * 2])) << 4) | (("".indexOf(chars[pos * 2 + 1]))));
            }
            byte keyByte = (byte) (i ^ 0x7c);
            byte tempByte = (byte) (result[0] ^ 0x3c);
            result[0] = tempByte;
            for (int idx = 1; idx < len; idx++) {
                tempByte = (byte) (tempByte ^ (result[idx]) ^ keyByte);
                result[idx] = tempByte;
            }
            return new String(result, "");
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }
}
