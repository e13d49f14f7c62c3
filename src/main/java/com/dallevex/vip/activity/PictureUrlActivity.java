/*
 * Lets the user pick a file, shows its path, uploads that file in a multipart request and displays
 * the text the server returns, which can then be copied to the clipboard. The picker feeds
 * onPathPicked, which fills binding.path. onSubmitClicked reads that text back, so the text in
 * binding.path is what carries the pick over to the upload. The response callbacks close the
 * loading dialog that is opened before the request is sent.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureUrlBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;

import http.ControlTitleView;

@Inverse("")
public class PictureUrlActivity extends BaseActivity<ActivityPictureUrlBinding> {

    @Override
    public String getPageName() {
        return stringDecrypt("", 111);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // As in the other screens, dark fonts and icons are requested unless uiMode is exactly 33.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 111));
        binding.ctl.setSubtitle(stringDecrypt("", 111));
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        CommonUtils.setInsetsPadding(binding.linear, 10);

        // GetContent yields a content Uri, or null on cancel, and onPathPicked ignores null.
        ActivityResultLauncher<String> pickImage =
                registerForActivityResult(
                        new ActivityResultContracts.GetContent(),
                        this::onPathPicked);

        binding.button1.setOnClickListener(new PictureLaunchClickListener(pickImage, 2));

        binding.button2.setOnClickListener(this::onSubmitClicked);

        binding.copy.setOnClickListener(this::onCopyClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public void onPathPicked(Uri uri) {
        if (uri != null) {
            com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
            binding.card.setVisibility(View.VISIBLE);
            // Only the resolved path string is kept; nothing is read from the file here.
            binding.path.setText(StoragePaths.getPathFromUri(context, uri));
        }
    }

    /**
     * For GetContent the decoded input is the MIME type filter shown by the picker.
     */
    public static void launchPicker(ActivityResultLauncher launcher, View view) {
        launcher.launch(stringDecrypt("", 111));
    }

    private void onSubmitClicked(View view) {
        // The only check is that the path text is non-empty; whether the file exists is not tested
        // before the request is built.
        if (TextUtils.isEmpty(binding.path.getText())) {
            Toast.makeText(
                            context, stringDecrypt("", 111), Toast.LENGTH_SHORT)
                    .show();
        } else {
            CommonUtils.showLoadingDialog(context);
            // The request gets the decoded URL and one file part with a decoded key, the picked
            // file, and the last path segment as its name; for example, a path ending in /a/b.jpg
            // gives the name b.jpg.
            ControlTitleView request = new ControlTitleView();
            request.url = stringDecrypt("", 111);
            String key = stringDecrypt("", 111);
            String fileName = new File(String.valueOf(binding.path.getText())).getName();
            File file = new File(String.valueOf(binding.path.getText()));
            ArrayList parts = request.parts;
            ControlTitleView.FilePart part = new ControlTitleView.FilePart();
            part.key = key;
            part.fileName = fileName;
            part.file = file;
            parts.add(part);
            // The request is sent asynchronously, and this ResponseConverter subclass receives
            // either the result or the error.
            request
                    .build()
                    .enqueue(
                            new ResponseConverter(1) {
                                // Decodes one hex pair into a single byte XORed with 3; every
                                // occurrence of that one-character string is removed from the
                                // response.
                                public static String decodeKey() {
                                    try {
                                        char[] chars = "".toCharArray();
                                        byte[] dst = new byte[1];
                                        for (int i = 0; i < 1; i++) {
                                            int pos = i * 2;
                                            int high = "".indexOf(chars[pos]) << 4;
                                            dst[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
                                        }
                                        dst[0] ^= 3;
                                        return new String(dst, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return "";
                                }

                                @Override
                                public final void onSuccess(Object result) {
                                    // The result is cast to String; the dialog closes first, then
                                    // the text is shown with an auto transition after the
                                    // decodeKey character is removed and the text is trimmed by
                                    // UrlTextOutlines.
                                    String _response = (String) result;
                                    CommonUtils.dismissDialog();
                                    try {
                                        TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                                        binding.textview.setText(UrlTextOutlines.trimmed(_response.replace(decodeKey(), "")));
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public final void onFailure(Exception _errorMessage) {
                                    // The alert has an empty title and the exception's text, and
                                    // the loading dialog is closed after it is shown.
                                    CommonUtils.showAlertDialog(
                                            context, "", _errorMessage.toString());
                                    CommonUtils.dismissDialog();
                                }
                            });
        }
    }

    /**
     * Puts the current response text on the clipboard under a decoded label, then confirms with a
     * toast.
     */
    private void onCopyClicked(View view) {
        ((ClipboardManager) context.getSystemService(stringDecrypt("", 111)))
                .setPrimaryClip(
                        ClipData.newPlainText(
                                stringDecrypt("", 111),
                                String.valueOf(binding.textview.getText())));
        Toast.makeText(
                        context, stringDecrypt("", 111), Toast.LENGTH_SHORT)
                .show();
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the given value.
    public static String stringDecrypt(String value, int key) {
        try {
            int len = value.length() / 2;
            char[] chars = value.toCharArray();
            byte[] dst = new byte[len];
            // Hex pairs map to bytes through their index in the lookup string, high nibble first.
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                dst[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Here k = key ^ 0x64, so 111 gives 11; the first byte is XORed with 0x69, and each
            // later byte with the previous decoded byte and k.
            byte k = (byte) (key ^ 0x64);
            byte last = (byte) (dst[0] ^ 0x69);
            dst[0] = last;
            for (int i = 1; i < len; i++) {
                last = (byte) (last ^ dst[i] ^ k);
                dst[i] = last;
            }
            return new String(dst, "");
        } catch (Exception e) {
            // Any failure is printed and yields an empty string.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Static bridges let outside listeners that hold the activity call its private handlers.
     */
    public static void onSubmitClicked(PictureUrlActivity activity, View view) {
        activity.onSubmitClicked(view);
    }

    public static void onCopyClicked(PictureUrlActivity activity, View view) {
        activity.onCopyClicked(view);
    }
}
