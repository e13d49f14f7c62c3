/*
 * Looks up a cover image from text the user types and lets the user save it. Submitting builds a
 * URL from a fixed prefix plus the input and sends it with a user-agent header. It then pulls an
 * image URL out of a nested JSON object and hands a Glide bitmap load to BilibiliCoverTarget with
 * binding.img. Downloading reads the bitmap back out of binding.img on a worker thread, writes it
 * to a timestamped file, runs a media scan, broadcasts the scanned URI and shows the saved path in
 * a toast.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import http.HttpRequest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityBilibiliCoverBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

@Inverse("")
public class BilibiliCoverActivity extends BaseActivity<ActivityBilibiliCoverBinding> {
    // Decodes a hex string and undoes a chained XOR seeded by the key.
    public static String stringDecrypt(String encrypted, int key) {
        try {
            // Two hex characters make one byte, so an odd trailing character is ignored. Input
            // shorter than two characters gives an empty array, so rawData[0] below throws and the
            // catch returns an empty string.
            int length = encrypted.length() / 2;
            char[] hexArray = encrypted.toCharArray();
            byte[] rawData = new byte[length];

            for (int index = 0; index < length; ++index) {
                int hexStartIndex = index * 2;
                // The first character of each pair supplies the high four bits and the second
                // supplies the low four, using their positions in the lookup string.
                int high = "".indexOf(hexArray[hexStartIndex]) << 4;
                int low = "".indexOf(hexArray[hexStartIndex + 1]);
                rawData[index] = (byte) (low | high);
            }

            // With key 43 (0x2B) the running mask is 0x2B ^ 0x1D = 0x36, while the first byte uses
            // the fixed 0x4C instead.
            byte xorKey = (byte) (key ^ 0x1d);
            byte prev = (byte) (rawData[0] ^ 0x4c);
            rawData[0] = prev;

            for (int index = 1; index < length; ++index) {
                byte current = rawData[index];
                // Each output byte is the previous output byte XOR the current input byte XOR the
                // mask, so bytes must be decoded strictly left to right.
                prev = (byte) (prev ^ current ^ xorKey);
                rawData[index] = prev;
            }

            return new String(rawData, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public String getPageName() {
        return BilibiliCoverActivity.stringDecrypt("", 43);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // uiMode 0x21 is UI_MODE_TYPE_NORMAL combined with UI_MODE_NIGHT_YES. The whole value is
        // compared, so every other mode, including night mode with a different type bit, gets dark
        // status and navigation icons.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont((getResources().getConfiguration().uiMode != 0x21))
                .navigationBarDarkIcon((getResources().getConfiguration().uiMode != 0x21))
                .init();
        this.setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(BilibiliCoverActivity.stringDecrypt("", 43));
        binding.ctl.setSubtitle(BilibiliCoverActivity.stringDecrypt("", 43));
        binding.toolbar.setNavigationOnClickListener(
                view -> goBack(view));
        CommonUtils.setInsetsPadding(binding.linear, 0x0A);
        binding.button1.setOnClickListener(this::onSubmitClick);
        binding.button2.setOnClickListener(this::onDownloadClick);
        binding.textInputEditText.addTextChangedListener(
                new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    // Any edit clears the error that an empty submit set, so the message goes away
                    // as soon as the user types.
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        binding
                                .textInputLayout.setErrorEnabled(false);
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
    }

    private void goBack(View view) {
        BilibiliCoverActivity.this.onBackPressed();
    }

    private void onSubmitClick(View view) {
        // TextUtils.isEmpty also treats a null Editable as empty. In that case no request is sent
        // and the layout shows an error instead.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            binding.textInputLayout.setError(BilibiliCoverActivity.stringDecrypt("", 43));
            binding.textInputLayout.setErrorEnabled(true);
        } else {
            // The factory shows the loading dialog as it creates the request. The catch and the
            // failure callback below close it.
            HttpRequest httpRequest =
                    LoadingHttpRequestFactory.showLoadingAndCreate(context);
            httpRequest.url = BilibiliCoverActivity.stringDecrypt("", 43) + binding.textInputEditText.getText();
            httpRequest.addHeader(BilibiliCoverActivity.stringDecrypt("", 43), WebSettings.getDefaultUserAgent(context));
            httpRequest.build().enqueue(new ResponseConverter(1) {
                @Override
                public void onSuccess(Object response) {
                    String result = (String) response;
                    try {
                        Gson gson = new Gson();
                        HashMap<String, Object> map = gson.fromJson(result, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        // The wanted entry is written back to JSON and parsed again, so the nested
                        // object comes out as a HashMap. If the entry is missing, map.get returns
                        // null, which round-trips to null, so info.get below throws and control
                        // lands in the catch.
                        HashMap<String, Object> info = gson.fromJson(gson.toJson(map.get(decryptString(""))), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        RequestBuilder<Bitmap> load = Glide.with(context)
                                .asBitmap().load(String.valueOf(info.get(decryptString(""))));
                        load.into(new BilibiliCoverTarget(BilibiliCoverActivity.this, binding.img));
                    } catch (Exception e) {
                        // Any parse failure, including a response that is not a JSON object, shows
                        // a short toast and closes the loading dialog.
                        Toast.makeText(context, decryptString(""), Toast.LENGTH_SHORT).show();
                        CommonUtils.dismissDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // A network failure only closes the loading dialog and shows no message.
                    CommonUtils.dismissDialog();
                }

                // This uses the same pair-to-byte step as stringDecrypt, but with a fixed mask of
                // 125 (0x7D) and a first-byte XOR of 0x3D, so the two helpers are not
                // interchangeable.
                public static String decryptString(String encrypted) {
                    try {
                        int length = encrypted.length() / 2;
                        char[] array = encrypted.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int i = 0; i < length; i++) {
                            int b1 = "".indexOf(array[i * 2]) << 4;
                            int b2 = "".indexOf(array[i * 2 + 1]);
                            bytes[i] = (byte) (b1 | b2);
                        }
                        byte mask = (byte) 125;
                        byte xorValue = (byte) 0x3d;
                        bytes[0] = (byte) (bytes[0] ^ xorValue);
                        for (int i = 1; i < bytes.length; i++) {
                            bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ mask);
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }
            });
        }
    }

    private void onDownloadClick(View view) {
        CommonUtils.showLoadingDialog(context);
        new Thread(() -> saveCover()).start();
    }

    private void saveCover() {
        // The cast requires binding.img to hold a BitmapDrawable at the moment the worker thread
        // runs.
        Bitmap bitmap = ((BitmapDrawable) binding.img.getDrawable()).getBitmap();
        String directory =
                BilibiliCoverActivity.stringDecrypt("", 43) + StoragePaths.PathConstants.IMAGE_DIR + BilibiliCoverActivity.stringDecrypt("", 43);
        // The file name is a prefix, then the current time formatted with a pattern, then a
        // suffix.
        String fileName = BilibiliCoverActivity.stringDecrypt("", 43) + new SimpleDateFormat(BilibiliCoverActivity.stringDecrypt("", 43)).format(new Date()) + BilibiliCoverActivity.stringDecrypt("", 43);
        // A null path means the save failed. In that case the dialog is closed with no scan and no
        // message.
        String absolutePath = CommonUtils.saveBitmapToFile(this, bitmap, directory, fileName);
        if (absolutePath != null) {
            // The listener captures absolutePath, so onSaveComplete receives the written path as
            // well as the path and URI the scanner reports.
            MediaScannerConnection.scanFile(context, new String[]{absolutePath}, null,
                    (scannedPath, uri) -> onSaveComplete(absolutePath, scannedPath, uri));
        } else {
            CommonUtils.dismissDialog();
        }
    }

    private void onSaveComplete(String filePath, String scannedPath, Uri uri) {
        Intent mediaScanIntent = new Intent(BilibiliCoverActivity.stringDecrypt("", 43));
        mediaScanIntent.setData(uri);
        context.sendBroadcast(mediaScanIntent);
        CommonUtils.dismissDialog();
        // The scan callback may arrive off the main thread, so the toast is posted to the UI
        // thread.
        runOnUiThread(() -> showMessage(filePath));
    }

    private void showMessage(String path) {
        Toast.makeText(context,
                BilibiliCoverActivity.stringDecrypt("", 43)
                        + CommonUtils.substringBetween(path, StoragePaths.getRootPath(), "")
                , Toast.LENGTH_SHORT).show();
    }

    /**
     * These static forwarders take the activity explicitly and call its private handler of the
     * same name.
     */
    public static void goBack(BilibiliCoverActivity activity, View view) {
        activity.goBack(view);
    }

    public static void onDownloadClick(BilibiliCoverActivity activity, View view) {
        activity.onDownloadClick(view);
    }

    public static void onSaveComplete(BilibiliCoverActivity activity, String text, String text2, Uri uri) {
        activity.onSaveComplete(text, text2, uri);
    }

    public static void onSubmitClick(BilibiliCoverActivity activity, View view) {
        activity.onSubmitClick(view);
    }
}
