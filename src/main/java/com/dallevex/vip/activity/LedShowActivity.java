/*
 * Shows the marquee full screen with the system bars hidden, taking the text, colors, size and
 * speed from the launching intent's extras. Missing numeric extras fall back to white text, size
 * 120, speed 12 and a black background.
 */
package com.dallevex.vip.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityLedShowBinding;

public class LedShowActivity extends BaseActivity<ActivityLedShowBinding> {

    // Decodes an encoded string: each pair of characters forms one byte, then the bytes are XOR-chained with the key.
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            String codes = "";
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                b[i] = (byte) (codes.indexOf(chars[2 * i]) << 4 | codes.indexOf(chars[2 * i + 1]));
            }
            // Uses the same pair-to-byte step and chained XOR as LedActivity's stringDecrypt but
            // with its own key and first-byte constants. Strings passed here must therefore be
            // encoded for this class.
            byte k2 = (byte) (key ^ 0x46);
            b[0] ^= 0x3D;
            for (int i = 1; i < b.length; i++) {
                b[i] = (byte) (b[i] ^ b[i - 1] ^ k2);
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .init();
        // getStringExtra returns null when the extra is absent, so the content is then null.
        binding.mv.setContent(getIntent().getStringExtra(stringDecrypt("", 2)));
        binding.mv.setTextColor(getIntent().getIntExtra(stringDecrypt("", 2), Color.WHITE));
        // The size is used exactly as sent, unlike the LedActivity preview, which halves the
        // slider value.
        binding.mv.setTextSize(getIntent().getIntExtra(stringDecrypt("", 2), 120));
        binding.mv.setTextSpeed(getIntent().getIntExtra(stringDecrypt("", 2), 12));
        binding.mv.setBackgroundColor(getIntent().getIntExtra(stringDecrypt("", 2), Color.BLACK));
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 2);
    }
}
