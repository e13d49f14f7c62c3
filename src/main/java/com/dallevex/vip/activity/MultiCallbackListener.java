/*
 * One class serving three callback interfaces. Only onItemClick reads mode: mode 0 opens a detail
 * dialog for an AtlasParseActivity$5 item, and other modes forward to AvatarMakeActivity.
 * onMoreClick and onConfigureTab ignore mode and assume one fixed owner type each.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dallevex.vip.adapter.MusicAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;

import java.util.HashMap;

public final class MultiCallbackListener implements BaseAdapter.ItemClickCallback, MusicAdapter.OnMoreClickListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int mode;
    public final Object owner;

    public MultiCallbackListener(Object owner, int ordinal) {
        this.mode = ordinal;
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        switch (mode) {
            case 0:
                HashMap item = (HashMap) data;
                AtlasParseActivity$5 outer = (AtlasParseActivity$5) owner;
                // All three buttons get null listeners. The dialog, item and owner go to
                // DialogShowListener, which is set before show() is called.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(outer.owner.context)
                        .setNeutralButton(AtlasParseActivity$5.decodeHexXor("d36b03424714"), null)
                        .setNegativeButton(AtlasParseActivity$5.decodeHexXor("d27619497f2a"), null)
                        .setPositiveButton(AtlasParseActivity$5.decodeHexXor("d045305c7316"), null);
                AlertDialog dialog = builder.create();
                dialog.setTitle(AtlasParseActivity$5.decodeHexXor("d05f3443730b505a05767319"));
                // String.valueOf turns a missing key into the text "null" instead of throwing.
                dialog.setMessage(String.valueOf(item.get(AtlasParseActivity$5.decodeHexXor("5f2e20"))));
                dialog.setOnShowListener(new DialogShowListener(outer, dialog, item, 0));
                dialog.show();
                break;
            default:
                // The parameter order changes here to view, data, position, and data must be a
                // HashMap.
                AvatarMakeActivity.onItemClick((AvatarMakeActivity) owner, view, (HashMap) data, position);
                break;
        }
    }

    @Override
    public void onMoreClick(HashMap data) {
        // The owner must be a MusicSearchActivity$5 whatever the mode. An instance built for tabs
        // or item clicks throws ClassCastException here.
        MusicSearchActivity$5 outer = (MusicSearchActivity$5) owner;
        outer.getClass();
        String musicValue = String.valueOf(data.get(MusicSearchActivity$5.decodeHexXor("19393a3534")));
        MusicSearchActivity activity = outer.activity;
        Context context = activity.context;
        String rawValue = String.valueOf(data.get(MusicSearchActivity$5.decodeHexXor("19253b27372c2630")));
        // The raw value is cut by CommonUtils.substringBetween with a decoded start marker and an
        // empty end marker. The result is passed to downMusic as the second argument.
        String trimmedValue = CommonUtils.substringBetween(rawValue, MusicSearchActivity$5.decodeHexXor("19253b273721"), "");
        activity.downMusic(musicValue, trimmedValue);
    }

    /**
     * Tab titles are delegated to SearchActivity.setTabTitleAlt2, so owner must be a
     * SearchActivity for this callback.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        ((SearchActivity) owner).setTabTitleAlt2(tab, position);
    }
}
