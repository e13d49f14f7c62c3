/*
 * Handles the response to BuyerWelfareActivity.getImage. Both outcomes dismiss the loading dialog.
 * On success the request URL is the default image address. If the body parses as a JSON object
 * holding one of three fields, that value replaces the default. The chosen URL is loaded with
 * Glide on the UI thread into ImageBitmapTarget.
 */
package com.dallevex.vip.activity;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.databinding.ActivityBuyerWeifareBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ImageUrlCallback implements Callback {

    public final BuyerWelfareActivity activity;

    public ImageUrlCallback(BuyerWelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call p1, IOException p2) {
        p2.printStackTrace();
        CommonUtils.dismissDialog();
    }

    @Override
    public final void onResponse(Call p1, Response p2) {
        CommonUtils.dismissDialog();
        String currentUrl;
        try {
            currentUrl = p2.request().url().toString();
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            return;
        }
        try {
            // Any exception in this block, such as a body that is not a JSON object, leaves the
            // request URL as the image address.
            HashMap<String, Object> stringObjectMap = new Gson().fromJson(new String(p2.body().bytes()), new StringObjectMapType().getType());
            Object a = stringObjectMap.get(stringDecrypt(""));
            Object b = stringObjectMap.get(stringDecrypt(""));
            Object c = stringObjectMap.get(stringDecrypt(""));
            // Prefers a, then b, then c.
            currentUrl = StringUtils.nvl(StringUtils.nvl(a, b), c).toString();
        } catch (Exception e) {
            // the request URL is used when the body carries no image URL
        }
        try {
            String finalCurrentUrl = currentUrl;
            activity.runOnUiThread(() -> Glide.with(activity).asBitmap().load(StringUtils.trim(finalCurrentUrl))
                    .into(new ImageBitmapTarget(this,
                            (AppCompatImageView) activity.binding.img)));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same unpacking as the activities' versions, but with a fixed key 49 and first-byte constant
     * 12 instead of a key taken from a parameter.
     */
    public static String stringDecrypt(String encryptedValue) {
        try {
            int byteCount = encryptedValue.length() / 2;
            String secretKey = "";
            char[] values = encryptedValue.toCharArray();
            byte[] encryptedBytes = new byte[byteCount];
            for (int i = 0; i < byteCount; i++) {
                encryptedBytes[i] = (byte) ((secretKey.indexOf(values[i * 2]) << 4) | secretKey.indexOf(values[i * 2 + 1]));
            }
            byte key = (byte) 49;
            byte last = (byte) (12 ^ encryptedBytes[0]);
            encryptedBytes[0] = (byte) last;
            for (int i = 1; i < byteCount; i++) {
                last = (byte) (last ^ encryptedBytes[i] ^ key);
                encryptedBytes[i] = (byte) last;
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
