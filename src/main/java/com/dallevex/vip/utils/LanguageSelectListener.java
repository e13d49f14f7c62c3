package com.dallevex.vip.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.service.db.ConfigDbCache;

/**
 * The choice dialog's confirm button: stores the checked option's index under CHOICE, where the
 * dialog reads it back next time.
 */
public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String[] items;
    public final int selected;

    public LanguageSelectListener(Activity activity, String[] items, int selected) {
        this.activity = activity;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int checked = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        if (checked >= 0 && checked < items.length && checked != selected) {
            ConfigDbCache.put(String.valueOf(checked), ConfigKeys.ConfigKey.CHOICE.key);
        }
    }
}
