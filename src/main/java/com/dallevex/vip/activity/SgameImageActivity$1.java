/*
 * Turns the reply text of one hero's refresh into the skin list of SgameImageActivity's second
 * list. On success it marks the pull-to-refresh as done and rebuilds the activity's shared
 * listmap1 from the skin names cut out of the reply. It then puts in a fresh adapter whose item
 * clicks go to ItemClickDispatcher case 2. Each row map holds an address built from two pieces of
 * key plus the skin's 1-based position, and the skin's name. On failure it only marks the refresh
 * as failed.
 */
package com.dallevex.vip.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dallevex.vip.adapter.SgameImageAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;

/**
 * SgameImageActivity's refresh reply for one hero (the key): its skins; an item opens its dialog
 * (ItemClickDispatcher 2). Same work as ImageRefreshCallback.
 */
public final class SgameImageActivity$1 extends ResponseConverter {
    /**
     * Activity whose binding, listmap1 and skinName this callback writes.
     */
    public final SgameImageActivity this$0;
    public final String key;

    public SgameImageActivity$1(SgameImageActivity activity, String key) {
        super(1);
        this.this$0 = activity;
        this.key = key;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decryptString(String encrypted) {
        return "";
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decode(String encrypted) {
        return "";
    }

    @Override
    public final void onSuccess(Object data) {
        String json = (String) data;
        SgameImageActivity owner = this$0;
        // The refresh is marked successful before parsing, so the spinner stops even if parsing
        // below throws.
        owner.binding.srl.finishRefresh(true);
        try {
            // Clearing first means a repeat refresh replaces the rows instead of appending
            // duplicates.
            SgameImageActivity.getListmap1(owner).clear();
            // The skin names are the piece of the reply between two markers, split by a separator,
            // and are stored on the activity.
            SgameImageActivity.setSkinName(owner, CommonUtils.substringBetween(json, decryptString(""), decryptString("")).split(decryptString("")));
            for (int i = 0; i < SgameImageActivity.getSkinName(owner).length; i++) {
                HashMap map = new HashMap();
                // Numbering starts at 1: the third skin (i = 2) gets 3 in its address.
                map.put(decryptString(""), decryptString("") + CommonUtils.substringBetween(key, decryptString(""), decryptString("")) + decryptString("") + CommonUtils.substringBetween(key, decryptString(""), decryptString("")) + decryptString("") + (i + 1) + decryptString(""));
                map.put(decryptString(""), SgameImageActivity.getSkinName(owner)[i]);
                SgameImageActivity.getListmap1(owner).add(map);
            }
            TransitionManager.beginDelayedTransition(owner.binding.rv1, new AutoTransition());
            SgameImageAdapter adapter = new SgameImageAdapter(SgameImageActivity.getListmap1(owner));
            adapter.setOnItemClickListener(new ItemClickDispatcher(this, 2));
            // The cache size equals the row count, so no row view is recycled and rebound while
            // scrolling.
            owner.binding.rv1.setItemViewCacheSize(SgameImageActivity.getListmap1(owner).size());
            owner.binding.rv1.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        this$0.binding.srl.finishRefresh(false);
    }
}
