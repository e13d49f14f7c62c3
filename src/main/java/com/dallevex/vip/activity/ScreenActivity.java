/*
 * cycleBackgroundColor steps a counter through three background colours and closes the activity on
 * the call after the last one. initActivity hides the system bars and attaches a click listener to
 * the root view; the position field is the only state kept between calls.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityScreenBinding;

@Inverse("")
public class ScreenActivity extends BaseActivity<ActivityScreenBinding> {
    
    /**
     * Colours shown so far: 0 before the first, 3 after white; it never goes past 3.
     */
    private int position = 0;
    
    // Decodes a hex string whose bytes are chained with an XOR key.
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            String hex = "";
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int highBits = hex.indexOf(chars[i * 2]) << 4;
                int lowBits = hex.indexOf(chars[i * 2 + 1]);
                data[i] = (byte) (highBits | lowBits);
            }
            byte k = (byte)(key ^ 0x52);
            byte d0 = (byte)(data[0] ^ 0x54);
            data[0] = d0;
            for (int j = 1; j < len; j++) {
                byte dj = (byte)(data[j] ^ d0 ^ k);
                data[j] = dj;
                d0 = dj;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    

    @Override
    public String getPageName() {
        return stringDecrypt("", 118);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Bars are hidden so the colour fills the whole display.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
        binding.getRoot().setOnClickListener(new ActivityClickListener3(this, 4));
    }
    
    // Each tap shows the next test colour; the tap after the last one closes the screen.
    public static void cycleBackgroundColor(ScreenActivity activity, View _v) {
                // The checks run from 3 down to 0, so each call advances one step. In ascending
                // order one call would pass every branch and jump from 0 to 3, leaving white as
                // the only colour seen.
                if (activity.position == 3) {
                    // No return follows, but position stays 3, so none of the later branches
                    // match.
                    activity.supportFinishAfterTransition();
                }
                if (activity.position == 2) {
                    activity.binding.getRoot().setBackgroundColor(0xFFFFFFFF);
                    activity.position++;
                }
                if (activity.position == 1) {
                    activity.binding.getRoot().setBackgroundColor(0xFF0000FE);
                    activity.position++;
                }
                // First call: 0 paints 0xFF00FF01 and moves to 1. The next calls paint 0xFF0000FE
                // and then white 0xFFFFFFFF, and the one after that closes the screen.
                if (activity.position == 0) {
                    activity.binding.getRoot().setBackgroundColor(0xFF00FF01);
                    activity.position++;
                }
    }
    
}
