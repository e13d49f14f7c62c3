/*
 * Fills the image screen's first list from the response text and starts loading images for its
 * first row. onSuccess parses the JSON with Gson, animates and fills the activity's rv, and makes
 * each row's click call SgameImageActivity.loadImage with a key built from that row. It then calls
 * loadImage itself for row 0. onFailure only dismisses the dialog held by CommonUtils.
 */
package com.dallevex.vip.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.dallevex.vip.adapter.SgameQueryAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class ImageQueryCallback extends ResponseConverter {

    private final SgameImageActivity owner;

    public ImageQueryCallback(SgameImageActivity owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data) {
        String d = (String) data;
        SgameImageActivity owner = this.owner;
        try {
            // The TypeToken subclass carries the element types, so Gson builds HashMap rows
            // instead of its own default map type.
            ArrayList<HashMap<String, Object>> data1 = new Gson().fromJson(d, new ImageListTypeToken().getType());
            TransitionManager.beginDelayedTransition(owner.binding.rv, new AutoTransition());
            SgameQueryAdapter adapter = new SgameQueryAdapter(data1);
            adapter.setOnItemClickListener((view, position, item) -> SgameImageActivity.loadImage(owner, decryptString("") + String.valueOf(((HashMap) item).get(decryptString(""))).replace(decryptString(""), "") + decryptString("")));
            // Caches one item view per row, so rows are not rebound while the user scrolls.
            owner.binding.rv.setItemViewCacheSize(data1.size());
            owner.binding.rv.setAdapter(adapter);
            // Preselects the first row; an empty or null list throws here, and the catch below
            // only prints it.
            SgameImageActivity.loadImage(owner, decryptString("") + String.valueOf(data1.get(0).get(decryptString(""))).replace(decryptString(""), "") + decryptString(""));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with a fixed key.
    public static String decryptString(String str) {
        try {
            byte[] bytes = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            for (int i = 0; i < bytes.length; ++i) {
                int index = i * 2;
                // Each pair of characters yields one byte, with the first character giving the
                // high four bits.
                bytes[i] = (byte) ("".indexOf(charArray[index + 1]) | ("".indexOf(charArray[index]) << 4));
            }
            byte key = (byte) 98;
            byte xor1 = (byte) (bytes[0] ^ 0x7c);
            bytes[0] = xor1;
            for (int i = 1; i < bytes.length; ++i) {
                // Each output byte is the previous output XOR this input XOR 0x62, so decoding
                // must run left to right; inputs 0x10, 0x20 give 0x6c, then 0x6c ^ 0x20 ^ 0x62 =
                // 0x2e.
                xor1 = (byte) (xor1 ^ bytes[i] ^ key);
                bytes[i] = xor1;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
