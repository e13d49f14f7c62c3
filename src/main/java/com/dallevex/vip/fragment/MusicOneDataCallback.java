/*
 * Handles a music response by unwrapping three nested JSON objects, using keys from decryptText at
 * each level. The innermost map is passed to MusicOneFragment.playMusic2. On failure it only
 * dismisses the shared dialog.
 */
package com.dallevex.vip.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;

public final class MusicOneDataCallback extends ResponseConverter {

    public final MusicOneFragment$4 parent;

    public MusicOneDataCallback(MusicOneFragment$4 parent) {
        super(1);
        this.parent = parent;
    }

    @Override // com.dallevex.vip.utils.ResponseConverter
    public final void onSuccess(Object obj) {
        try {
            HashMap map = (HashMap) new Gson().fromJson((String) obj, new MusicOneFragment$1$3$1().getType());
            // The toJson and fromJson round trip turns Gson's generic nested value into a HashMap
            // of the wanted type. A missing outer key leaves hashMap2 null, so the next line
            // throws NullPointerException, which is caught below.
            HashMap hashMap2 = (HashMap) new Gson().fromJson(new Gson().toJson(map.get(decryptText(""))), new MusicOneFragment$1$3$2().getType());
            MusicOneFragment.playMusic2(this.parent.fragment, (HashMap) new Gson().fromJson(new Gson().toJson(hashMap2.get(decryptText(""))), new MusicOneFragment$1$3$3().getType()));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Decodes a hex-encoded string with a chained XOR.
    public static String decryptText(String string) {
        try {
            int len = string.length() / 2;
            char[] chars = string.toCharArray();
            byte[] bytes = new byte[len];
            int i = 0;
            while (i < len) {
                int j = i * 2;
                bytes[i] = (byte) (("".indexOf(chars[j]) << 4) | "".indexOf(chars[j + 1]));
                i++;
            }
            byte last = bytes[0];
            // Same chained scheme as the other decoders here: the first byte uses one constant,
            // and each later byte XORs the previous output with a second constant.
            byte last2 = (byte) (last ^ 99);
            bytes[0] = last2;
            for (int i2 = 1; i2 < len; i2++) {
                last2 = (byte) (last2 ^ bytes[i2] ^ 43);
                bytes[i2] = last2;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override // com.dallevex.vip.utils.ResponseConverter
    public final void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }
}
