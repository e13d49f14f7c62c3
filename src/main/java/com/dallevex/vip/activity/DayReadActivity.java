/*
 * Fetches a web page and shows one extract of it as an article: a title and subtitle in the
 * collapsing toolbar and an HTML body in a text view. initActivity styles the bars, blanks the
 * titles and calls get(), and the refresh menu item calls get() again. get() sends a request only
 * when no VPN is connected, and its callback cuts one section out of the response and then cuts
 * the title, subtitle and body out of that section. Page name, menu title, URL, header name and
 * markers all come from the two XOR decoders.
 */
package com.dallevex.vip.activity;

import android.view.View;
import android.os.Bundle;
import http.HttpRequest;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;

import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityDayReadBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

@Inverse("")
public class DayReadActivity extends BaseActivity<ActivityDayReadBinding> {

    @Override
    public String getPageName() {
        // Key 18 gives the decoder mask 0x12 ^ 0x59 = 0x4b.
        return stringDecrypt("", 18);
    }

    @Override
    public void initActivity(Bundle bundle) {
        // uiMode 33 is UI_MODE_TYPE_NORMAL plus UI_MODE_NIGHT_YES, so only that exact value
        // switches to light status text and icons.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        setSupportActionBar(binding.toolbar);
        // Titles stay empty until a response has been parsed.
        binding.ctl.setTitle("");
        binding.ctl.setSubtitle("");
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        CommonUtils.setInsetsPadding(binding.linear, 20);
        get();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item's id is Menu.NONE (0), which is the case onOptionsItemSelected matches to
        // trigger a refresh.
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, stringDecrypt("", 18))
                .setIcon(R.drawable.ic_refresh_white_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Any item whose id is 0 refreshes; other ids, such as the navigation button, fall
            // through to the superclass.
            case Menu.NONE:
                get();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void get() {
        // With a VPN connected nothing happens: no dialog appears and the views keep their
        // previous content.
        if (!CommonUtils.isVpnConnected()) {
            HttpRequest httpRequest = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
            httpRequest.url = stringDecrypt("", 18);
            // The header value is the platform's default WebView user agent string.
            httpRequest.addHeader(stringDecrypt("", 18), WebSettings.getDefaultUserAgent(context));
            httpRequest.build().enqueue(new ResponseConverter(1) {
                // Decodes an obfuscated hex string with a rolling XOR
                public static String decryptString(String encoded) {
                    // Each pair of hex characters becomes one byte, high nibble first, and an odd
                    // last character is ignored. The first byte is XORed with 0x5e, and each later
                    // byte with the previous decoded byte and mask 11. For raw bytes 0x10, 0x20
                    // this gives 0x4e, then 0x4e ^ 0x20 ^ 0x0b = 0x65. Empty input fails at
                    // bytes[0] and the catch returns "".
                    try {
                        int length = encoded.length() / 2;
                        char[] chars = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int pos = index * 2;
                            int high = "".indexOf(chars[pos]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                        }
                        byte mask = (byte) 11;
                        byte current = (byte) (bytes[0] ^ 0x5e);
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
                public final void onSuccess(Object o) {
                    String response = (String) o;
                    // The loading dialog is dismissed before parsing, so a parse error cannot
                    // leave it showing.
                    CommonUtils.dismissDialog();
                    try {
                        // Animates the layout changes made by the text updates below.
                        TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                        // Narrows the response to one section first, so the title, subtitle and
                        // body markers are searched only inside it.
                        String substringBetween = CommonUtils.substringBetween(response, decryptString(""), decryptString(""));
                        binding.ctl.setTitle(CommonUtils.substringBetween(substringBetween, decryptString(""), decryptString("")));
                        // The subtitle is a fixed decoded prefix followed by the extracted text.
                        binding.ctl.setSubtitle(decryptString("") + CommonUtils.substringBetween(substringBetween, decryptString(""), decryptString("")));

                        // The body runs from its start marker to the end marker and is rendered as
                        // compact HTML.
                        binding.linear.setText(HtmlCompat.fromHtml(CommonUtils.substringBetween(substringBetween, decryptString(""), ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
                        // Scrolling to the top and expanding the app bar makes a refreshed article
                        // start fully visible.
                        binding.nsv.smoothScrollTo(0, 0);
                        binding.appbar.setExpanded(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure(Exception e) {
                    // A failed request only closes the dialog and leaves the current content in
                    // place.
                    CommonUtils.dismissDialog();
                }
            });
        }
    }

    // Decodes an obfuscated hex string with a rolling XOR derived from the key
    public static String stringDecrypt(String encoded, int key) {
        // Same scheme as the callback decoder, but the mask is derived from the key. Key 18 gives
        // 0x4b, and the first byte is XORed with 0x69.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x59);
            byte current = (byte) (bytes[0] ^ 0x69);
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

    public static void onDayReadClick(DayReadActivity activity, View view) {
        // The view argument is ignored; any click handled here acts as a back press.
        activity.onBackPressed();
    }
}
