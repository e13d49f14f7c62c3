/*
 * Lets the user enter a URL, fetches that page over HTTP, pulls an image address out of the
 * response text, shows the image with Glide, and on request saves the shown bitmap to a file.
 * initActivity wires the toolbar, buttons and input watcher. onFetchClick drives the request and
 * hands the image to WechatCoverTarget. onSaveClick moves saveCoverImage onto a worker thread,
 * which then asks the media scanner to index the file. A loading dialog is shown before the fetch
 * and before the save, and each failure branch here dismisses it.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.utils.StoragePaths;
import android.content.Intent;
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
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ActionRouterClickListener;
import com.dallevex.vip.MediaScanListener;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityWechatCoverBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.text.SimpleDateFormat;
import java.util.Date;

@Inverse("微信文章封面获取")
public class WechatCoverActivity extends BaseActivity<ActivityWechatCoverBinding> {

    @Override
    public String getPageName() {
        return stringDecrypt("", 75);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Configuration.uiMode 33 is UI_MODE_NIGHT_YES plus UI_MODE_TYPE_NORMAL, so dark
        // status-bar text and navigation icons are used unless the configuration is exactly that
        // combination.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 75));
        binding.ctl.setSubtitle(stringDecrypt("", 75));
        binding.toolbar.setNavigationOnClickListener(new ActionRouterClickListener(this, 11));
        CommonUtils.setInsetsPadding(binding.linear, 10);

        binding.button1.setOnClickListener(new ActivityClickListener3(this, 6));
        binding.button2.setOnClickListener(new ViewClickListener(this, 6));
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the error that onFetchClick sets for an empty field.
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onFetchClick(View view) {
        // Blank input only marks the field with an error and sends no request.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            binding.textInputLayout.setError(stringDecrypt("", 75));
            binding.textInputLayout.setErrorEnabled(true);
        } else {
            http.HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
            request.url = String.valueOf(binding.textInputEditText.getText());
            // The header value is the device's default WebView user agent, so the server sees the
            // same client string a WebView would send.
            request.addHeader(stringDecrypt("", 75), WebSettings.getDefaultUserAgent(context));
            request.build().enqueue(new ResponseConverter(1)
            {
                // Decodes a hex string with a running XOR
                public static String decodeText(String str) {
                    // Each pair of characters becomes one byte from two 4-bit table positions.
                    // Each byte is then XORed with the previous decoded byte and the fixed key
                    // 0x50, and the first byte only with 0x40.
                    try {
                        // Integer division halves the length, so an odd trailing character is
                        // ignored.
                        int len = str.length() / 2;
                        char[] chars = str.toCharArray();
                        byte[] result = new byte[len];
                        for (int i = 0; i < len; i++) {
                            int pos = i * 2;
                            result[i] = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
                        }
                        // Worked example with packed bytes 0x41 0x12: the first becomes 0x41^0x40
                        // = 0x01, and the second becomes 0x01^0x12^0x50 = 0x43.
                        byte keyByte = 0x50;
                        byte tempByte = (byte) (result[0] ^ 0x40);
                        result[0] = tempByte;
                        for (int i = 1; i < len; i++) {
                            tempByte = (byte) (tempByte ^ result[i] ^ keyByte);
                            result[i] = tempByte;
                        }
                        return new String(result, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onSuccess(Object obj) {
                    String str = (String) obj;
                    // The image address is the text between two markers in the page body. When
                    // nothing is found, the dialog is closed and a message is shown instead of
                    // loading an image.
                    String imgUrl = CommonUtils.substringBetween(str, decodeText(""), decodeText(""));
                    if (TextUtils.isEmpty(imgUrl)) {
                        CommonUtils.dismissDialog();
                        Toast.makeText(context, decodeText(""), Toast.LENGTH_SHORT).show();
                    } else {
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(imgUrl);
                        // Glide decodes the address as a Bitmap and delivers it to
                        // WechatCoverTarget together with the image view.
                        requestBuilder.into(new WechatCoverTarget(WechatCoverActivity.this, binding.img));
                    }
                }

                @Override
                public final void onFailure(Exception exc) {
                    // A network or conversion failure only closes the loading dialog.
                    CommonUtils.dismissDialog();
                }
            });
        }
    }

    private void showResultToast(String msg) {
        Toast.makeText(context, stringDecrypt("", 75) + CommonUtils.substringBetween(msg, StoragePaths.getRootPath(), ""), Toast.LENGTH_SHORT).show();
    }

    private void onImageSaved(String imagePath, String msg, Uri imageUri) {
        // Broadcasts an intent carrying the saved file's URI and closes the dialog. It then posts
        // DetailsLoadRunnable with the path and selector 2, so that follow-up runs on the UI
        // thread whatever thread calls this.
        Intent intent = new Intent(stringDecrypt("", 75));
        intent.setData(imageUri);
        context.sendBroadcast(intent);
        CommonUtils.dismissDialog();
        runOnUiThread(new DetailsLoadRunnable(this, imagePath, 2));
    }

    private void saveCoverImage() {
        // Requires the image view to hold a BitmapDrawable, i.e. a cover already loaded. The
        // folder joins StoragePaths.PathConstants.APP_FOLDER with decoded pieces, and the file
        // name embeds the current time formatted by SimpleDateFormat.
        String savePath = CommonUtils.saveBitmapToFile(this, (((BitmapDrawable) binding.img.getDrawable()).getBitmap()), stringDecrypt("", 75) + StoragePaths.PathConstants.APP_FOLDER + stringDecrypt("", 75), stringDecrypt("", 75) + new SimpleDateFormat(stringDecrypt("", 75)).format(new Date()) + stringDecrypt("", 75));
        // A null path means saving failed, so only the dialog is closed. Otherwise
        // MediaScanListener receives the path along with selector 1 for the scan callback.
        if (savePath != null) {
            MediaScannerConnection.scanFile(context, new String[]{savePath}, null, new MediaScanListener(this, 1, savePath));
        } else {
            CommonUtils.dismissDialog();
        }
    }

    private void onSaveClick(View view) {
        // The dialog comes up on the UI thread first, then the save runs on a new thread so the
        // file write does not block it.
        CommonUtils.showLoadingDialog(context);
        new Thread(() -> performSaveCoverImage(this)).start();
    }

    // Decodes a hex string with a running XOR keyed by i
    public static String stringDecrypt(String str, int i) {
        // Same hex-and-XOR chain as decodeText, but the chain key comes from i: for 75 (0x4B) it
        // is 0x4B^0x78 = 0x33, and the first byte is XORed with 0x51 alone.
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] result = new byte[len];
            for (int r0 = 0; r0 < len; r0++) {
                int pos = r0 * 2;
                result[r0] = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
            }
            byte keyByte = (byte) (i ^ 0x78);
            byte tempByte = (byte) (result[0] ^ 0x51);
            result[0] = tempByte;
            for (int idx = 1; idx < len; idx++) {
                tempByte = (byte) (tempByte ^ result[idx] ^ keyByte);
                result[idx] = tempByte;
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static bridges like this one let the lambda in onSaveClick and classes outside the instance
     * reach the private handlers.
     */
    public static void performSaveCoverImage(WechatCoverActivity activity) {
        activity.saveCoverImage();
    }

    public static void performImageSaved(WechatCoverActivity activity, String imagePath, String msg, Uri imageUri) {
        activity.onImageSaved(imagePath, msg, imageUri);
    }

    public static void performSaveClick(WechatCoverActivity activity, View view) {
        activity.onSaveClick(view);
    }

    public static void performBackClick(WechatCoverActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void performFetchClick(WechatCoverActivity activity, View view) {
        activity.onFetchClick(view);
    }

    public static void performShowResultToast(WechatCoverActivity activity, String msg) {
        activity.showResultToast(msg);
    }
}
