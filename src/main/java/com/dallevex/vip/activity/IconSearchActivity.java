/*
 * Drives an icon search screen: the keyboard's search action, pull-to-refresh and load-more each
 * build the same request from the search text and the current page number and enqueue it with a
 * response callback. Search and refresh reset the page to 1 and hand results to
 * IconSearchActivity$2 and IconSearchActivity$1, which replace the result list and the adapter;
 * load-more increments the page and its inline callback appends to the existing list and adapter,
 * rolling the page back on failure. Shown strings, header and parameter names come from
 * stringDecrypt.
 */
package com.dallevex.vip.activity;

import android.view.View;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityIconSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.ControlTitleView;

@Inverse("")
public class IconSearchActivity extends BaseActivity<ActivityIconSearchBinding> {
    /**
     * Page number sent with each request; reset to 1 by search and refresh, raised by load-more
     * and lowered again when that request fails.
     */
    private int page = 1;
    /**
     * Results shown in the grid; replaced through setListmap by search and refresh, extended by
     * load-more.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Last page fetched by load-more, kept so the inserted range can be computed from its size.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Dark status bar text and navigation icons are used unless uiMode equals exactly
        // UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL (0x21), so night mode with another UI type still
        // gets dark ones.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL)).navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL)).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 89));
        binding.ctl.setSubtitle(stringDecrypt("", 89));
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        CommonUtils.setInsetsPadding(binding.rv, 10);
        // Keeps up to 9999 off-screen item views cached instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the empty-field error set by the search action.
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.textInputEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled and consumed; others return false so the default
            // editor handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
                    CommonUtils.showLoadingDialog(context);
                    // A new search always starts from the first page.
                    page = 1;

                    ControlTitleView controlTitleView = new ControlTitleView();
                    controlTitleView.url = stringDecrypt("", 89);
                    controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
                    controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
                    controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
                    controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
                    // One header carries the device's default WebView user agent.
                    controlTitleView.addHeader(stringDecrypt("", 89), WebSettings.getDefaultUserAgent(context));
                    controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
                    // The current text and page number go in as parameters; the other parameters
                    // and headers are fixed.
                    controlTitleView.addParam(stringDecrypt("", 89), String.valueOf(binding.textInputEditText.getText()));
                    controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
                    controlTitleView.addParam(stringDecrypt("", 89), String.valueOf(page));
                    controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
                    controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
                    controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
                    controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
                    // The search callback dismisses the loading dialog shown above in both
                    // outcomes.
                    controlTitleView.build().enqueue(new IconSearchActivity$2(this));
                } else {
                    // Empty input sends no request; it shows an error and still consumes the
                    // action.
                    binding.textInputLayout.setErrorEnabled(true);
                    binding.textInputLayout.setError(stringDecrypt("", 89));
                }
                return true;
            }
            return false;
        });
        binding.srl.setOnRefreshListener(refreshLayout -> {
            // Refresh reruns the current text from page 1 without the empty-text check the search
            // action applies.
            page = 1;

            ControlTitleView controlTitleView = new ControlTitleView();
            controlTitleView.url = stringDecrypt("", 89);
            controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addHeader(stringDecrypt("", 89), WebSettings.getDefaultUserAgent(context));
            controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addParam(stringDecrypt("", 89), String.valueOf(binding.textInputEditText.getText()));
            controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addParam(stringDecrypt("", 89), String.valueOf(page));
            controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
            // Its callback ends the refresh indicator and rebuilds the list and adapter.
            controlTitleView.build().enqueue(new IconSearchActivity$1(this));
        });
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request so the page sent is the next one; onFailure lowers it
            // again.
            page += 1;

            ControlTitleView controlTitleView = new ControlTitleView();
            controlTitleView.url = stringDecrypt("", 89);
            controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addHeader(stringDecrypt("", 89), WebSettings.getDefaultUserAgent(context));
            controlTitleView.addHeader(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addParam(stringDecrypt("", 89), String.valueOf(binding.textInputEditText.getText()));
            controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addParam(stringDecrypt("", 89), String.valueOf(page));
            controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.addParam(stringDecrypt("", 89), stringDecrypt("", 89));
            controlTitleView.build().enqueue(new ResponseConverter(1) {
                // Same unpacking as the other callbacks with 0x46 on byte 0 and key 59 after, so
                // 0x10, 0x20 give 0x56, then 0x56 ^ 0x20 ^ 0x3b = 0x4d.
                public static String decodeHexXor(String hexString) {
                    try {
                        int length = hexString.length() / 2;
                        char[] hexChars = hexString.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int i = 0; i < length; i++) {
                            int index = i * 2;
                            int high = "".indexOf(hexChars[index]) << 4;
                            bytes[i] = (byte) ("".indexOf(hexChars[index + 1]) | high);
                        }
                        byte key = (byte) 59;
                        byte previous = (byte) (bytes[0] ^ 0x46);
                        bytes[0] = previous;
                        for (int i = 1; i < length; i++) {
                            previous = (byte) (previous ^ bytes[i] ^ key);
                            bytes[i] = previous;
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
                    // Ended as successful before parsing, so a parse error still closes load-more
                    // that way and keeps the raised page.
                    binding.srl.finishLoadMore(true);
                    try {
                        HashMap map = new Gson().fromJson(response, new IconSearchActivity$4$1().getType());
                        HashMap data = new Gson().fromJson(new Gson().toJson(map.get(decodeHexXor(""))), new IconSearchActivity$4$2().getType());
                        listmap1 = new Gson().fromJson(new Gson().toJson(data.get(decodeHexXor(""))), new IconSearchActivity$4$3().getType());
                        // Unlike search and refresh, the new page is appended to the existing
                        // results rather than replacing them.
                        listmap.addAll(listmap1);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // The inserted range starts after the old items: with 30 shown and 15 new,
                        // the list holds 45 and items 30 to 44 are announced; without an adapter
                        // yet, requireNonNull throws and the catch below swallows it.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure(Exception e) {
                    binding.srl.finishLoadMore(false);
                    // Rolls the page back so the next load-more asks for the same page again.
                    --page;
                }
            });
        });
    }

    // Access to the result list for the response callbacks, which are separate classes.
    public static ArrayList getListmap(IconSearchActivity activity) {
        return activity.listmap;
    }

    /**
     * Replaces the list reference itself, so the adapter built afterwards gets the new list.
     */
    public static void setListmap(IconSearchActivity activity, ArrayList listmap) {
        activity.listmap = listmap;
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 89);
    }

    /**
     * Unpacks each character pair into a byte from positions in a lookup string, then reverses a
     * chained XOR whose first byte uses 0x5b and whose later bytes use the previous result and the
     * second argument XOR 0x64; every call here passes 89, giving key 0x59 ^ 0x64 = 0x3d. Any
     * exception, such as a zero-length array when the input has fewer than two characters, prints
     * a stack trace and returns an empty string.
     */
    public static String stringDecrypt(String encryptedHex, int obfuscationKey) {
        try {
            String hexChars = "";
            int byteLength = encryptedHex.length() / 2;
            char[] hexArray = encryptedHex.toCharArray();
            byte[] decryptedBytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                int high = hexChars.indexOf(hexArray[2 * i]) << 4;
                int low = hexChars.indexOf(hexArray[2 * i + 1]);
                decryptedBytes[i] = (byte) (high | low);
            }
            byte keyByte = (byte) (obfuscationKey ^ 0x64);
            byte previousByte = (byte) (decryptedBytes[0] ^ 0x5b);
            decryptedBytes[0] = previousByte;
            for (int i = 1; i < byteLength; i++) {
                previousByte = (byte) (previousByte ^ decryptedBytes[i] ^ keyByte);
                decryptedBytes[i] = previousByte;
            }
            return new String(decryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static wrapper that forwards to onBackPressed for the given activity.
     */
    public static void onNavigateBack(IconSearchActivity activity, View view) {
        activity.onBackPressed();
    }

    /** Fills the search field with the text that a launched screen hands back. */
    public static void populateFromLauncherIntent(IconSearchActivity activity, ActivityResult result) {
        Intent data = result.getData();
        // Anything but RESULT_OK, or a result without data, leaves the field unchanged.
        if (result.getResultCode() == RESULT_OK && data != null) {
            activity.binding.textInputEditText.setText(data.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
