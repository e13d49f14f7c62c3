/*
 * Rebuilds the image screen's second list after a refresh for one chosen key. onSuccess stops the
 * refresh spinner and cuts a run of names out of the response text. It then rebuilds the
 * activity's shared listmap1 with one two-entry map per name and binds it to rv1 with an
 * ItemClickDispatcher. The skin names and rows are stored on the activity through its static
 * accessors, so they outlive this callback. onFailure ends the refresh as failed.
 */
package com.dallevex.vip.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dallevex.vip.adapter.SgameImageAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;

public final class ImageRefreshCallback extends ResponseConverter {

    private final String key;
    private final SgameImageActivity owner;

    public ImageRefreshCallback(SgameImageActivity owner, String key) {
        super(1);
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onSuccess(Object data) {
        String json = (String) data;
        String key = this.key;
        SgameImageActivity owner = this.owner;
        // Ends the refresh first, so the spinner stops even when the parsing below throws.
        owner.binding.srl.finishRefresh(true);
        try {
            // Clearing before refilling makes a repeated refresh replace the rows rather than
            // append to them.
            SgameImageActivity.getListmap1(owner).clear();
            SgameImageActivity.setSkinName(owner, CommonUtils.substringBetween(json, decryptString(""), decryptString("")).split(decryptString("")));
            for (int i = 0; i < SgameImageActivity.getSkinName(owner).length; i++){
                HashMap map = new HashMap();
                // The first entry joins fixed text, two pieces cut from key, and the 1-based
                // position; the third name (i = 2) gets 3.
                map.put(decryptString(""), decryptString("") + CommonUtils.substringBetween(key, decryptString(""), decryptString("")) + decryptString("") + CommonUtils.substringBetween(key, decryptString(""), decryptString("")) + decryptString("") + (i + 1) + decryptString(""));
                map.put(decryptString(""), SgameImageActivity.getSkinName(owner)[i]);
                SgameImageActivity.getListmap1(owner).add(map);
            }
            TransitionManager.beginDelayedTransition(owner.binding.rv1, new AutoTransition());
            SgameImageAdapter adapter = new SgameImageAdapter(SgameImageActivity.getListmap1(owner));
            adapter.setOnItemClickListener(new ItemClickDispatcher(this, 2));
            // The cache holds one view per row, so no row is rebound while scrolling.
            owner.binding.rv1.setItemViewCacheSize(SgameImageActivity.getListmap1(owner).size());
            owner.binding.rv1.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        owner.binding.srl.finishRefresh(false);
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with a fixed key.
    public static String decryptString(String str) {
        try {
            byte[] bytes = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            for (int i = 0; i < bytes.length; ++i) {
                int index = i * 2;
                bytes[i] = (byte) ("".indexOf(charArray[index + 1]) | ("".indexOf(charArray[index]) << 4));
            }
            byte key = (byte) 102;
            byte xor1 = (byte) (bytes[0] ^ 0x3a);
            bytes[0] = xor1;
            for (int i = 1; i < bytes.length; ++i) {
                // The chain uses 0x66, and the first byte uses 0x3a; inputs 0x10, 0x20 give 0x2a,
                // then 0x2a ^ 0x20 ^ 0x66 = 0x6c.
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
