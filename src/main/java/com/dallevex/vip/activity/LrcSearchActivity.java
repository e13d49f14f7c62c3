/*
 * Searches for lyrics using the text typed into the input field. The text is URL-encoded and
 * appended to a base address, then sent through an HttpRequest that shows a loading dialog, and
 * the response text is shown in a text view. That text can then be copied to the clipboard, or
 * cleared together with the input. initActivity sets up the bars and toolbar and attaches click
 * listener objects. The static on*Click methods take the activity and forward to its private
 * handlers.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityLrcSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import http.HttpRequest;

/**
 * 歌词搜索
 */
@Inverse("")
public class LrcSearchActivity extends BaseActivity<ActivityLrcSearchBinding> {
    private void handleBack(View view) {
        onBackPressed();
    }

    private void handleClear(View view) {
        // Starts an automatic transition on the root so that clearing both fields is animated.
        com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        binding.textInputEditText.setText("");
        binding.textview.setText("");
    }

    private void handleSearch(View view) {
        // Empty input shows a toast and returns before any request is made, so no loading dialog
        // is opened.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())
        ) {
            Toast.makeText(context, stringDecrypt("", 118), Toast.LENGTH_SHORT).show();
            return;
        }
        final HttpRequest instance = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
        // Uri.encode escapes the query so it can be placed in the URL; for example, a space
        // becomes %20.
        instance.url = stringDecrypt("", 118) + Uri.encode(String.valueOf(binding.textInputEditText.getText()));
        instance.build().enqueue(new ResponseConverter(1) {
            @Override
            public final void onSuccess(Object o) {
                String response = (String) o;
                CommonUtils.dismissDialog();
                // The transition is started before the text changes, so the view's resize is
                // animated.
                TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                binding.textview.setText(response);
            }

            @Override
            public final void onFailure(Exception e) {
                CommonUtils.dismissDialog();
                // On failure the exception text is shown in an alert dialog instead of the result
                // view.
                CommonUtils.showAlertDialog(context, "", e.toString());
            }
        });

    }

    private void handleCopy(View view) {
        final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(stringDecrypt("", 118));
        // Copies whatever the result view currently holds, including an empty result.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 118), binding.textview.getText().toString()));
        Toast.makeText(context, stringDecrypt("", 118), Toast.LENGTH_SHORT).show();
    }

    // 供点击监听类调用的入口
    public static void onCopyClick(LrcSearchActivity activity, View view) {
        // Each static entry point only forwards to the matching private handler on the given
        // activity.
        activity.handleCopy(view);
    }

    public static void onClearClick(LrcSearchActivity activity, View view) {
        activity.handleClear(view);
    }

    public static void onBackClick(LrcSearchActivity activity, View view) {
        activity.handleBack(view);
    }

    public static void onSearchClick(LrcSearchActivity activity, View view) {
        activity.handleSearch(view);
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 118);
    }

    /**
     * Uses the same pair-to-byte and chained XOR scheme as in the level screen, but with different
     * fixed constants mixed into the seed and the first byte.
     */
    public static String stringDecrypt(String encryptedText, int seed){
        try {
            int len = encryptedText.length() / 2;
            char[] chars = encryptedText.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; i++) {
                int first = ("".indexOf(chars[i * 2])) << 4;
                int second = ("".indexOf(chars[i * 2 + 1]));
                bytes[i] = (byte) (first | second);
            }

            byte xor1 = (byte) (seed ^ 118);
            byte xor2 = (byte) (bytes[0] ^ 99);
            bytes[0] = xor2;

            for (int i = 1; i < len; i++) {
                xor2 = (byte) (xor2 ^ bytes[i] ^ xor1);
                bytes[i] = xor2;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentBar()
        .titleBar(binding.toolbar)
        .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
        .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
        .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 118));
        binding.ctl.setSubtitle(stringDecrypt("", 118));
        // Each listener object receives this activity and an int index.
        binding.toolbar.setNavigationOnClickListener(new BannerClickDispatcher(this, 5));
        CommonUtils.setInsetsPadding(binding.linear, 10);
        binding.button1.setOnClickListener(new ToolClickListener(this, 5));
        binding.button2.setOnClickListener(new MultiActivityClickListener2(this, 7));
        binding.copy.setOnClickListener(new MenuClickRouter(this, 4));
    }
}
