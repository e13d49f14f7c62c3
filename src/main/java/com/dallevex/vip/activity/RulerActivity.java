/*
 * Full-screen on-screen ruler whose scale the user tunes with a slider. At start, a scale read
 * from private shared preferences, or 2.54 when nothing is stored, is applied to both the ruler
 * and the slider. Moving the slider rescales the ruler live, and releasing it writes the slider's
 * value to preferences for the next launch.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityRulerBinding;

@Inverse("")
public class RulerActivity extends BaseActivity<ActivityRulerBinding> {
    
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
            // Key byte: for key 98 (0x62) it is 0x62 ^ 0x3E = 0x5C.
            byte k = (byte)(key ^ 0x3E);
            byte d0 = (byte)(data[0] ^ 0x67);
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
        return stringDecrypt("", 98);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Status and navigation bars are hidden so the ruler can use the whole screen.
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        binding.rulerView.setUnitType(1);
        // The ruler and the slider read the same decoded file and key with the same default, so
        // they start in agreement; 2.54 applies until a value has been saved.
        binding.rulerView.setPixelsPerUnit((float)getSharedPreferences(stringDecrypt("", 98), Activity.MODE_PRIVATE).getFloat(stringDecrypt("", 98), (float)2.54d));
        binding.seekbar.setValue((float)getSharedPreferences(stringDecrypt("", 98), Activity.MODE_PRIVATE).getFloat(stringDecrypt("", 98), (float)2.54d));
        // Every value change rescales the ruler at once whether or not the user made it; nothing
        // is saved here.
        binding.seekbar.addOnChangeListener((slider, value, fromUser) -> binding.rulerView.setPixelsPerUnit(value));
        binding.seekbar.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                
                @Override
                public final void onStartTrackingTouch(@NonNull Slider slider) {}
                
                @Override
                public final void onStopTrackingTouch(@NonNull Slider slider) {
                    
                    getSharedPreferences(stringDecrypt5(""), Activity.MODE_PRIVATE).edit().putFloat(stringDecrypt5(""), slider.getValue()).apply();
                }
                // Decodes a hex string whose bytes are chained with a fixed XOR key.
                public static String stringDecrypt5(String str) {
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
                        byte k = (byte)(0x51);
                        byte d0 = (byte)(data[0] ^ 0x24);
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
        });
    }
    
}
