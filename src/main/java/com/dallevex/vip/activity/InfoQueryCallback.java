/*
 * Turns the hero list response into the info screen's clickable list. onSuccess closes the dialog,
 * parses the JSON with Gson into maps, and binds them to the activity's rv with an animated
 * change. A click reads the row's numeric id and opens BrowserActivity with an address built
 * around that id. onFailure only closes the dialog.
 */
package com.dallevex.vip.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.SgameQueryAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class InfoQueryCallback extends ResponseConverter {

    private final SgameInfoActivity owner;

    public InfoQueryCallback(SgameInfoActivity owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data) {
        String d = (String) data;
        SgameInfoActivity owner = this.owner;
        // The dialog is dismissed before parsing, so it closes even when the JSON is bad.
        CommonUtils.dismissDialog();
        try {
            ArrayList<HashMap<String, Object>> data1 = new Gson().fromJson(d, new InfoListTypeToken().getType());
            TransitionManager.beginDelayedTransition(owner.binding.rv, new AutoTransition());
            SgameQueryAdapter adapter = new SgameQueryAdapter(data1);
            adapter.setOnItemClickListener((view, position, item) -> {
                // The hero's id, rounded from the list's number, goes between the two fixed parts of the page address.
                int round = (int) Math.round(Double.parseDouble(String.valueOf(((HashMap) item).get(decryptString("136b6f6c68")))));
                owner.startActivity(new android.content.Intent(owner.context, BrowserActivity.class).putExtra(decryptString("03677e"), decryptString("1e7c60646329756028666c682b29737d646a292d6d2126646c6662763c36616270252222223f62616667667926646c6662763c276d777d7f796a67617175686523") + round + decryptString("58247a77")));
            });
            owner.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException ignored) {
            ignored.printStackTrace();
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
                bytes[i] = (byte) ("".indexOf(charArray[index + 1]) | ("".indexOf(charArray[index]) << 4));
            }
            byte key = (byte) 96;
            byte xor1 = (byte) (bytes[0] ^ 0x76);
            bytes[0] = xor1;
            for (int i = 1; i < bytes.length; ++i) {
                // The chain uses 0x60, and the first byte uses 0x76; inputs 0x10, 0x20 give 0x66,
                // then 0x66 ^ 0x20 ^ 0x60 = 0x26.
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
