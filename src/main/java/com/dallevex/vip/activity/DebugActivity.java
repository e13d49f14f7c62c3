/*
 * Shows the string passed in the intent under the name of ConfigKeys.Extra.TEXT, below a toolbar
 * whose title and subtitle are decoded strings. The floating button's margins are recomputed from
 * the window insets so it stays above the navigation bar. Pressing back ends every activity in the
 * task that shares this affinity, so the app closes instead of returning to an earlier screen.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityDebugBinding;
import com.dallevex.vip.utils.CommonUtils;

public class DebugActivity extends BaseActivity<ActivityDebugBinding> {

    @Override
    public String getPageName() {
        // Key 20 gives the decoder mask 0x14 ^ 0x3b = 0x2f.
        return stringDecrypt("", 20);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initActivity(Bundle bundle) {
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        binding.toolbar.setTitle(stringDecrypt("", 20));
        binding.toolbar.setSubtitle(stringDecrypt("", 20));
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Insets padding for the content uses the value 10 here, against 20 in the reading screen.
        CommonUtils.setInsetsPadding(binding.linear, 10);
        // The callback runs again whenever the window insets change, for example on rotation.
        ViewUtils.doOnApplyWindowInsets(binding.fab, (v, insets, initialPadding) -> applyWindowInsets(v, insets, initialPadding));
        // A missing extra yields null, which a TextView shows as empty text.
        binding.text.setText(getIntent().getStringExtra(ConfigKeys.Extra.TEXT.name()));
        binding.fab.setOnClickListener(v -> DebugActivity.handleFabClick(v));
    }

    /**
     * Each margin is 20dp, and the bottom margin also adds the system window bottom inset. At
     * density 2.0 with a 48px inset, the bottom margin is 40 + 48 = 88px. The insets are returned
     * unconsumed so other views still receive them.
     */
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding initialPadding) {
        ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams()).setMargins((int)ViewUtils.dpToPx(context,20),(int)ViewUtils.dpToPx(context,20),(int)ViewUtils.dpToPx(context,20),windowInsets.getSystemWindowInsetBottom()+(int)ViewUtils.dpToPx(context,20));
        return windowInsets;
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the normal back handling, so activities below this one in the task are
        // finished too.
        finishAffinity();
    }
    
    static void handleFabClick(View view) {
    }

    // Decodes an obfuscated hex string with a rolling XOR derived from the key
    public static String stringDecrypt(String encoded, int key) {
        // Decodes hex pairs with a rolling XOR. The mask is key ^ 0x3b and the first byte is XORed
        // with 0x5a; each later byte is XORed with the previous decoded byte and the mask. Empty
        // input fails at bytes[0] and the catch returns "".
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x3b);
            byte current = (byte) (bytes[0] ^ 0x5a);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
