/*
 * Holds a map and an activity. When handed an AlertDialog, it reads a URI string from the map
 * under a decoded key and starts an activity with an Intent whose action string is also decoded.
 */
package com.dallevex.vip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.function.Consumer;

import com.dallevex.vip.utils.StringDecoder;

public final class AppIntentConsumer implements Consumer<AlertDialog> {
    public final HashMap map;
    public final Activity activity;

    public AppIntentConsumer(HashMap hashMap, Activity activity) {
        this.map = hashMap;
        this.activity = activity;
    }

    @Override
    public final void accept(AlertDialog dialog) {
        // The map is read when accept runs, not at construction, so entries changed after this
        // consumer is built are seen.
        Uri parse = Uri.parse((String) this.map.get(StringDecoder.decode("")));
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setData(parse);
        this.activity.startActivity(intent);
    }
}
