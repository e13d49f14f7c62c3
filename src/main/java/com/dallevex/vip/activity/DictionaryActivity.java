/*
 * Looks up the term typed into a text field and lists the result as label and value rows. On a
 * search, empty input puts an error on the input layout, and with a VPN connected nothing happens.
 * Otherwise a loading dialog is shown and an HTTP request is sent to a decoded URL prefix followed
 * by the raw input. On success the JSON is parsed twice, once for the outer object and once for
 * the object nested under one key. Six fields of that object become rows for a fresh
 * ExpressAdapter on the RecyclerView. Any edit to the field clears the error, and the toolbar
 * navigation goes back.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.ExpressAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityDictionaryBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

@Inverse("")
public class DictionaryActivity extends BaseActivity<ActivityDictionaryBinding> {
    /**
     * Rows for the result list, each with a fixed label and a value. The list is cleared and
     * refilled on each successful parse, and the same instance is handed to every new adapter.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * Static entry points forward to the private instance handlers.
     */
    public static void onNavigationClick(DictionaryActivity activity, View view) {
        activity.handleNavigation(view);
    }

    private void handleNavigation(View view) {
        onBackPressed();
    }

    public static void onSearchClick(DictionaryActivity activity, View view) {
        activity.handleSearch(view);
    }

    private void handleSearch(View view) {
        // Check if the string is not empty
        if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
            // With a VPN connected the search is silently skipped.
            if (!CommonUtils.isVpnConnected()) {
                // The loading dialog is dismissed in both onSuccess and onFailure.
                HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
                request.url = stringDecrypt("", 8) + binding.textInputEditText.getText();
                request.build().enqueue(new ResponseConverter(1) {
                    @Override
                    public final void onSuccess(Object response) {
                        String responses = (String) response;
                        // Dismissed before parsing, so the dialog closes even when parsing throws.
                        CommonUtils.dismissDialog();
                        try {
                            HashMap<String, Object> gson1 = new Gson().fromJson(responses, new DictionaryActivity$2$1().getType());
                            // The nested value is serialized back to JSON and parsed again into a
                            // map. If the key is missing, the lookups below throw
                            // NullPointerException and end in the catch.
                            HashMap<String, Object> final_result = new Gson().fromJson(new Gson().toJson(gson1.get(decryptString(""))), new DictionaryActivity$2$2().getType());

                            // Clearing first keeps rows from an earlier search from piling up.
                            listmap.clear();

                            HashMap<String, Object> _item = new HashMap<>();
                            _item.put(decryptString(""), decryptString(""));
                            // String.valueOf turns a missing field into the text "null" rather
                            // than failing.
                            _item.put(decryptString(""), String.valueOf(final_result.get(decryptString(""))));
                            listmap.add(_item);

                            {
                                HashMap<String, Object> item = new HashMap<>();
                                item.put(decryptString(""), decryptString(""));
                                item.put(decryptString(""), String.valueOf(final_result.get(decryptString(""))));
                                listmap.add(item);
                            }
                            {
                                HashMap<String, Object> item = new HashMap<>();
                                item.put(decryptString(""), decryptString(""));
                                item.put(decryptString(""), String.valueOf(final_result.get(decryptString(""))));
                                listmap.add(item);
                            }
                            {
                                HashMap<String, Object> item = new HashMap<>();
                                item.put(decryptString(""), decryptString(""));
                                item.put(decryptString(""), String.valueOf(final_result.get(decryptString(""))));
                                listmap.add(item);
                            }
                            {
                                HashMap<String, Object> item = new HashMap<>();
                                item.put(decryptString(""), decryptString(""));
                                item.put(decryptString(""), String.valueOf(final_result.get(decryptString(""))));
                                listmap.add(item);
                            }
                            {
                                HashMap<String, Object> item = new HashMap<>();
                                item.put(decryptString(""), decryptString(""));
                                item.put(decryptString(""), String.valueOf(final_result.get(decryptString(""))));
                                listmap.add(item);
                            }

                            // Animates the list change before the new adapter is attached.
                            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                            BaseAdapter adapter = new ExpressAdapter(listmap);
                            adapter.setOnItemClickListener((view, position, item) -> {
                            });
                            binding.rv.setAdapter(adapter);
                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                        }

                    }

                    // Same decoding scheme as stringDecrypt, but with a fixed key of 0x25 and 0x3C
                    // for the first byte.
                    public static String decryptString(String encrypted) {
                        try {
                            int length = encrypted.length() / 2;
                            char[] chars = encrypted.toCharArray();
                            byte[] bytes = new byte[length];
                            byte keyDecrypt = 0x25;
                            // Convert character pairs to bytes
                            for (int i = 0; i < length; i++) {
                                int high = "".indexOf(chars[i * 2]) << 4;
                                int low = "".indexOf(chars[i * 2 + 1]);
                                bytes[i] = (byte) (high | low);
                            }

                            // Decrypt the first byte
                            bytes[0] = (byte) (bytes[0] ^ 0x3C);

                            // Decrypt subsequent bytes
                            for (int i = 1; i < length; i++) {
                                bytes[i] = (byte) (bytes[i] ^ keyDecrypt ^ bytes[i - 1]);
                            }

                            // Convert bytes to string
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return "";
                    }

                    @Override
                    public final void onFailure(Exception error) {
                        CommonUtils.dismissDialog();
                    }
                });
            }
        } else {
            // The error stays until the next edit, when beforeTextChanged disables it.
            binding.textInputLayout.setErrorEnabled(true);
            binding.textInputLayout.setError(stringDecrypt("", 8));
        }
    }

    /**
     * Same scheme as the decoder in DecibelActivity, except the key is first XORed with 0x12 (8
     * gives 0x1A) and the first byte uses 0x2D.
     */
    public static String stringDecrypt(String encrypted, int keyDecrypt) {
        try {
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];

            // 将字符对转换为字节
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(chars[i * 2]) << 4;
                int low = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }

            byte key = (byte) (keyDecrypt ^ 0x12);

            // 对第一个字节进行解密
            bytes[0] = (byte) (bytes[0] ^ 0x2D);

            // 对后续字节进行解密
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ key ^ bytes[i - 1]);
            }

            // 将字节转换为字符串
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 8);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(this.getResources().getConfiguration().uiMode != 0x21).navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != 0x21).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 8));
        binding.ctl.setSubtitle(stringDecrypt("", 8));

        // Toolbar navigation and back both go through handleNavigation.
        binding.toolbar.setNavigationOnClickListener(this::handleNavigation);
        CommonUtils.setInsetsPadding(binding.rv, 10);

        // Any edit clears the empty-input error set by handleSearch.
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public final void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {

            }

            @Override
            public final void afterTextChanged(Editable _param1) {

            }
        });
        binding.fab.setOnClickListener(new SecondaryClickRouter(this, 0));
    }
}
