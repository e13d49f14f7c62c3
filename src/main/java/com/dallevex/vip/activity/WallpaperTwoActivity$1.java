/*
 * Handles the pull-to-refresh reply for WallpaperTwoActivity's horizontal list. The refresh layout
 * is marked finished at once: as a success on reply, as a failure on error. The body is then
 * parsed in three levels into a list of item maps, stored as the activity's listmap, and shown in
 * a two-column grid. A tap opens a three-button dialog whose buttons DialogShowListener2 wires up
 * after it is shown.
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
import com.dallevex.vip.adapter.WallpaperThreeAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

/** WallpaperTwoActivity's refresh reply (horizontal wallpapers): the first page again; an item opens its dialog. */
public final class WallpaperTwoActivity$1 extends ResponseConverter {
    public final WallpaperTwoActivity this$0, outer;

    public WallpaperTwoActivity$1(WallpaperTwoActivity activity) {
        super(1);
        this.this$0 = this.outer = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decodeString(String encrypted) {
        return "";
    }
    @Override
    public final void onSuccess(Object data) {
        WallpaperTwoActivity activity = this$0;
        // The refresh is reported as successful before parsing, so the header closes as a success
        // even when the body then fails to parse.
        activity.binding.srl.finishRefresh(true);
        try {
            // The String cast is inside the try, but ClassCastException is not among the caught
            // exceptions.
            HashMap<String, Object> map = new Gson().fromJson((String) data, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // The inner object is round-tripped through JSON so that it comes back as a HashMap
            // that the next get can read.
            map = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // A missing list parses to null. setListmap still stores it, and then listmap.size()
            // below throws the NullPointerException that is caught.
            ArrayList<HashMap<String, Object>> listmap = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            WallpaperTwoActivity.setListmap(activity, listmap);
            // The cache keeps one view per row. With 40 items, 40 views stay bound off-screen, and
            // scrolling back needs no rebinding.
            activity.binding.rv.setItemViewCacheSize(listmap.size());
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter adapter = new WallpaperThreeAdapter(listmap);
            // The three-argument lambda selects the ItemClickCallback overload, so it is handed
            // the tapped item itself.
            adapter.setOnItemClickListener((view, position, item) -> showItemDialog((HashMap) item));
            activity.binding.rv.setLayoutManager(new GridLayoutManager(activity.context, 2));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            // Parsing failures only print a trace; the old grid stays in place.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Passing false tells the refresh layout the refresh failed; the list is not touched.
        this$0.binding.srl.finishRefresh(false);
    }

    /** An item's dialog: DialogShowListener2 mode 1 wires its buttons. */
    void showItemDialog(HashMap item) {
        // Null button listeners make the dialog create all three buttons. The real handlers are
        // attached later and do not auto-dismiss the dialog.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this$0.context).setNeutralButton(decodeString(""), null).setNegativeButton(decodeString(""), null).setPositiveButton(decodeString(""), null).create();
        dialog.setTitle(decodeString(""));
        dialog.setMessage(String.valueOf(item.get(decodeString(""))));
        // Mode 1 is passed to DialogShowListener2 along with the dialog and item. It runs once the
        // buttons exist.
        dialog.setOnShowListener(new DialogShowListener2(this, dialog, item, 1));
        dialog.show();
    }
}
