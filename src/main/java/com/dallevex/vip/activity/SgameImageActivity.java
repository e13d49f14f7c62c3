/*
 * A two-list image screen. On start, unless a VPN is connected, it requests the first list, which
 * ImageQueryCallback shows in rv. Choosing a row calls loadImage, then getImage, which registers a
 * refresh listener for that key and triggers it at once. The listener runs onGetImage, which
 * requests that key. listmap1 and skin_name are shared with the callbacks through static
 * accessors, because those callbacks live in other classes.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivitySgameImageBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

@Inverse("")
public class SgameImageActivity extends BaseActivity<ActivitySgameImageBinding> {

    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Rows for rv1; ImageRefreshCallback clears and refills them through getListmap1.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * Names split from the latest refresh response; ImageRefreshCallback writes and reads them
     * through setSkinName and getSkinName.
     */
    private String[] skin_name;

    @Override
    public String getPageName() {
        return stringDecrypt("", 69);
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
        binding.ctl.setTitle(stringDecrypt("", 69));
        binding.ctl.setSubtitle(stringDecrypt("", 69));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        CommonUtils.setInsetsPadding(binding.rv, 10);
        CommonUtils.setInsetsPadding(binding.rv1, 10);
        // With a VPN connected, no request is sent and both lists stay empty.
        if (!CommonUtils.isVpnConnected()){
            http.HttpRequest request = new http.HttpRequest();
            request.url = stringDecrypt("", 69);
            // The request carries the system WebView's default user agent string.
            request.addHeader(stringDecrypt("", 69), WebSettings.getDefaultUserAgent(context));
            request.build().enqueue(new ImageQueryCallback(this));
        }
    }

    private void getImage(String key) {
        // Replacing the listener on each call makes a later pull-to-refresh reload the most
        // recently chosen key.
        binding.srl.setOnRefreshListener(refreshLayout -> onGetImage(key, refreshLayout));
        // autoRefresh(0) starts a refresh with no delay, which fires the listener and so calls
        // onGetImage.
        binding.srl.autoRefresh(0);
    }

    public void onGetImage(String key, com.scwang.smart.refresh.layout.api.RefreshLayout refresh) {
        if (!CommonUtils.isVpnConnected()){
            http.HttpRequest request = new http.HttpRequest();
            request.url = key;
            request.addHeader(stringDecrypt("", 69), WebSettings.getDefaultUserAgent(context));
            request.build().enqueue(new SgameImageActivity$1(this, key));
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
            // Every call in this class passes 69, and 69 ^ 0x4b gives 0x0e as the chain key.
            byte key = (byte) (seed ^ 0x4b);
            byte xor1 = (byte) (bytes[0] ^ 0x4f);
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

    public static void setSkinName(SgameImageActivity activity, String[] skinName) {
        activity.skin_name = skinName;
    }

    public static String[] getSkinName(SgameImageActivity activity) {
        return activity.skin_name;
    }

    /** Back arrow, as DownloadClickListener calls it. */
    public static void invokeInitBackLambda(SgameImageActivity activity, android.view.View view) {
        activity.onBackPressed();
    }

    public static void loadImage(SgameImageActivity activity, String key) {
        activity.getImage(key);
    }

    public static ArrayList<HashMap<String, Object>> getListmap1(SgameImageActivity activity) {
        return activity.listmap1;
    }
}
