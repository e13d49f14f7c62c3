/*
 * Shows a full-screen web page for the URL passed in the starting Intent. initActivity hides the
 * system bars, shows a loading dialog, and builds an AgentWeb view inside the root layout. The
 * chrome client dismisses that dialog once loading reports 100 percent. Links that would open
 * another page are disallowed, and the user agent is reset to the platform default after the view
 * is created.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityGameBrowserBinding;
import com.dallevex.vip.utils.CommonUtils;

public class GameBrowserActivity extends BaseActivity<ActivityGameBrowserBinding> {

    private AgentWeb mAgentWeb;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // Only the final progress value closes the dialog, so if a load never reaches 100 the
            // dialog stays; dismiss errors are just logged.
            if (newProgress == 100) {
                try {
                    CommonUtils.dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public String getPageName() {
        return stringDecrypt("", 67);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        CommonUtils.showLoadingDialog(this);
        final var url = getIntent().getStringExtra(stringDecrypt("", 67));
        // -1 by -1 is MATCH_PARENT in both directions, and the transparent indicator makes the
        // progress bar invisible while the loading dialog covers the wait.
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(binding.root, new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator(getResources().getColor(android.R.color.transparent)).setWebView(new AgentWebView(context)).setWebChromeClient(mWebChromeClient).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).createAgentWeb().ready().go(url);
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mAgentWeb.getWebCreator().getWebView().setScrollBarSize(0);
        // Runs after createAgentWeb, so it replaces whatever agent string the library set with the
        // platform default.
        mAgentWeb.getWebCreator().getWebView().getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(this));
    }

    @Override
    public void onBackPressed() {
        // super handles the back press first; supportFinishAfterTransition then finishes with any
        // shared-element transition.
        super.onBackPressed();
        supportFinishAfterTransition();
    }

    /**
     * Character pairs become bytes, byte 0 is XORed with 0x35, and each later byte becomes
     * previous output ^ input ^ k, with k = 67 ^ 0x6D = 0x2E for these calls.
     */
    public static String stringDecrypt(String hex, int key) {
        try {
            String chars = "";
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] bytes = new byte[len];
            // hex转byte
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ((chars.indexOf(hexChars[i * 2]) << 4) | chars.indexOf(hexChars[i * 2 + 1]));
            }

            byte[] keyBytes = new byte[1];
            keyBytes[0] = (byte) (key ^ 0x6d);
            // 字节异或
            byte k = keyBytes[0];
            byte l = (byte) (bytes[0] ^ 0x35);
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
}
