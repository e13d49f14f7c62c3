/*
 * Lets the user type a number, sends it to a remote lookup and shows the text reply, which can
 * then be cleared or copied. initActivity wires the toolbar and three buttons to the private
 * handlers. queryIdCard sends the request asynchronously, and its callbacks write into
 * binding.textview, which copyResult later reads. The user-visible strings and the request prefix
 * all come from stringDecrypt with seed 49.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import http.HttpRequest;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.google.android.exoplayer2.drm.AutoTransitionStarter;
import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityIdCardBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

@Inverse("\u8eab\u4efd\u8bc1\u5f52\u5c5e\u5730")
public class IdCardActivity extends BaseActivity<ActivityIdCardBinding> {

    private void goBack(View view) {
        onBackPressed();
    }

    private void clearInput(View view) {
        // The transition is started before both views are emptied so the framework can capture the
        // old layout and animate to the cleared one.
        AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        binding.textInputEditText.setText("");
        binding.textview.setText("");
    }

    private void queryIdCard(View view) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            // An empty field only shows a short toast, and no request is made.
            Toast.makeText(context, stringDecrypt("", 49), Toast.LENGTH_SHORT).show();
        } else {
            HttpRequest request = LoadingHttpRequestFactory.showLoadingAndCreate(context);
            // The input is appended as typed, with no URL encoding, to a decoded prefix.
            request.url = stringDecrypt("", 49) + binding.textInputEditText.getText();

            // The reply arrives asynchronously, and onSuccess expects the converter to deliver a
            // String, which it casts directly.
            request.build().enqueue(new ResponseConverter(1) {
                @Override
                public void onSuccess(Object o) {
                    String str = (String) o;
                    // Both callbacks dismiss the dialog first, so it closes on success and on
                    // failure alike.
                    CommonUtils.dismissDialog();
                    // The delayed transition is begun before setText so that the size change of
                    // the result text is animated.
                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                    binding.textview.setText(str);
                }

                @Override
                public void onFailure(Exception e) {
                    CommonUtils.dismissDialog();
                    // A failure is shown as a dialog whose message is the exception's toString.
                    CommonUtils.showAlertDialog(IdCardActivity.this.context, "", e.toString());
                }
            });
        }
    }

    /**
     * Copies whatever binding.textview holds, even an empty result, as a plain-text clip and then
     * confirms with a toast. The system service name and the clip label are both decoded strings.
     */
    private void copyResult(View view) {
        ((ClipboardManager) context.getSystemService(stringDecrypt("", 49))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 49), binding.textview.getText().toString()));
        Toast.makeText(context, stringDecrypt("", 49), Toast.LENGTH_SHORT).show();
    }

    // Decodes an encoded string literal: pairs of alphabet indices form bytes, then a chained XOR is undone
    public static String stringDecrypt(String data, int seed) {
        try {
            // Every two characters of data make one byte. The first character's index in the
            // alphabet becomes the high four bits and the second's the low four, so an odd
            // trailing character is ignored.
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // With seed 49 the key is 49 ^ 9 = 56. Each later byte is XORed with the previous
            // decoded byte and this key, so decoding must run left to right.
            byte key = (byte) (seed ^ 9);
            byte prev = (byte) (bytes[0] ^ 0x2b);
            bytes[0] = prev;
            for (int index = 1; index < length; index++) {
                prev = (byte) (prev ^ bytes[index] ^ key);
                bytes[index] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers get an empty string rather than a
            // crash.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 49);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Dark status and navigation icons are requested whenever the configuration's uiMode is
        // anything other than 33.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 49));
        binding.ctl.setSubtitle(stringDecrypt("", 49));
        binding.toolbar.setNavigationOnClickListener(this::goBack);
        CommonUtils.setInsetsPadding(binding.linear, 10);
        binding.button1.setOnClickListener(this::clearInput);
        binding.button2.setOnClickListener(this::queryIdCard);
        binding.copy.setOnClickListener(this::copyResult);
    }

    /**
     * These static forwarders let code that holds an activity instance trigger the private copy
     * and query handlers.
     */
    public static void onCopyClick(IdCardActivity activity, View view) {
        activity.copyResult(view);
    }

    public static void onQueryClick(IdCardActivity activity, View view) {
        activity.queryIdCard(view);
    }
}
