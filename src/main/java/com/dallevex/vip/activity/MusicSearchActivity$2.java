/*
 * Callback for the song-detail request from MusicSearchActivity.play. On success it parses the
 * reply into a map and reads one entry of it as the detail map. It then builds a play dialog
 * titled with the label, stores it in the activity's playDialog and shows it. Finally it requests
 * the stream for the same target and passes that reply to MusicPlaybackHandler. A failure only
 * closes the loading dialog.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.ActionClickListener2;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import http.HttpRequest;

/**
 * Handles the song's detail reply: opens the play dialog (details, download, close) and asks for
 * the stream, which MusicPlaybackHandler plays.
 */
public final class MusicSearchActivity$2 extends ResponseConverter {
    public final MusicSearchActivity this$0;
    /**
     * Holds the same activity as this$0; the methods here read this one.
     */
    public final MusicSearchActivity outer;
    public final String target;
    public final String label;

    public MusicSearchActivity$2(MusicSearchActivity activity, String target, String label) {
        super(1);
        this.this$0 = activity;
        this.outer = activity;
        this.target = target;
        this.label = label;
    }

    @Override
    public final void onSuccess(Object result) {
        String s = (String) result;
        // Closes the loading dialog opened when the request was built, before any parsing.
        CommonUtils.dismissDialog();
        try {
            HashMap<String, Object> params = new Gson().fromJson(s, new MusicSearchActivity$2$1().getType());
            // The entry is written back to JSON and parsed again so Gson rebuilds it as a HashMap
            // of the wanted type.
            HashMap data = new Gson().fromJson(new Gson().toJson(params.get(MusicSearchActivity.stringDecrypt("", 40))), new MusicSearchActivity$2$2().getType());
            AlertDialog dialog = new MaterialAlertDialogBuilder(outer.context)
                    .setTitle(label)
                    .setPositiveButton(MusicSearchActivity.stringDecrypt("", 41), null)
                    .setNeutralButton(MusicSearchActivity.stringDecrypt("", 42), null)
                    .setNegativeButton(MusicSearchActivity.stringDecrypt("", 43), null)
                    .create();
            outer.playDialog = dialog;
            // Wiring the buttons on show replaces the builder's null listeners, so these clicks no
            // longer close the dialog by default.
            dialog.setOnShowListener(d -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MultiActionClickListener2(this, params, data));
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ActionClickListener2(this, label, target, 2));
            });
            dialog.show();
            HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(outer.context);
            request.url = MusicSearchActivity.stringDecrypt("", 44) + target;
            request.build().enqueue(new MusicPlaybackHandler(this));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }
}
