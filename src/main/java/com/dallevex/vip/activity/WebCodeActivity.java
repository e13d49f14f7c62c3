/*
 * Runs a screen where the user types a URL into a text field and presses the keyboard's search
 * action to fetch that address. A non-empty entry shows a loading dialog, sends the request, and
 * on success writes the response text into a text view with an animated layout change. An empty
 * entry instead shows an error on the input layout, and typing anything clears it again. The page
 * name, titles and error message come from stringDecrypt with key 108, using the same chained-XOR
 * scheme as the other activities but different masks.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityWebCodeBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import http.HttpRequest;

@Inverse("")
public class WebCodeActivity extends BaseActivity<ActivityWebCodeBinding> {

    // Decodes a hex string and undoes the chained XOR applied to its bytes.
    public static String stringDecrypt(String str, int codekey) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytesArray = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                int high = "".indexOf(chars[index]) << 4;
                bytesArray[i] = (byte) ("".indexOf(chars[index + 1]) | high);
            }
            // With key 108, checkKey is 0x6C ^ 0x7B = 0x17; the first byte is unmasked separately
            // with 0x4B.
            byte checkKey = (byte) (codekey ^ 0x7B);
            byte previous = (byte) (bytesArray[0] ^ 0x4B);
            bytesArray[0] = previous;
            for (int i = 1; i < length; i++) {
                // Each decoded byte is XORed into the next, so order matters; e.g. raw 0x4B, 0x17
                // decode to 0x00, then 0x00 ^ 0x17 ^ 0x17 = 0x00.
                previous = (byte) (previous ^ bytesArray[i] ^ checkKey);
                bytesArray[i] = previous;
            }
            return new String(bytesArray, "");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 108);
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
        binding.ctl.setTitle(stringDecrypt("", 108));
        binding.ctl.setSubtitle(stringDecrypt("", 108));
        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        CommonUtils.setInsetsPadding(binding.linear, 10);
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {

            }

            @Override
            public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
                // Any edit hides the empty-field error set by the search action, so it never
                // lingers once the user starts typing.
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable _param1) {

            }
        });
        binding.textInputEditText.setOnEditorActionListener((view, actionId, event) -> {
            // Only the search IME action is handled; other actions return false so the system
            // applies its default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
                    HttpRequest builder = LoadingHttpRequestFactory.showLoadingAndCreate(context);
                    // The raw field text is used unchanged as the request URL, with no trimming or
                    // scheme added.
                    builder.url = String.valueOf(binding.textInputEditText.getText());
                    builder.build().enqueue(new ResponseConverter(1) {
                        @Override
                        public void onSuccess(Object response) {
                            String _response = (String) response;
                            // The loading dialog opened by showLoadingAndCreate is closed in both
                            // callbacks, so it is dismissed whether the request succeeds or fails.
                            CommonUtils.dismissDialog();
                            // The transition must begin before setText so the height change of the
                            // text view is animated.
                            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                            binding.text.setText(_response);
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            // On failure only the dialog is closed; the text view keeps whatever
                            // response was shown before.
                            CommonUtils.dismissDialog();
                        }
                    });
                } else {
                    binding.textInputLayout.setErrorEnabled(true);
                    binding.textInputLayout.setError(stringDecrypt("", 108));
                }
                // Returning true consumes the search action in both the request and the error
                // branch.
                return true;
            }
            return false;
        });
    }
}
