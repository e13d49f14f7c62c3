/*
 * Lookup screen: the user types a query and presses the keyboard's search action, and the activity
 * sends an HTTP request built from that query. It then fills a card with fields from the JSON
 * reply. The editor-action listener checks the query and the VPN state. The request callback
 * closes the loading dialog and parses the reply in two stages through the Gson type tokens. The
 * text watcher clears any empty-query error as soon as the text changes, and other handlers close
 * the screen or paste clipboard text into the query field.
 */
package com.dallevex.vip.activity;

import android.net.Uri;
import android.os.Bundle;
import http.HttpRequest;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ClickDispatcher;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityRubbishBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

@Inverse("")
public class RubbishActivity extends BaseActivity<ActivityRubbishBinding> {
    
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    
    // Decodes a hex string whose bytes are chained with an XOR key.
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            String hex = "";
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int highBits = hex.indexOf(chars[i * 2]) << 4;
                int lowBits = hex.indexOf(chars[i * 2 + 1]);
                data[i] = (byte) (highBits | lowBits);
            }
            // Key byte for this class: for key 69 (0x45) it is 0x45 ^ 0x14 = 0x51.
            byte k = (byte)(key ^ 0x14);
            // The first-byte mask here is 0x6A, unlike the copy in Rc4Activity, so the same input
            // decodes differently in each class.
            byte d0 = (byte)(data[0] ^ 0x6A);
            data[0] = d0;
            for (int j = 1; j < len; j++) {
                // Each byte depends on the one decoded before it, so decoding runs strictly left
                // to right.
                byte dj = (byte)(data[j] ^ d0 ^ k);
                data[j] = dj;
                d0 = dj;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends in an empty string, which callers use as it is.
            return "";
        }
    }
    

    @Override
    public String getPageName() {
        return stringDecrypt("", 69);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Icons are dark unless uiMode is 33 (normal UI type in night mode), as in the other
        // screens.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont((getResources().getConfiguration().uiMode != 33)).navigationBarDarkIcon((getResources().getConfiguration().uiMode != 33)).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 69));
        binding.ctl.setSubtitle(stringDecrypt("", 69));
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 5));
        CommonUtils.setInsetsPadding(binding.linear, 10);
        // Typing clears the error shown when search was pressed on an empty field.
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
                
                @Override
                public final void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
                    binding.textInputLayout.setErrorEnabled(false);
                }
                
                @Override
                public final void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {}
                
                @Override
                public final void afterTextChanged(Editable _param1) {}
        });
        // Only the search action is handled. Returning true consumes it even when no request is
        // sent, and other actions return false so default handling runs.
        binding.textInputEditText.setOnEditorActionListener((TextView _view, int _params1, KeyEvent _params2) -> {
                if (_params1 == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query sets an error on the layout instead of sending a request.
                    if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
                        // While a VPN is connected the search is skipped with no message.
                        if (!CommonUtils.isVpnConnected()) {
                            // Both callbacks below call CommonUtils.dismissDialog, so success and
                            // failure each end the loading state begun here.
                            final HttpRequest _apiReq =
                                com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
                            // The query is URI-encoded and placed twice between three decoded URL
                            // fragments, so spaces, & and similar characters are escaped in the
                            // URL.
                            _apiReq.url = stringDecrypt("", 69) + Uri.encode(String.valueOf(binding.textInputEditText.getText())) + stringDecrypt("", 69) + Uri.encode(String.valueOf(binding.textInputEditText.getText())) + stringDecrypt("", 69);
                            _apiReq.build().enqueue(new ResponseConverter(1) {
                                @Override
                                public void onSuccess(final Object body) {
                                    // The converter was built with argument 1 and its body is cast
                                    // to String here. The dialog closes before parsing, so it
                                    // closes even if parsing fails.
                                    final String _response = (String) body;
                                    CommonUtils.dismissDialog();
                                    
                                    try {
                                        // Two-stage parse: the top-level object becomes a map, and
                                        // the value under a decoded key is turned back into JSON
                                        // and parsed again with the inner token. This turns Gson's
                                        // generic nested map into a real HashMap so the cast
                                        // holds.
                                        HashMap<String, Object> data = (HashMap<String, Object>) new Gson().fromJson(_response, new ResponseMapTypeToken().getType());
                                        HashMap<String, Object> stat = (HashMap<String, Object>) new Gson().fromJson(new Gson().toJson(data.get(stringDecrypt4(""))), new ResponseInnerMapTypeToken().getType());
                                        // The transition starts before the card is shown and its
                                        // texts change, so those changes animate together.
                                        androidx.transition.TransitionManager.beginDelayedTransition(binding.getRoot(), new androidx.transition.AutoTransition());
                                        binding.cardview.setVisibility(View.VISIBLE);
                                        binding.textview1.setText((CharSequence) stat.get(stringDecrypt4("")));
                                        // The list under another decoded key goes through the same
                                        // toJson/fromJson round trip to become an
                                        // ArrayList<String>, then an array.
                                        String[] textviewListData = ((ArrayList<String>) new Gson().fromJson(new Gson().toJson(stat.get(stringDecrypt4(""))), new ResponseListTypeToken().getType())).toArray(new String[]{});
                                        String AfterTextviewSplit = "";
                                        // Each item gets a decoded separator appended. trim then
                                        // strips whitespace at both ends, which removes the
                                        // trailing separator only if that separator is whitespace;
                                        // an empty list gives empty text.
                                        for (String splitSheet : textviewListData) {
                                            AfterTextviewSplit += splitSheet.concat(stringDecrypt4(""));
                                        }
                                        binding.textview2.setText(AfterTextviewSplit.trim());
                                    } catch (com.google.gson.JsonSyntaxException e) {
                                        e.printStackTrace();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                                
                                // Decodes a hex string whose bytes are chained with a fixed XOR key.
                                public static String stringDecrypt4(String str) {
                                    try {
                                        int len = str.length() / 2;
                                        char[] chars = str.toCharArray();
                                        String hex = "";
                                        byte[] data = new byte[len];
                                        for (int i = 0; i < len; i++) {
                                            int highBits = hex.indexOf(chars[i * 2]) << 4;
                                            int lowBits = hex.indexOf(chars[i * 2 + 1]);
                                            data[i] = (byte) (highBits | lowBits);
                                        }
                                        byte k = (byte)(0x3D);
                                        byte d0 = (byte)(data[0] ^ 0x76);
                                        data[0] = d0;
                                        for (int j = 1; j < len; j++) {
                                            byte dj = (byte)(data[j] ^ d0 ^ k);
                                            data[j] = dj;
                                            d0 = dj;
                                        }
                                        return new String(data, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return "";
                                    }
                                }
                                
                                @Override
                                public void onFailure(Exception error) {
                                    CommonUtils.dismissDialog();
                                }
                            });
                        }
                    } else {
                        binding.textInputLayout.setErrorEnabled(true);
                        binding.textInputLayout.setError(stringDecrypt("", 69));
                    }
                    return true;
                }
                return false;
        });
        binding.textInputLayout.setEndIconOnClickListener(new ToolClickDispatcher(this, 6));
    }
    
    /**
     * The view argument is unused; this only runs the normal back handling.
     */
    public static void onBackClick(RubbishActivity activity, View _v) {
                activity.onBackPressed();
    }
    
    
    /**
     * Replaces the whole query with the clipboard text instead of inserting at the cursor. The
     * text watcher then fires and clears any error.
     */
    public static void onPasteClick(RubbishActivity activity, View _v) {
                activity.binding.textInputEditText.setText(CommonUtils.getClipboardText(activity.context));
    }
    
    
}
