/*
 * Screen that shows a list of items loaded from a remote JSON source. initActivity styles the
 * system bars and toolbar and sets decoded title strings. Only when no VPN is connected, it also
 * starts a request whose callback fills map and listmap and installs the adapter. The static
 * accessors give that separate callback class access to the private fields. performNavigationClick
 * lets an outside listener reach the private back handler. Display strings and the URL pass
 * through stringDecrypt with key 30.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityAvatarOneBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

@Inverse("")
public class AvatarOneActivity extends BaseActivity<ActivityAvatarOneBinding> {

    /**
     * Initialized empty so reads before a reply see an empty container rather than null; the
     * callback replaces these references instead of filling them.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 30));
        binding.ctl.setSubtitle(stringDecrypt("", 30));
        binding.toolbar.setNavigationOnClickListener(new ActivityNavClickListener(this, 0));
        CommonUtils.setInsetsPadding(binding.rv,10);
        // Keeps up to 999 off-screen item views cached, so scrolling back reuses them without
        // rebinding.
        binding.rv.setItemViewCacheSize(999);
        // With a VPN active no request is made and showLoadingAndCreate is never called, so the
        // list stays empty.
        if (!CommonUtils.isVpnConnected()) {
            http.HttpRequest builder = LoadingHttpRequestFactory.showLoadingAndCreate(context);
            builder.url = stringDecrypt("", 30);
            // The reply arrives asynchronously; the callback then dismisses the dialog and fills
            // the list.
            builder.build().enqueue(new AvatarOneActivity$1(this));
        }
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 30);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    public static ArrayList<HashMap<String, Object>> getListmap(AvatarOneActivity activity) {
        return activity.listmap;
    }

    public static void setMap(AvatarOneActivity activity, HashMap<String, Object> map) {
        activity.map = map;
    }

    public static void setListmap(AvatarOneActivity activity, ArrayList<HashMap<String, Object>> listmap) {
        activity.listmap = listmap;
    }

    public static HashMap<String, Object> getMap(AvatarOneActivity activity) {
        return activity.map;
    }

    /**
     * Static bridge so a listener outside this class can reach the private onNavigationClick,
     * which only goes back.
     */
    public static void performNavigationClick(AvatarOneActivity activity, View view) {
        activity.onNavigationClick(view);
    }

    // Decodes a hex-encoded, XOR-chained string using the given key.
    public static String stringDecrypt(String encryptedText, int key) {
        try {
            final String mKey = "";
            int length = encryptedText.length() / 2;
            char[] hexChars = encryptedText.toCharArray();
            byte[] res = new byte[length];
            for (int i = 0; i < length; i++) {
                // Same hex-pair step as the callback's decoder: positions in mKey give the high
                // and low four bits.
                res[i] = (byte) ((mKey.indexOf(hexChars[2 * i]) << 4) | mKey.indexOf(hexChars[2 * i + 1]));
            }
            // With key 30 the chain value is 30 ^ 0x17 = 9. Raw bytes 0x41, 0x10 decode to 0x41 ^
            // 0x54 = 0x15, then 0x15 ^ 0x10 ^ 9 = 0x0C.
            byte a = (byte) (key ^ 0x17);
            byte b = (byte) (res[0] ^ 0x54);
            res[0] = b;
            for (int i = 1; i < length; i++) {
                b = (byte) (b ^ res[i] ^ a);
                res[i] = b;
            }
            return new String(res, "");
        } catch (Exception e) {
            // Any exception is printed and yields an empty string, so callers such as the title
            // setters receive text rather than an exception.
            e.printStackTrace();
        }
        return "";
    }
}
