/*
 * Lets the user grant one permission and then start or stop FloatingTimeService. The permission is
 * checked at setup to hide the prompt card, and checked again after a request to hide the card
 * with an animation. It is also checked before each start or stop; when it is missing, those taps
 * only show a toast.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.dallevex.vip.databinding.ActivityFloatTimeBinding;
import com.dallevex.vip.service.FloatingTimeService;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;

@Inverse("")
public class FloatTimeActivity extends BaseActivity<ActivityFloatTimeBinding> {


    @Override
    public String getPageName() {
        return stringDecrypt("", 81);
    }


    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Dark status and navigation icons unless uiMode is exactly night plus normal type.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 81));
        binding.ctl.setSubtitle(stringDecrypt("", 81));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        CommonUtils.setInsetsPadding(binding.linear, 10);


        // Check initial permission state
        if (XXPermissions.isGranted(this, stringDecrypt("", 81))) {
            // The permission is already granted at launch, so the request card is hidden from the
            // start.
            binding.qxCard.setVisibility(View.GONE);
        }

        binding.qx.setOnClickListener(view -> {
            requestOverlayPermission(view);
        });

        binding.button1.setOnClickListener(view -> {
            startFloatingService(view);
        });
        binding.button2.setOnClickListener(view -> {
            stopFloatingService(view);
        });
    }


    /**
     * Requests the single permission through XXPermissions. A denial whose flag marks further
     * prompts as blocked opens the system settings page for it. A grant whose flag marks every
     * requested permission as granted hides the card.
     */
    public void requestOverlayPermission(View view) {
        XXPermissions request = new XXPermissions(FloatTimeActivity.this);
        request.permission(stringDecrypt("", 81));
        request.request(new OnPermissionCallback() {

            @Override
            public void onDenied(@NonNull ArrayList permissions, boolean flag) {
                if (flag) {
                    XXPermissions.startPermissionActivity(FloatTimeActivity.this.context, permissions);
                }
            }

            @Override
            public void onGranted(@NonNull ArrayList permissions, boolean flag) {
                if (flag) {
                    // The transition animates the card's removal from the layout.
                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                    binding.qxCard.setVisibility(View.GONE);
                }
            }
        });
    }


    private void startFloatingService(View view) {
        // Rechecked on every tap because the grant can change after setup. When it is missing, the
        // service is not started and only the second toast appears.
        if (XXPermissions.isGranted(this, stringDecrypt("", 81))) {
            // Starting a service that is already running does not create a second instance;
            // Android only delivers another start request to it.
            startService(new Intent(this, FloatingTimeService.class));
            Toast.makeText(context, stringDecrypt("", 81), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, stringDecrypt("", 81), Toast.LENGTH_SHORT).show();
        }
    }


    private void stopFloatingService(View view) {
        // stopService is likewise called only with the permission granted, using an explicit
        // Intent naming the service class.
        if (XXPermissions.isGranted(this, stringDecrypt("", 81))) {
            Intent intent = new Intent();
            intent.setClass(this, FloatingTimeService.class);
            stopService(intent);
            Toast.makeText(context, stringDecrypt("", 81), Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(context, stringDecrypt("", 81), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Maps each character pair to one byte through its positions in a lookup string, high four
     * bits first. It then reverses a chain in which each byte was XORed with the previous decoded
     * byte and key ^ 0x03; for example, key 81 gives x = 0x51 ^ 0x03 = 0x52. On any exception it
     * prints the trace and returns an empty string.
     */
    public static String stringDecrypt(String input, int key) {
        try {
            int len = input.length() / 2;
            final char[] chars = input.toCharArray();
            final byte[] keyBytes = new byte[len];
            for (int k = 0; k < len; k++) {
                int i = k * 2;
                keyBytes[k] = (byte) (("".indexOf(chars[i]) << 4)
                        | "".indexOf(chars[i + 1]));
            }

            // Each byte is chained with the previously decoded byte and the key
            byte x = (byte) (key ^ 0x03);
            // The first byte has no earlier byte to chain with, so only a constant is XORed in.
            byte yk = (byte) (0x56 ^ keyBytes[0]);
            keyBytes[0] = yk;
            for (int i = 1; i < len; i++) {
                keyBytes[i] = (byte) (yk ^ keyBytes[i] ^ x);
                yk = keyBytes[i];
            }
            return new String(keyBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry point ActivityClickListener calls
    public static void onBackClick(FloatTimeActivity a, View v) { a.onBackPressed(); }
}
