/*
 * Main screen that hosts a single HomeTwoFragment inside a ViewPager2 with swiping turned off, on
 * a themed gradient background. Hilt injects the RouteLauncher, and initActivity passes it to the
 * fragment before the adapter is attached. getPageName supplies the page name decoded by
 * stringDecrypt.
 */
package com.dallevex.vip.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.RouteLauncher;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.databinding.ActivityHomeTwoBinding;
import com.dallevex.vip.fragment.HomeTwoFragment;
import com.dallevex.vip.service.db.ThemeHelper;


import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 主界面2
 */
@Inverse("")
public class HomeTwoActivity extends HiltBaseActivity<ActivityHomeTwoBinding> {
    /**
     * Injected before initActivity runs, so it is available when handed to the fragment.
     */
    @Inject
    RouteLauncher inverseAspect;

    /**
     * 解码十六进制编码并经异或链加密的字符串
     */
    public static String stringDecrypt(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Same hex-pair decoding and XOR chain as HomeIconActivity, but here the mask is the
            // key itself (69 gives 0x45) and the first byte uses 0x5c.
            byte mask = (byte) key;
            byte current = (byte) (bytes[0] ^ 0x5c);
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

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .titleBarMarginTop(binding.viewPager)
                .transparentBar()
                .statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
                .init();

        binding.activityMain.setBackground(ThemeHelper.createGradientBackground(context));

        // 设置ViewPager的数据和适配器
        ArrayList<Fragment> mFragments = new ArrayList<>();
        HomeTwoFragment homeTwoFragment = new HomeTwoFragment();
        // Set before the adapter is attached so the fragment already holds the launcher when it is
        // created.
        homeTwoFragment.setInverseAspect(inverseAspect);
        mFragments.add(homeTwoFragment);
        ViewPager2Adapter mAdapter = new ViewPager2Adapter(this, mFragments);
        // A limit equal to the fragment count (here 1) keeps every page alive once created.
        binding.viewPager.setOffscreenPageLimit(mFragments.size());
        binding.viewPager.setAdapter(mAdapter);
        // Swiping is disabled, so the page can only change through code.
        binding.viewPager.setUserInputEnabled(false);
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 69);
    }
}
