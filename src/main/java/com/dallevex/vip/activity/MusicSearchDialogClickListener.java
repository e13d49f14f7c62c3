/*
 * Confirm handler for a single-choice dialog of site names. It reads the checked row, asks for
 * that site's entry by name, and passes the reply to MusicSearchResultHandler with the title map,
 * the titles and the chosen index.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

/**
 * The source dialog's confirm: asks the checked source for the song, and MusicSearchResultHandler
 * downloads it with the title and the shown entry.
 */
public final class MusicSearchDialogClickListener implements DialogInterface.OnClickListener {
    public final MusicSearchActivity$1 owner;
    public final ArrayList<String> siteNames;
    public final HashMap titleMap;
    public final String[] titles;

    public MusicSearchDialogClickListener(MusicSearchActivity$1 owner, ArrayList<String> siteNames, HashMap titleMap, String[] titles) {
        this.owner = owner;
        this.siteNames = siteNames;
        this.titleMap = titleMap;
        this.titles = titles;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // getCheckedItemPosition is -1 when nothing is checked; that and any index past the list
        // return without a request.
        int index = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        if (index < 0 || index >= siteNames.size()) {
            return;
        }
        // The loading dialog opens only after the index is known to be valid.
        CommonUtils.showLoadingDialog(owner.activity);
        HttpRequest request = new HttpRequest();
        request.url = MusicSearchActivity.stringDecrypt("", 45) + siteNames.get(index);
        request.build().enqueue(new MusicSearchResultHandler(owner, titleMap, titles, index));
    }
}
