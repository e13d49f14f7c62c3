/*
 * Handles the HTTP result for PictureBingActivity. On success it ends the pull-to-refresh, parses
 * the JSON body into the activity's map, pulls one entry out as a list of item maps, and installs
 * a PictureBingAdapter on the recycler. Clicking an item opens a three-button dialog for that
 * item. The activity's private fields are reached only through its static accessors.
 */
package com.dallevex.vip.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.PictureBingAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityPictureBingBinding;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class PictureBingActivity$1 extends ResponseConverter {
    /**
     * Owner whose binding, context and data fields this callback updates.
     */
    public final PictureBingActivity pictureBingActivity;

    public PictureBingActivity$1(PictureBingActivity pictureBingActivity) {
        super(1);
        this.pictureBingActivity = pictureBingActivity;
    }

    /** An item's dialog; com.dallevex.vip.DialogShowListener2 wires its three buttons once shown. */
    void showItemDialog(HashMap item) {
        // Labels are decoded with this class's fixed key. Null listeners leave click handling to
        // the show listener, which receives this callback, the dialog and the item.
        androidx.appcompat.app.AlertDialog dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(pictureBingActivity.context).setPositiveButton(stringDecrypt(""), null).setNegativeButton(stringDecrypt(""), null).setNeutralButton(stringDecrypt(""), null).create();
        dialog.setOnShowListener(new com.dallevex.vip.DialogShowListener2(this, dialog, item));
        dialog.show();
    }

    /**
     * Uses the same pair-to-byte decoding and chained XOR as the activity's version. Here the
     * first byte is XORed with 0x63 and the chain uses a fixed 0x48 instead of a byte derived from
     * a key argument.
     */
    public static String stringDecrypt(String encryptedText) {
        try {
            int len = encryptedText.length() / 2;
            char[] charArray = encryptedText.toCharArray();
            byte[] decryptedBytes = new byte[len];

            // Decode hex string into byte array
            for (int i = 0; i < len; ++i) {
                int high = "".indexOf(charArray[i * 2]) << 4;
                int low = "".indexOf(charArray[i * 2 + 1]);
                decryptedBytes[i] = (byte) (high | low);
            }

            byte d = (byte) (0x48); // Fixed decryption key

            // Perform the decryption process
            decryptedBytes[0] = (byte) (decryptedBytes[0] ^ 0x0063);
            for (int i = 1; i < len; ++i) {
                byte temp = decryptedBytes[i];
                decryptedBytes[i] = (byte) (temp ^ decryptedBytes[i - 1] ^ d);
            }

            return new String(decryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onSuccess(Object obj) {
        String response = (String) obj;
        PictureBingActivity pictureBingActivity = this.pictureBingActivity;
        // Ends the refresh as successful before parsing, so the indicator stops even if parsing
        // then fails.
        pictureBingActivity.binding.srl.finishRefresh(true);
        try {
            PictureBingActivity.setMap(pictureBingActivity, (HashMap) new Gson().fromJson(response, new PictureBingActivity$1$1().getType()));
            // Serializes one entry back to JSON and parses it again, so the nested value becomes
            // an ArrayList of HashMaps matching the TypeToken. If the key is absent, the entry is
            // null and the list becomes null.
            PictureBingActivity.setListmap(pictureBingActivity, (ArrayList) new Gson().fromJson(new Gson().toJson(PictureBingActivity.getMap(pictureBingActivity).get(stringDecrypt(""))), new PictureBingActivity$1$2().getType()));
            // Animates the recycler's change from the old content to the new adapter.
            TransitionManager.beginDelayedTransition(pictureBingActivity.binding.rv, new AutoTransition());
            // Builds a new adapter on every successful load instead of updating the old one.
            BaseAdapter pictureBingAdapter = new PictureBingAdapter(PictureBingActivity.getListmap(pictureBingActivity));
            pictureBingAdapter.setOnItemClickListener((view, position, item) -> showItemDialog((HashMap) item));
            pictureBingActivity.binding.rv.setLayoutManager(new LinearLayoutManager(pictureBingActivity.context));
            pictureBingActivity.binding.rv.setAdapter(pictureBingAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            // Malformed JSON or a null along the chain is only logged, and the recycler keeps
            // whatever adapter it had.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Stops the refresh indicator in its failed state and leaves the list unchanged.
        this.pictureBingActivity.binding.srl.finishRefresh(false);
    }
}
