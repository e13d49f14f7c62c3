/*
 * Handles a button press on a single-choice AlertDialog by reading which list row is checked. When
 * a row is checked, it builds a DownloadStartConsumer from the stored items, maps, layout and
 * context plus that position. It then hands the consumer to StoragePaths.requestStoragePermission
 * together with the activity. Every field is set once in the constructor and only read in onClick.
 */
package com.dallevex.vip.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;

public final class CheckedItemClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final ConstraintLayout layout;
    public final ArrayList items;
    public final HashMap stringMap, indexMap;
    public final Activity activity;
    public final ResultDialogHandler host;

    public CheckedItemClickListener(ResultDialogHandler host, Activity activity, Context context,
                             ArrayList items, HashMap stringMap, HashMap indexMap, ConstraintLayout layout) {
        this.host = host;
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.stringMap = stringMap;
        this.indexMap = indexMap;
        this.layout = layout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cast assumes the dialog is an androidx AlertDialog; any other dialog type throws
        // ClassCastException. getCheckedItemPosition returns -1 when no row is checked.
        int checkedItemPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

        // With no row checked the press does nothing, so no consumer is created and no permission
        // request is made.
        if (checkedItemPosition != -1) {
            ArrayList localItems = items;
            HashMap localStringMap = stringMap;
            HashMap localIndexMap = indexMap;
            ConstraintLayout localLayout = layout;
            Context thisContext = context;

            DownloadStartConsumer consumer = new DownloadStartConsumer(host, thisContext, localItems, checkedItemPosition, localStringMap, localIndexMap, localLayout);
            // The consumer is not run here; whether and when it runs is left to
            // requestStoragePermission.
            StoragePaths.requestStoragePermission(activity, consumer);
        }
    }
}
