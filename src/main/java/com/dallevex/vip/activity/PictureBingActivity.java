/*
 * Shows a collapsing-toolbar screen with a pull-to-refresh list whose data is fetched over HTTP.
 * The refresh layout starts a load as soon as the screen is set up. Each load builds a request and
 * hands the response to PictureBingActivity$1, which fills map and listmap and sets the list's
 * adapter. Static accessors let that callback and the listener objects reach the private fields
 * and methods. The URL and the titles come from stringDecrypt with key 0x4e.
 */
package com.dallevex.vip.activity;

import com.google.android.exoplayer2.CueGroupItemRefreshRouter;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureBingBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import http.HttpRequest;

@Inverse("")
public class PictureBingActivity extends BaseActivity<ActivityPictureBingBinding> {



    /**
     * Parsed response body, replaced as a whole by each successful load.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Items given to the adapter. A load replaces the reference, so an adapter built earlier keeps
     * the old list.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();


    private void onNavigationClick(View view) {
        // The toolbar's back arrow behaves like the system back action.
        onBackPressed();
    }

    private void refreshData(RefreshLayout layout) {
        boolean vpnConnected = CommonUtils.isVpnConnected();
        // Returns before any request is built when a VPN is connected.
        if (vpnConnected) return;
        HttpRequest req = new HttpRequest();
        // The URL is decoded with the same key as the page's texts.
        req.url = stringDecrypt("",0x4e);
        // The response is handled by PictureBingActivity$1's onSuccess or onFailure.
        req.build().enqueue(new PictureBingActivity$1(this));
    }

    /**
     * Decodes in the same way as the other versions: character pairs become bytes, the first byte
     * is XORed with 0x45, and each later byte with its decoded predecessor and key ^ 0x37. With
     * key 0x4e that chain byte is 0x79. Failures are printed and yield an empty string.
     */
    public static String stringDecrypt(String encryptedText, int key) {
        try {
            int len = encryptedText.length() / 2;
            char[] charArray = encryptedText.toCharArray();
            byte[] decryptedBytes = new byte[len];

            // Decode hex to byte array
            for (int i = 0; i < len; ++i) {
                int high = "".indexOf(charArray[i * 2]) << 4;
                int low = "".indexOf(charArray[i * 2 + 1]);
                decryptedBytes[i] = (byte) (high | low);
            }

            // Prepare the initial decryption key
            byte initialValue = (byte) (key ^ 0x37);

            // Perform the decryption process
            decryptedBytes[0] = (byte) (decryptedBytes[0] ^ 0x45);
            for (int i = 1; i < len; ++i) {
                // Reverse the encryption process for subsequent characters
                byte temp = decryptedBytes[i];
                decryptedBytes[i] = (byte) (temp ^ decryptedBytes[i - 1] ^ initialValue);
            }

            return new String(decryptedBytes, ""); // Return the decrypted string
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    // Accessors used by the refresh callback and the listener classes
    public static void dispatchRefresh(PictureBingActivity activity, RefreshLayout layout) {
        activity.refreshData(layout);
    }

    public static void setListmap(PictureBingActivity activity, ArrayList listmap) {
        // Stores whatever list it is given, including null when the response lacks the expected
        // entry.
        activity.listmap = listmap;
    }

    public static HashMap getMap(PictureBingActivity activity) {
        return activity.map;
    }

    public static void setMap(PictureBingActivity activity, HashMap map) {
        activity.map = map;
    }

    public static ArrayList getListmap(PictureBingActivity activity) {
        return activity.listmap;
    }

    public static void dispatchNavigationClick(PictureBingActivity activity, View view) {
        activity.onNavigationClick(view);
    }

    @Override
    public String getPageName() {
        return stringDecrypt("",0x4e);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Draws under transparent bars and pads the toolbar below the status bar. Dark bar icons
        // are used unless uiMode is exactly 0x21, night mode with the normal UI type.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21)
                .init();
        this.setSupportActionBar(binding.toolbar);
        this.binding.ctl.setTitle(stringDecrypt("",0x4e));
        this.binding.ctl.setSubtitle(stringDecrypt("",0x4e));
        this.binding.toolbar.setNavigationOnClickListener(new ActivityNavClickListener(this,7));
        CommonUtils.setInsetsPadding(binding.rv, 10);
        // Keeps up to 999 off-screen item views cached, so scrolling back does not rebind them.
        binding.rv.setItemViewCacheSize(999);
        binding.srl.setOnRefreshListener(new CueGroupItemRefreshRouter(this, 3));
        // Starts a refresh with no delay, which fires the listener registered on the line above
        // and so the first load.
        binding.srl.autoRefresh(0);
    }
}
