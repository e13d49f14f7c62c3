/*
 * Handles the HTTP reply for the activity. onSuccess turns the JSON text into a map, narrows it to
 * a nested object under a decoded key, then pulls a list of item maps from that object and gives
 * it to a new adapter on the activity's RecyclerView. Each result is stored in the activity
 * through its static setters, and each step reads what the step before it stored, so the three
 * parses must run in this order. Both outcomes dismiss the dialog first.
 */
package com.dallevex.vip.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.AvatarOneAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class AvatarOneActivity$1 extends ResponseConverter {
    /**
     * Activity whose fields and views this callback fills; set once in the constructor.
     */
    public final AvatarOneActivity outer;

    public AvatarOneActivity$1(AvatarOneActivity avatarOneActivity) {
        super(1);
        outer = avatarOneActivity;
    }

    // Decodes a hex-encoded, XOR-chained string with a fixed key.
    public static String stringDecrypt(String encryptedText) {
        try {
            final String mKey = "";
            int length = encryptedText.length() / 2;
            char[] hexChars = encryptedText.toCharArray();
            byte[] res = new byte[length];
            for (int i = 0; i < length; i++) {
                // Each pair of characters becomes one byte: the first character's position in mKey
                // gives the high four bits and the second's gives the low four; integer halving
                // drops a trailing odd character.
                res[i] = (byte) ((mKey.indexOf(hexChars[2 * i]) << 4) | mKey.indexOf(hexChars[2 * i + 1]));
            }
            byte a = (byte) 7;
            // Unchaining: the first byte is XORed with 0x33, and each later byte with the previous
            // result and 7; raw bytes 0x41, 0x10 give 0x72, then 0x72 ^ 0x10 ^ 0x07 = 0x65.
            byte b = (byte) (res[0] ^ 0x33);
            res[0] = b;
            for (int i = 1; i < length; i++) {
                b = (byte) (b ^ res[i] ^ a);
                res[i] = b;
            }
            return new String(res, "");
        } catch (Exception e) {
            // Any failure is printed and becomes an empty string, so callers never see an
            // exception.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onSuccess(Object o) {
        String response = (String) o;
        AvatarOneActivity avatarOneActivity = outer;
        // Dismissed before parsing, so the dialog closes even when parsing below fails.
        CommonUtils.dismissDialog();
        try {
            AvatarOneActivity.setMap(avatarOneActivity, (HashMap<String, Object>) new Gson()
                    .fromJson(response,
                            new AvatarOneActivity$1$1()
                                    .getType()));
            // Round-tripping through toJson and fromJson gives the nested value the declared
            // HashMap type. If the key is absent, the result is null and the next get throws the
            // NullPointerException caught below.
            AvatarOneActivity.setMap(avatarOneActivity, (HashMap<String, Object>) new Gson()
                    .fromJson(new Gson().toJson(
                            AvatarOneActivity.getMap(avatarOneActivity).get(stringDecrypt(""))),
                            new AvatarOneActivity$1$2()
                                    .getType()));
            // Reads from the nested map stored just above, not from the full reply.
            AvatarOneActivity.setListmap(avatarOneActivity,
                    (ArrayList<HashMap<String, Object>>) new Gson()
                            .fromJson(new Gson().toJson(
                                    AvatarOneActivity.getMap(avatarOneActivity).get(stringDecrypt(""))),
                                    new AvatarOneActivity$1$3()
                                            .getType()));

            // Animates the list's change when the adapter is installed.
            TransitionManager.beginDelayedTransition(avatarOneActivity.binding.rv, new AutoTransition());
            BaseAdapter avatarOneAdapter =
                    new AvatarOneAdapter(AvatarOneActivity.getListmap(avatarOneActivity));
            avatarOneAdapter.setOnItemClickListener(new com.google.android.exoplayer2.CueGroupItemRefreshRouter(this, 2));
            avatarOneActivity.binding.rv.setAdapter(avatarOneAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // Failure only closes the dialog: no retry is made and the list stays as it was.
        CommonUtils.dismissDialog();
    }
}
