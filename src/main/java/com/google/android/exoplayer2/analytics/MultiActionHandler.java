/*
 * Sends either an ExoPlayer seek-started event or an adapter item click, and actionType routes
 * each click to one of three screens. Type 2 passes the app entry to the app manager activity.
 * Type 3 opens a three-button dialog showing one value of the row map. Every other type shows a
 * loading dialog and queues an HTTP request built from a row value, with MusicPlayDialogCallback
 * handling the response.
 */
package com.google.android.exoplayer2.analytics;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dallevex.vip.activity.AppManagerActivity;
import com.dallevex.vip.activity.AtlasParseActivity$2;
import com.dallevex.vip.activity.DialogShowDispatcher;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.fragment.MusicPlayDialogCallback;
import com.dallevex.vip.fragment.MusicTwoFragment$3;
import com.dallevex.vip.utils.CommonUtils;

import java.util.HashMap;

import http.HttpRequest;
import model.AppInfo;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * target has a different type for each role: EventTime for invoke and an owner chosen by
 * actionType for item clicks. Building with a mismatched target fails with
 * ClassCastException when the callback runs.
 */
public final class MultiActionHandler implements ListenerSet.Event, BaseAdapter.ItemClickCallback {
    /**
     * The parameters come target first, then type, which is the reverse of
     * AvailableCommandsAction's order.
     */
    public MultiActionHandler(Object p0, int callbackType) {
        this.actionType = callbackType;
        this.target = p0;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object p0) {
        ((AnalyticsListener) p0).onSeekStarted((AnalyticsListener.EventTime) this.target);
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public void onItemClick(View view, int position, Object item) {
        // actionType selects which wrapped owner handles the item click
        switch (this.actionType) {
            // Type 2 expects an AppManagerActivity target and an AppInfo item.
            case 2:
                AppManagerActivity.onAppItemClick((AppManagerActivity) this.target, view, (AppInfo) item, position);
                return;
            case 3: {
                HashMap map = (HashMap) item;
                AtlasParseActivity$2 parseCallback = (AtlasParseActivity$2) this.target;
                AlertDialog dialog = new MaterialAlertDialogBuilder(parseCallback.owner.context).setNeutralButton(AtlasParseActivity$2.decryptString("bb1971303566"), null).setNegativeButton(AtlasParseActivity$2.decryptString("ba046b3b0d58"), null).setPositiveButton(AtlasParseActivity$2.decryptString("b837422e0164"), null).create();
                dialog.setTitle(AtlasParseActivity$2.decryptString("b82d4631017922287704016b"));
                dialog.setMessage(String.valueOf(map.get(AtlasParseActivity$2.decryptString("375c52"))));
                // All three buttons were created with null listeners. The callback, dialog and row
                // map go to DialogShowDispatcher with mode 0 once the dialog is shown.
                dialog.setOnShowListener(new DialogShowDispatcher(parseCallback, dialog, map, 0));
                dialog.show();
                return;
            }
            // Any actionType other than 2 and 3, including 0 and 1, ends up here and needs a
            // MusicTwoFragment$3 target and a HashMap item.
            default: {
                HashMap map = (HashMap) item;
                MusicTwoFragment$3 musicCallback = (MusicTwoFragment$3) this.target;
                CommonUtils.showLoadingDialog(musicCallback.this$0.context);
                HttpRequest builder = new HttpRequest();
                builder.url = MusicTwoFragment$3.stringDecrypt("0d110d0947180d4f150b170740451242594140010f4f4b0a070c105a4f150b1707");
                // The row value is read as text, parsed as a double and rounded to a long, so a
                // stored 42.0 is sent as "42". A missing key becomes "null", and that or any other
                // non-numeric text makes parseDouble throw NumberFormatException.
                builder.addParam(MusicTwoFragment$3.stringDecrypt("0c00"), String.valueOf(Math.round(Double.parseDouble(String.valueOf(map.get(MusicTwoFragment$3.stringDecrypt("0c00")))))));
                builder.addParam(MusicTwoFragment$3.stringDecrypt("11000418"), MusicTwoFragment$3.stringDecrypt("0b061c1c091f1b"));
                // MusicPlayDialogCallback gets both the owner and the row map, so the response
                // handler can reach the clicked row.
                builder.build().enqueue(new MusicPlayDialogCallback(musicCallback, map));
                return;
            }
        }
    }

    public final Object target;
    public final int actionType;
}
