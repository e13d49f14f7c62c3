/*
 * Forwards an activity result, an adapter item click or a tab setup to the object stored in
 * target, casting it to the type each path requires. Only onItemClick reads kind. With kind 2 it
 * shows an alert dialog with text taken from the history activity's own list. Any other kind opens
 * a browser screen for a number read from the clicked map. Each method throws ClassCastException
 * if target is not the type its path expects.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dallevex.vip.activity.AvatarMakeActivity;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.HistoryActivity;
import com.dallevex.vip.activity.HistoryActivity$1;
import com.dallevex.vip.activity.SearchActivity;
import com.dallevex.vip.activity.SgameInfoActivity;
import com.dallevex.vip.activity.SgameInfoActivity$1;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;

import java.util.HashMap;

/**
 * Shared callback holder; the int field selects which target a call is meant for.
 */
public final class ResultItemTabRouter
        implements ActivityResultCallback,
        BaseAdapter.ItemClickCallback, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Only 2 is tested. Every other value takes the default branch of onItemClick.
     */
    public final int kind;
    public final Object target;

    public ResultItemTabRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        AvatarMakeActivity.onImagePicked((AvatarMakeActivity) this.target, uri);
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public final void onItemClick(View view, int i, Object obj) {
        int kind = this.kind;
        // This cast runs for both branches, so the clicked item must be a HashMap even in the
        // history branch, which never reads it.
        HashMap map = (HashMap) obj;
        switch (kind) {
            case 2:
                HistoryActivity$1 historyCallback = (HistoryActivity$1) this.target;
                String title = HistoryActivity$1.decode("d03e510f3f6d302044070353");
                HistoryActivity historyActivity = historyCallback.this$0;
                // The message comes from the activity's list at index i, not from the clicked
                // item, and is trimmed. An index past the end of the list throws.
                CommonUtils.showAlertDialog(historyActivity, title, String.valueOf(((HashMap) HistoryActivity.getListmap(historyActivity).get(i)).get(HistoryActivity$1.decode("536c"))).trim());
                return;
            default:
                SgameInfoActivity$1 sgameCallback = (SgameInfoActivity$1) this.target;
                // The map value is turned into text, parsed as a double and rounded, so 12.0 or
                // "12.4" both give 12. A missing value becomes "null" and throws
                // NumberFormatException.
                int round = (int) Math.round(Double.parseDouble(String.valueOf(map.get(SgameInfoActivity$1.decode("136b6f6c68")))));
                SgameInfoActivity sgameInfoActivity = sgameCallback.this$0;
                Context context = sgameInfoActivity.context;
                // The rounded number is placed between two fixed pieces produced by decode to form
                // the extra passed to the browser activity.
                sgameInfoActivity.startActivity(new Intent(context, BrowserActivity.class).putExtra(SgameInfoActivity$1.decode("03677e"), SgameInfoActivity$1.decode("1e7c60646329756028666c682b29737d646a292d6d2126646c6662763c36616270252222223f62616667667926646c6662763c276d777d7f796a67617175686523") + round + SgameInfoActivity$1.decode("58247a77")));
                return;
        }
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        SearchActivity.dispatchTabTitle((SearchActivity) this.target, tab, i);
    }
}
