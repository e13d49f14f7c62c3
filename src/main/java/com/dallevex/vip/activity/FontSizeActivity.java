/*
 * Lets the user pick one of five font scales (0.7, 0.85, 1, 1.15, 1.3) and write it to the system
 * settings. On start, initActivity hides the permission card when the permission is already held,
 * checks the toggle button that matches the current system value, and wires the buttons. The
 * toggle listener stores the choice in fontScales[0]. applyFontSize writes that value and
 * resetFontSize writes 1, each only when the permission check passes and otherwise showing a
 * toast.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityFontSizeBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;

@Inverse({"", "系统字体大小调节"})
public class FontSizeActivity extends BaseActivity<ActivityFontSizeBinding> {

    // One-element array so the button listener lambda can replace the chosen scale; it starts at
    // 1, so applying before any choice writes 1.
    private final Float[] fontScales = {1f};

    @Override
    public String getPageName() {
        return stringDecrypt("", 44);
    }

    @Override
    public void initActivity(Bundle bundle) {
        // Status and navigation icons are dark unless uiMode equals 33 exactly, so any other
        // combination of mode flags gives dark icons.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 44));
        binding.ctl.setSubtitle(stringDecrypt("", 44));
        binding.toolbar.setNavigationOnClickListener(this::goBack);
        CommonUtils.setInsetsPadding(binding.linear, 10);
        if (XXPermissions.isGranted(this, stringDecrypt("", 44))) {
            binding.qxCard.setVisibility(View.GONE);
        }
        // Each branch compares the stored float exactly, so a value such as 1.1 checks no button.
        // If the setting is missing, the first getFloat throws and no branch runs.
        try {
            if (Settings.System.getFloat(getContentResolver(), stringDecrypt("", 44)) == 0.7f) {
                binding.toggle.check(2131230832);
            }
            if (Settings.System.getFloat(getContentResolver(), stringDecrypt("", 44)) == 0.85f) {
                binding.toggle.check(2131230833);
            }
            if (Settings.System.getFloat(getContentResolver(), stringDecrypt("", 44)) == 1f) {
                binding.toggle.check(2131230834);
            }
            if (Settings.System.getFloat(getContentResolver(), stringDecrypt("", 44)) == 1.15f) {
                binding.toggle.check(2131230835);
            }
            if (Settings.System.getFloat(getContentResolver(), stringDecrypt("", 44)) == 1.3f) {
                binding.toggle.check(2131230836);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        binding.qx.setOnClickListener(this::requestPermission);
        // Only checked events update the scale; unchecking a button leaves fontScales[0] at the
        // last chosen value.
        binding.toggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (checkedId == 2131230832 && isChecked) {
                fontScales[0] = 0.7f;
            }
            if (checkedId == 2131230833 && isChecked) {
                fontScales[0] = 0.85f;
            }
            if (checkedId == 2131230834 && isChecked) {
                fontScales[0] = 1f;
            }
            if (checkedId == 2131230835 && isChecked) {
                fontScales[0] = 1.15f;
            }
            if (checkedId == 2131230836 && isChecked) {
                fontScales[0] = 1.3f;
            }
        });
        binding.button1.setOnClickListener(this::applyFontSize);
        binding.button2.setOnClickListener(this::resetFontSize);
    }

    void goBack(View view) {
        onBackPressed();
    }

    private void requestPermission(View view) {
        var permissionRequest = new XXPermissions(this);
        permissionRequest.permission(stringDecrypt("", 44));
        permissionRequest.request(new OnPermissionCallback() {
            @Override
            public final void onGranted(@NonNull ArrayList permissions, boolean doNotAskAgain) {
                // With a false flag the card stays visible, so the user can press the button
                // again.
                if (doNotAskAgain) {
                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                    binding.qxCard.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onDenied(@NonNull ArrayList permissions, boolean doNotAskAgain) {
                // When the flag is true the library's permission screen opens for the denied
                // permissions; otherwise nothing happens.
                if (doNotAskAgain) {
                    XXPermissions.startPermissionActivity(FontSizeActivity.this, permissions);
                }
            }
        });
    }

    // Writes scale 1 without touching fontScales[0] or the checked button; a failed write is only
    // logged.
    private void resetFontSize(View view) {
        if (XXPermissions.isGranted(this, stringDecrypt("", 44))) {
            try {
                Settings.System.putFloat(getContentResolver(), stringDecrypt("", 44), 1f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, stringDecrypt("", 44), Toast.LENGTH_SHORT).show();
        }
    }

    // The toggle is not re-read here, so the value written is the last checked button's scale or
    // the initial 1.
    private void applyFontSize(View view) {
        if (XXPermissions.isGranted(this, stringDecrypt("", 44))) {
            try {
                Settings.System.putFloat(getContentResolver(), stringDecrypt("", 44), fontScales[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, stringDecrypt("", 44), Toast.LENGTH_SHORT).show();
        }
    }

    // Turns each pair of characters into one byte, using their positions in chars as high and low
    // nibbles, then undoes a running XOR: byte 0 is XORed with 0x62, and each later byte becomes
    // previous output ^ input ^ k, with k = 44 ^ 5 = 41 for these callers. Example: bytes 0x10,
    // 0x20 give 0x72, then 0x72 ^ 0x20 ^ 0x29 = 0x7B. An odd trailing character is dropped; input
    // shorter than two characters leaves bytes empty, so bytes[0] throws and the catch returns an
    // empty string.
    public static String stringDecrypt(String hex, int key) {
        try {
            String chars = "";
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] bytes = new byte[len];
            // hex转byte
            for (int i = 0; i < len; i++) {
                // A character missing from chars gives indexOf -1, which sets every bit of the
                // resulting byte.
                bytes[i] = (byte) ((chars.indexOf(hexChars[i * 2]) << 4) | chars.indexOf(hexChars[i * 2 + 1]));
            }

            byte[] keyBytes = new byte[1];
            keyBytes[0] = (byte) (key ^ 5);
            // 字节异或
            byte k = keyBytes[0];
            byte l = (byte) (bytes[0] ^ 0x62);
            bytes[0] = l;
            for (int i = 1; i < bytes.length; i++) {
                l = (byte) (l ^ bytes[i] ^ k);
                bytes[i] = l;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Entry points the shared dispatchers call
    public static void onItemClick(FontSizeActivity a, View v) { a.requestPermission(v); }
    // Same wrapper pattern for the apply button, so a dispatcher outside the class can reach the
    // private method.
    public static void onConfirmClick(FontSizeActivity a, View v) { a.applyFontSize(v); }
}
