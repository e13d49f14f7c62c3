/*
 * Receives the result of a music lookup through ResponseConverter. On success it closes the
 * progress dialog and requests storage permission. It passes along a MusicDownloadConsumer that
 * carries the response text, params, parts and index to the download step. On failure it only
 * closes the dialog. decryptString also supplies the markers and name pieces used by
 * MusicDownloadConsumer.
 */
package com.dallevex.vip.activity;

import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;

import java.util.HashMap;

public final class MusicSearchResultHandler extends ResponseConverter {
    public final String[] parts;
    public final MusicSearchActivity$1 owner;
    public final int index;
    public final HashMap params;

    public MusicSearchResultHandler(MusicSearchActivity$1 activity, HashMap parameters, String[] parts, int num) {
        super(1);
        this.owner = activity;
        this.params = parameters;
        this.parts = parts;
        this.index = num;
    }

    /**
     * Same two-step scheme as MusicPlaybackHandler.decryptString, but with 0x69 for the first byte
     * and key 10, so strings encoded for one decoder cannot be read by the other. With input "69"
     * the result byte is 0x69 ^ 0x69 = 0. Any exception returns an empty string.
     */
    public static String decryptString(String encryptedHex) {
        try {
            int length = encryptedHex.length() / 2;
            char[] hexChars = encryptedHex.toCharArray();
            byte[] resultBytes = new byte[length];
            int i = 0;
            while (i < length) {
                int highNibble = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int lowNibble = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                resultBytes[i] = (byte) (lowNibble | highNibble);
                ++i;
            }
            byte key = (byte) 10;
            byte previous = (byte) (resultBytes[0] ^ 0x69);
            resultBytes[0] = previous;
            int i2 = 1;
            while (i2 < length) {
                previous = (byte) (previous ^ resultBytes[i2] ^ key);
                resultBytes[i2] = previous;
                ++i2;
            }
            return new String(resultBytes, "UTF-8");
        } catch (Exception error) {
            error.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object response) {
        String jsonResponse = (String)response;
        // Both callbacks close the dialog first, so it closes whether or not the request
        // succeeded.
        CommonUtils.dismissDialog();
        try {
            StoragePaths.requestStoragePermission(this.owner.activity, new MusicDownloadConsumer(this, jsonResponse, this.params, this.parts, this.index));
        } catch (JsonSyntaxException | NullPointerException error) {
            error.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception error) {
        CommonUtils.dismissDialog();
    }
}
