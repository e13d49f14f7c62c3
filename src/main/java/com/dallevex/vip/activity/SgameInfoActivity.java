/*
 * The info screen for the hero list. On start it styles the bars and toolbar, pads the list for
 * system insets, and, unless a VPN is connected, sends one request through a factory that also
 * shows a loading view. The response goes to SgameInfoActivity$1. Page name, title, subtitle and
 * request address all come from stringDecrypt with seed 43.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivitySgameQueryBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

@Inverse("王者一图识英雄")
public class SgameInfoActivity extends BaseActivity<ActivitySgameQueryBinding> {

    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private String[] skin_name;

    @Override
    public String getPageName() {
        return stringDecrypt("", 43);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 43));
        binding.ctl.setSubtitle(stringDecrypt("", 43));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        CommonUtils.setInsetsPadding(binding.rv, 10);
        // Keeps up to 999 off-screen item views, so a long list is rarely rebound while scrolling.
        binding.rv.setItemViewCacheSize(999);
        if (!CommonUtils.isVpnConnected()){
            // This factory shows a loading view as it creates the request, so the response or
            // failure handling must close it.
            http.HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
            request.url = stringDecrypt("", 43);
            request.build().enqueue(new SgameInfoActivity$1(this));
        }
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from the seed.
    public static String stringDecrypt(String str, int seed) {
        try {
            byte[] bytes = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            for (int i = 0; i < bytes.length; ++i) {
                int index = i * 2;
                bytes[i] = (byte) ("".indexOf(charArray[index + 1]) | ("".indexOf(charArray[index]) << 4));
            }
            // Every call here passes 43, and 43 ^ 0x14 gives 0x3f as the chain key.
            byte key = (byte) (seed ^ 0x14);
            byte xor1 = (byte) (bytes[0] ^ 0x2f);
            bytes[0] = xor1;
            for (int i = 1; i < bytes.length; ++i) {
                xor1 = (byte) (xor1 ^ bytes[i] ^ key);
                bytes[i] = xor1;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
