/*
 * Activity that sets up an edge-to-edge toolbar page and a list, then loads its data over HTTP.
 * Its page name, title, subtitle and request URL all come from the local hex-and-XOR string
 * decoder. Setup runs in initActivity: bar styling, toolbar and back navigation, list padding and
 * caching, then the request. A connected VPN stops setup before the request is made. The enqueued
 * callback object receives this activity to handle the response.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.SgameQueryAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivitySgameQueryBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

@Inverse("")
public class SgameQueryActivity extends BaseActivity<ActivitySgameQueryBinding> {
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private String[] skin_name;

    // 解密混淆字符串
    public static String stringDecrypt(String data, int key) {

        try {
            // Two characters encode one byte, so 10 characters give 5 bytes and an odd trailing
            // character is dropped.
            int length = data.length() / 2; // 密文二进制字节数
            char[] ckey = data.toCharArray();
            byte[] bytes = new byte[length];
            // 16进制数字字符串 转换 储存起来
            for (int i = 0; i < length; i++) {
                // Even-index character supplies the high nibble, shifted left 4; the odd-index one
                // is OR'd in as the low nibble.
                int high = "".indexOf(ckey[2 * i]) << 4;
                bytes[i] = (byte) ("".indexOf(ckey[2 * i + 1]) | high);
            }
            // For key 0x5f, k = 0x5f ^ 0x0d = 0x52.
            byte k = (byte) (key ^ 0x0d);
            byte q = (byte) (bytes[0] ^ 0x6f);
            bytes[0] = q;
            // Each byte is XOR'd with the previous decoded byte and k, so decoding must run left
            // to right and one changed input byte alters every later output byte.
            for (int i = 1; i < length; i++) {
                q = (byte) (q ^ bytes[i] ^ k);
                bytes[i] = q;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public String getPageName() {
        return stringDecrypt("", 0x5f);
    }

    @Override
    public void initActivity(Bundle bundle) {
        // 33 equals UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES; the whole uiMode is compared, so any
        // other type bits also select dark font and icons.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).
                statusBarDarkFont(getResources().getConfiguration().uiMode != 33).
                navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).
                init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 0x5f));
        binding.ctl.setSubtitle(stringDecrypt("", 0x5f));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        CommonUtils.setInsetsPadding(binding.rv, 10);
        // A cache of 999 keeps item views attached instead of rebinding them while scrolling.
        binding.rv.setItemViewCacheSize(999);
        // Returns before the request, leaving the list empty while a VPN is connected.
        if (CommonUtils.isVpnConnected()) return;
        // Builder shows a loading indicator on this context; the request runs asynchronously.
        http.HttpRequest builder = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
        builder.url = stringDecrypt("", 0x5f);
        builder.build().enqueue(new SgameQueryActivity$1(this));
    }

    /** Back arrow, as ActivityClickDispatcher2 calls it. */
    public static void onNavigateBackClick(SgameQueryActivity activity, android.view.View view) {
        activity.onBackPressed();
    }

    // 解密混淆字符串
    public static String decodeString(String enString) {
        try {
            int length = enString.length() / 2; // 密文二进制字节数
            char[] ckey = enString.toCharArray();
            byte[] bytes = new byte[length];
            // 16进制数字字符串 转换 储存起来
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(ckey[2 * i]) << 4;
                bytes[i] = (byte) ("".indexOf(ckey[2 * i + 1]) | high);
            }
            // Same scheme as stringDecrypt, but the first byte uses 0x5c instead of 0x6f, so no
            // key argument there reproduces this output.
            byte k = (byte) 14;
            byte q = (byte) (bytes[0] ^ 0x5c);
            bytes[0] = q;
            for (int i = 1; i < length; i++) {
                q = (byte) (q ^ bytes[i] ^ k);
                bytes[i] = q;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
