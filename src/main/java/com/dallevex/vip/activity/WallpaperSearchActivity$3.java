/*
 * Handles the reply to a vertical-wallpaper search in WallpaperSearchActivity. The JSON body is
 * parsed in three levels into the activity's map and result list, and the grid is shown with three
 * columns through WallpaperTwoAdapter. A tap on an item builds an AlertDialog with three buttons.
 * Their click listeners are attached only once the dialog is showing, because the buttons do not
 * exist before that.
 */
package com.dallevex.vip.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.WallpaperTwoAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

/** WallpaperSearchActivity's reply for a vertical-wallpaper search: the result grid; an item opens its dialog. */
public final class WallpaperSearchActivity$3 extends ResponseConverter {
    public final WallpaperSearchActivity this$0, outer;

    public WallpaperSearchActivity$3(WallpaperSearchActivity activity) {
        super(1);
        this.this$0 = this.outer = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decryptString(String encrypted) {
        return "";
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast is outside the try, so a non-String body is not caught by the handler below.
        String str = (String) obj;
        WallpaperSearchActivity activity = this$0;
        CommonUtils.dismissDialog();
        try {
            // Each level is turned back into JSON and parsed again, so nested values come out as
            // HashMap rather than Gson's own map type.
            WallpaperSearchActivity.setMap(activity, new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            WallpaperSearchActivity.setMap(activity, new Gson().fromJson(new Gson().toJson(WallpaperSearchActivity.getMap(activity).get(decryptString(""))), new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            // A missing list key yields null here, because toJson writes "null" and fromJson gives
            // null back.
            WallpaperSearchActivity.setResultList(activity, new Gson().fromJson(new Gson().toJson(WallpaperSearchActivity.getMap(activity).get(decryptString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            // The transition has to begin before the adapter swap for the change to animate.
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter adapter = new WallpaperTwoAdapter(WallpaperSearchActivity.getResultList(activity));
            // A three-argument lambda matches BaseAdapter's ItemClickCallback overload. It
            // therefore receives the item found at the tapped position when the tap happens. The
            // cast holds because the list was parsed as HashMaps.
            adapter.setOnItemClickListener((view, position, item) -> showItemDialog((HashMap) item));
            activity.binding.rv.setLayoutManager(new GridLayoutManager(activity.context, 3));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            // The map and list set before a failure stay on the activity; the grid stays as it
            // was.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // This only closes the dialog; the result grid is left unchanged.
        CommonUtils.dismissDialog();
    }

    /**
     * An item's dialog: download
     * (ActionClickListener 4), copy (DialogActionClickListener2) and open in the browser
     * (DialogButtonClickListener2 0), wired once the buttons exist.
     */
    void showItemDialog(HashMap item) {
        // The buttons are given null listeners only so that AlertDialog creates them. A listener
        // set later directly on a Button replaces the builder's handling, so a tap does not
        // dismiss the dialog by itself.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this$0.context).setNeutralButton(decryptString(""), null).setNegativeButton(decryptString(""), null).setPositiveButton(decryptString(""), null).create();
        dialog.setTitle(decryptString(""));
        // String.valueOf shows the text "null" for a missing field instead of throwing.
        dialog.setMessage(String.valueOf(item.get(decryptString(""))));
        // getButton returns null until the dialog has been shown, so the listeners are attached
        // from the show listener.
        dialog.setOnShowListener(d -> {
            // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL.
            dialog.getButton(-1).setOnClickListener(new com.dallevex.vip.ActionClickListener(this, dialog, item, 4));
            dialog.getButton(-2).setOnClickListener(new DialogActionClickListener2(this, dialog, item, 4));
            dialog.getButton(-3).setOnClickListener(new DialogButtonClickListener2(this, dialog, item, 0));
        });
        // Calling show triggers the show listener above, and that is what attaches the button
        // actions.
        dialog.show();
    }
}
