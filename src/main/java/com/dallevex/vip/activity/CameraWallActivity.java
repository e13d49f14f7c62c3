/*
 * Lets the user grant one runtime permission and then opens the system screen for choosing
 * CameraWallpaperService as wallpaper. initActivity hides the permission card qxCard when the
 * permission is already held. The qx button asks for it through XXPermissions and hides the card
 * with a transition once it is granted. button1 checks the permission again before launching the
 * wallpaper intent and shows a toast instead if it is missing.
 */
package com.dallevex.vip.activity;

import android.content.ComponentName;
import android.content.Intent;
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
import com.dallevex.vip.databinding.ActivityCameraWallBinding;
import com.dallevex.vip.service.CameraWallpaperService;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;

@Inverse("")
public class CameraWallActivity
        extends BaseActivity<ActivityCameraWallBinding> {

    private void onBackClick(View view) {
       onBackPressed();
    }
    private void onRequestPermissionClick(View view) {
        XXPermissions ip = new XXPermissions(this);
        ip.permission(stringDecrypt("" , 13));
        ip.request(new OnPermissionCallback() {
                @Override
                public final void onDenied(
                        @NonNull ArrayList p1, 
                        boolean p2) {
                    // In XXPermissions this flag signals that the user chose not to be asked
                    // again, so only then is the app settings page opened.
                    if(p2){
                        XXPermissions.startPermissionActivity(CameraWallActivity.this, p1);
                    }
                }

                @Override
                public final void onGranted(
                        @NonNull ArrayList p1, 
                        boolean p2) {
                    // The flag reports that all requested permissions were granted; with one
                    // permission requested it matches that single grant.
                    if(p2){
                        TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                        binding.qxCard.setVisibility(View.GONE);
                    }
                }
            });
    }
    private void onStartWallpaperClick(View view) {
        // Checked again at launch, since the permission can be revoked after the page opened.
        if (XXPermissions.isGranted(this ,
                stringDecrypt("" , 13))) {
            try {
                Intent intent = new Intent(stringDecrypt("" , 13));
                // The extra names this app's CameraWallpaperService as the component the system
                // screen should offer.
                intent.putExtra(stringDecrypt("" , 13),
                        new ComponentName(context, 
                                CameraWallpaperService.class));
                startActivity(intent);
            } catch (Exception e) {
                // A launch failure, such as no activity handling the action, is only logged and
                // the page stays as it is.
                e.printStackTrace();
            }
            
        } else {
            Toast.makeText(context , 
                    stringDecrypt("" , 13), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public String getPageName() {
        return stringDecrypt("" , 13);
    }
    
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
            .transparentBar()
            .titleBar(binding.toolbar)
            .statusBarDarkFont(getResources()
                    .getConfiguration().uiMode !=
                    33)
            .navigationBarDarkIcon(getResources()
                                   .getConfiguration().uiMode != 33)
            .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("" , 13));
        binding.ctl.setSubtitle(stringDecrypt("" , 13));
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        CommonUtils.setInsetsPadding(binding.linear, 
                10);
        // Hides the request card at start when nothing needs asking.
        if(XXPermissions.isGranted(this, 
                stringDecrypt("" , 13))){
            binding.qxCard.setVisibility(View.GONE);
        }
        binding.qx.setOnClickListener(this::onRequestPermissionClick);
        binding.button1.setOnClickListener(this::onStartWallpaperClick);
    }

    /**
     * Same pair-to-byte unpacking and chained XOR as in BuyerWelfareActivity, with first-byte
     * constant 66 and key v ^ 58; for v = 13 the key is 13 ^ 58 = 55.
     */
    public static String stringDecrypt(String encryptedValue, int v) {
        try {
            int byteCount = encryptedValue.length() / 2;
            String secretKey = "";
            char[] values = encryptedValue.toCharArray();
            byte[] encryptedBytes = new byte[byteCount];
            for (int i = 0; i < byteCount; i++) {
                encryptedBytes[i] = (byte) ((secretKey.indexOf(values[i * 2]) << 4) | secretKey.indexOf(values[i * 2 + 1]));
            }
            byte key = (byte) (v ^ 58);
            byte last = (byte) (66 ^ encryptedBytes[0]);
            encryptedBytes[0] = (byte) last;
            for (int i = 1; i < byteCount; i++) {
                last = (byte) (last ^ encryptedBytes[i] ^ key);
                encryptedBytes[i] = (byte) last;
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
