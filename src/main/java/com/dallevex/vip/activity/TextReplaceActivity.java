/*
 * Replaces every literal occurrence of one typed string with another inside a third, shows the
 * result and a toast. initActivity sets up bars, toolbar and listeners, and the floating button's
 * margins are recomputed on each insets dispatch so it clears the system bars.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityTextReplaceBinding;
import com.dallevex.vip.utils.CommonUtils;

@Inverse("")
public class TextReplaceActivity extends BaseActivity<ActivityTextReplaceBinding> {

    @Override
    public String getPageName() {
        return stringDecrypt("", 39);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initActivity(Bundle bundle) {
        // Dark status-bar text and navigation icons are used for every uiMode value other than 33.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 39));
        binding.ctl.setSubtitle(stringDecrypt("", 39));
        binding.toolbar.setNavigationOnClickListener(TextReplaceActivity.this::goBack);
        CommonUtils.setInsetsPadding(binding.linear, 10);
        ViewUtils.doOnApplyWindowInsets(binding.fab, this::applyFabInsets);
        binding.fab.setOnClickListener(TextReplaceActivity.this::replaceText);
    }

    void goBack(View view) {
        onBackPressed();
    }

    private WindowInsetsCompat applyFabInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        CoordinatorLayout.LayoutParams marginLayoutParams = (CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams();
        // Every side gets 20dp and the bottom also adds the system-window bottom inset, e.g. at
        // density 2 with a 48px inset the bottom margin is 40 + 48 = 88px.
        marginLayoutParams.setMargins((int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20),
                (int) ViewUtils.dpToPx(context, 20), insets.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(context, 20));
        // The insets are returned unconsumed, so they still reach other views.
        return insets;
    }

    void replaceText(View v) {
        com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        // String.replace matches literally, not as a regex: "a-b-c" with "-" and "+" gives
        // "a+b+c". An empty search text inserts the replacement around every character, so "ab"
        // becomes "-a-b-".
        binding.textview.setText(String.valueOf(binding.textInputEditText1.getText()).replace(String.valueOf(binding.textInputEditText2.getText()), String.valueOf(binding.textInputEditText3.getText())));
        Toast.makeText(context, stringDecrypt("", 39), Toast.LENGTH_SHORT).show();
    }

    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String str, int key) {
        try {
            // Two input characters make one output byte, so an odd trailing character is ignored.
            int n = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] buf = new byte[n];
            for (int i = 0; i < n; i++) {
                // A character's position in the lookup string gives a 4-bit value, and the first
                // of each pair is the high nibble.
                buf[i] = (byte) ((("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1])));
            }
            // With key 39 this is 0x27 ^ 0x18 = 0x3F.
            byte updateKey = (byte) (key ^ 0x18);
            byte prev = (byte) (buf[0] ^ 0x75);
            buf[0] = prev;
            for (int i2 = 1; i2 < n; i2++) {
                // Each byte is XORed with the previously decoded byte and updateKey, so it decodes
                // correctly only if every earlier byte did.
                prev = (byte) (prev ^ buf[i2] ^ updateKey);
                buf[i2] = prev;
            }
            return new String(buf, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including input shorter than two characters where buf[0] does not
            // exist, yields the empty string.
            return "";
        }

    }

    // Entry point DispatchCallback calls
    public static WindowInsetsCompat configureFabForInsets(TextReplaceActivity a, View v, WindowInsetsCompat insets, ViewUtils.RelativePadding p) { return a.applyFabInsets(v, insets, p); }
}
