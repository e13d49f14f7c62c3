/*
 * Handles the response to a load-more request for a folder listing. On success it stores the
 * parsed JSON map on the activity and pulls an entry list out under a decoded key. It appends
 * those entries to the activity's shared list and tells the adapter that only the new range was
 * inserted. Parse errors and request failures both finish the load-more as failed and call the
 * activity's stepPageBack.
 */
package com.dallevex.vip.activity;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.fragment.TwoFragment;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 加载更多回调
 */
public final class LanzouLoadMoreCallback extends ResponseConverter {
    public final LanzouFolderActivity$1 owner;

    public LanzouLoadMoreCallback(LanzouFolderActivity$1 owner) {
        super(1);
        this.owner = owner;
    }
    /**
     * Builds a fixed key from an embedded hex string. Each hex pair becomes one byte: the high
     * digit is shifted left four bits and ORed with the low digit. The first byte is XORed with a
     * constant, and each later byte is XORed with the byte before it and then with a fixed key.
     * Any exception yields an empty string.
     */
    public static String decodeHexXor() {
        try {
            char[] hexChars = "00585445".toCharArray();
            byte[] data = new byte[4];
            for (int i = 0; i < 4; i++) {
                int high = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            byte key = (byte) 73;
            data[0] ^= 116;
            // The chain reads data[i - 1] after it has already been decoded, so bytes must be
            // processed left to right.
            for (int i = 1; i < 4; i++) {
                data[i] ^= data[i - 1];
                data[i] ^= key;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        try {
            // The footer is closed as successful before parsing; if parsing then throws, the catch
            // calls finishLoadMore(false) again.
            owner.outer.binding.srl.finishLoadMore(true);
            HashMap<String, Object> map = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            LanzouFolderActivity.setDataMap1(owner.outer, map);
            ArrayList<AppDetailsEntity> appDetailsEntities = TwoFragment.parseAppDetials(LanzouFolderActivity.getDataMap1(owner.outer).get(decodeHexXor()));
            TransitionManager.beginDelayedTransition(owner.outer.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
            LanzouFolderActivity.getListMap(owner.outer).addAll(appDetailsEntities);
            // The start index is the list size minus the batch size, which is the first newly
            // appended position; for example, 20 items after adding 5 notifies the range 15 to 19.
            Objects.requireNonNull(owner.outer.binding.rv.getAdapter()).notifyItemRangeInserted(LanzouFolderActivity.getListMap(owner.outer).size() - appDetailsEntities.size(), appDetailsEntities.size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            owner.outer.binding.srl.finishLoadMore(false);
            LanzouFolderActivity.stepPageBack(owner.outer);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        owner.outer.binding.srl.finishLoadMore(false);
        LanzouFolderActivity.stepPageBack(owner.outer);
    }
}
