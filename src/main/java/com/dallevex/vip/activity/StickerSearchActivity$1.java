/*
 * Handles the response to a search whose results replace the current list, as started by
 * runSearchFromStart. On success it ends the pull-to-refresh, parses the JSON body into a list of
 * string-keyed maps and stores it on the activity as the result list. It then rebuilds the sticker
 * grid with a new adapter, a two-column staggered layout and a scroll listener. On failure it only
 * ends the refresh. Tapping a grid item opens a three-button dialog.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.StickerAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityStickerSearchBinding;

import java.util.ArrayList;

public final class StickerSearchActivity$1 extends com.dallevex.vip.utils.ResponseConverter {
    /**
     * The activity whose binding and result list this callback updates; it is set once, in the
     * constructor.
     */
    public final StickerSearchActivity this$0;

    /** Hidden-string decoder: decodes nothing. */
    public static String decryptPayload(String encrypted) {
        return "";
    }

    /** An item's dialog; its buttons are wired by MultiModeShowListener once shown. */
    void showItemDialog(java.util.HashMap item) {
        androidx.appcompat.app.AlertDialog dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this$0.context).setPositiveButton(decryptPayload(""), null).setNegativeButton(decryptPayload(""), null).setNeutralButton(decryptPayload(""), null).create();
        dialog.setOnShowListener(new com.dallevex.vip.MultiModeShowListener(this, dialog, item));
        dialog.show();
    }

    public StickerSearchActivity$1(StickerSearchActivity activity) {
        super(1);
        this$0 = activity;
    }

    public static String stringDecrypt(String encrypted){
        try {
            int len = encrypted.length() / 2;
            char[] chs = encrypted.toCharArray();
            byte[] encryptedbuff = new byte[len];

            // Two input characters make one byte: the first supplies the high four bits and the
            // second the low four, so a string of length 2n gives n bytes and an odd trailing
            // character is dropped.
            for (int i = 0; i < len; i++) encryptedbuff[i] = (byte) ("".indexOf(chs[i * 2 + 1]) | ("".indexOf(chs[i * 2]) << 4));
            byte bArr = (byte) 0x59;
            encryptedbuff[0] = (byte) (encryptedbuff[0] ^ 0x4d);
            // Each byte after the first is XORed with the previous byte, which is already decoded,
            // and with the fixed key, so the bytes must be processed in order from index 1 upward.
            for (int i = 1; i < encryptedbuff.length; i++) {
                encryptedbuff[i] = (byte) (encryptedbuff[i] ^ encryptedbuff[i - 1] ^ bArr);
            }

            return new String(encryptedbuff, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onSuccess(Object o) {
        String str2 = (String) o;
        StickerSearchActivity activity = this$0;
        // The refresh indicator is closed before parsing, so it stops even when the body fails to
        // parse.
        activity.binding.srl.finishRefresh(true);
        try {
            // The parsed list replaces the activity's result list instead of being appended to it,
            // so a refresh drops pages loaded earlier. Storing the list before the adapter is
            // built lets the adapter and loadNextPage work on the same list object.
            StickerSearchActivity.setResults(activity, (ArrayList) new Gson().fromJson(str2, new StickerSearchActivity$3$1().getType()));
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter adapter = new StickerAdapter(StickerSearchActivity.getResults(activity));
            adapter.setOnItemClickListener((view, position, item) -> showItemDialog((java.util.HashMap) item));
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(0);
            activity.binding.rv.addOnScrollListener(new StaggeredScrollListener2(staggeredGridLayoutManager));
            activity.binding.rv.setLayoutManager(staggeredGridLayoutManager);
            activity.binding.rv.setItemAnimator(new DefaultItemAnimator());
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // Passing false ends the refresh as failed and leaves the current results and offset
        // unchanged.
        this$0.binding.srl.finishRefresh(false);
    }
}
