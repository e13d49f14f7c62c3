/*
 * Looks up an idiom typed by the user on a remote page and fills seven text views from the reply.
 * queryIdiom checks the input, skips the request while a VPN is connected, and sends a URL-encoded
 * query carrying the default WebView user agent. In the callback it cuts a JSON fragment out of
 * the response text and parses it into a map through IdiomResultType. A TextWatcher clears the
 * input error as soon as the user edits, and the activity's own strings come from stringDecrypt
 * with seed 93.
 */
package com.dallevex.vip.activity;

import android.net.Uri;
import android.os.Bundle;
import http.HttpRequest;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityIdiomBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;

@Inverse("")
public class IdiomActivity extends BaseActivity<ActivityIdiomBinding> {

    private void goBack(View view) {
        onBackPressed();
    }

    private void queryIdiom(View view) {
        // An empty field shows an inline error on the input layout instead of sending a request,
        // and the watcher added in initActivity turns the error off again.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            binding.textInputLayout.setError(stringDecrypt("", 93));
            binding.textInputLayout.setErrorEnabled(true);
        } else {
            // While a VPN is connected the click does nothing at all and shows no message.
            if (!CommonUtils.isVpnConnected()) {
                HttpRequest request = LoadingHttpRequestFactory.showLoadingAndCreate(context);
                // Uri.encode escapes the input so that spaces and non-ASCII characters survive in
                // the query string.
                request.url = stringDecrypt("", 93) + Uri.encode(String.valueOf(binding.textInputEditText.getText()));
                // The request carries the device's default WebView user agent under a decoded
                // header name.
                request.addHeader(stringDecrypt("", 93), WebSettings.getDefaultUserAgent(context));

                request.build().enqueue(new ResponseConverter(1) {
                    // Decodes an encoded string literal used to parse the response
                    private String decryptString(String data) {
                        // Uses the same pair-to-byte step as stringDecrypt but a fixed key of 16
                        // and its own first-byte mask, so its literals cannot be decoded with
                        // stringDecrypt.
                        try {
                            int length = data.length() / 2;
                            char[] chars = data.toCharArray();
                            byte[] bytes = new byte[length];
                            for (int index = 0; index < length; index++) {
                                int pos = index * 2;
                                int high = "".indexOf(chars[pos]) << 4;
                                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                            }
                            byte key = (byte) 16;
                            byte prev = (byte) (bytes[0] ^ 0x24);
                            bytes[0] = prev;
                            for (int index = 1; index < length; index++) {
                                prev = (byte) (prev ^ bytes[index] ^ key);
                                bytes[index] = prev;
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        String str = (String) o;
                        // The dialog is dismissed before parsing, so it closes even if parsing
                        // throws.
                        CommonUtils.dismissDialog();
                        try {
                            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                            // The result area is made visible before parsing. If parsing fails it
                            // stays visible, and the views keep their previous text.
                            binding.layout.setVisibility(View.VISIBLE);
                            // Takes the text between two decoded markers, appends a decoded suffix
                            // and parses the result as JSON into a HashMap<String, Object>. The
                            // IdiomResultType subclass keeps the generic type that Gson needs.
                            HashMap<String, Object> map = new Gson().fromJson(CommonUtils.substringBetween(str, decryptString(""), decryptString("")).concat(decryptString("")), new IdiomResultType().getType());
                            // String.valueOf turns a missing key into the text "null" instead of
                            // throwing, so each view shows something even when a field is absent.
                            binding.textview1.setText(String.valueOf(map.get(decryptString(""))).trim());
                            binding.textview2.setText(String.valueOf(map.get(decryptString(""))).trim());
                            binding.textview3.setText(String.valueOf(map.get(decryptString(""))).trim());
                            binding.textview4.setText(String.valueOf(map.get(decryptString(""))).trim());
                            binding.textview5.setText(String.valueOf(map.get(decryptString(""))).trim());
                            binding.textview6.setText(String.valueOf(map.get(decryptString(""))).trim());
                            binding.textview7.setText(String.valueOf(map.get(decryptString(""))).trim());
                        } catch (JsonSyntaxException | NullPointerException e) {
                            // Malformed JSON, or a null anywhere in the chain, is printed and
                            // ignored.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failure only closes the dialog, and the user gets no message.
                        CommonUtils.dismissDialog();
                    }
                });
            }
        }
    }

    // Decodes an encoded string literal: pairs of alphabet indices form bytes, then a chained XOR is undone
    public static String stringDecrypt(String data, int seed) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // With seed 93 the key is 0x5D ^ 0x5F = 2. The first-byte mask and the key differ from
            // the other classes' decoders, so their encoded literals are not interchangeable.
            byte key = (byte) (seed ^ 0x5f);
            byte prev = (byte) (bytes[0] ^ 0x1b);
            bytes[0] = prev;
            for (int index = 1; index < length; index++) {
                prev = (byte) (prev ^ bytes[index] ^ key);
                bytes[index] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 93);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Dark icons are requested unless uiMode equals 33.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 93));
        binding.ctl.setSubtitle(stringDecrypt("", 93));
        binding.toolbar.setNavigationOnClickListener(this::goBack);
        CommonUtils.setInsetsPadding(binding.linear, 10);
        // beforeTextChanged fires before every edit, so any keystroke hides the error that
        // queryIdiom set.
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.fab.setOnClickListener(this::queryIdiom);
    }

    /**
     * These static forwarders let code that holds an instance reach the private back and query
     * handlers.
     */
    public static void onBackClick(IdiomActivity activity, View view) {
        activity.goBack(view);
    }

    public static void onQueryClick(IdiomActivity activity, View view) {
        activity.queryIdiom(view);
    }
}
