/*
 * Consumer that takes an AlertDialog and passes it, with the stored activity and JSON object, to
 * MusicNetEaseActivity.onDialogShown.
 */
package com.dallevex.vip.activity;

import androidx.appcompat.app.AlertDialog;

import java.util.function.Consumer;

import org.json.JSONObject;

public final class MusicNetEaseConsumer implements Consumer {
    public final MusicNetEaseActivity activity;
    public final JSONObject object;

    public MusicNetEaseConsumer(MusicNetEaseActivity activity, JSONObject object) {
        this.activity = activity;
        this.object = object;
    }

    @Override
    public final void accept(Object value) {
        JSONObject json = this.object;
        MusicNetEaseActivity.onDialogShown((AlertDialog) value, activity, json);
    }
}
