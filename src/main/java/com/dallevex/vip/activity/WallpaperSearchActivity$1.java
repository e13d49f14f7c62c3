/*
 * Handles the reply to a horizontal-wallpaper search in WallpaperSearchActivity. On success the
 * JSON text is parsed in three levels: the whole body, then an inner object, then a list of item
 * maps. The map and the list are stored on the activity, and the RecyclerView gets a new
 * two-column grid adapter. Both outcomes first close the dialog that CommonUtils manages, so a
 * failed or malformed reply does not leave it on screen.
 */
package com.dallevex.vip.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.ClickInsetsPermissionRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.WallpaperThreeAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

/** WallpaperSearchActivity's reply for a horizontal-wallpaper search: the result grid; an item opens its dialog (ClickInsetsPermissionRouter 4). */
public final class WallpaperSearchActivity$1 extends ResponseConverter {
    /**
     * Both names hold the same activity; the constructor sets them together.
     */
    public final WallpaperSearchActivity this$0, outer;

    public WallpaperSearchActivity$1(WallpaperSearchActivity activity) {
        super(1);
        this.this$0 = this.outer = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decryptString(String encrypted) {
        return "";
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast sits outside the try block, so a body that is not a String throws
        // ClassCastException, which the catch below does not cover.
        String str = (String) obj;
        WallpaperSearchActivity activity = this$0;
        CommonUtils.dismissDialog();
        try {
            // Gson reads nested objects inside a Map<String, Object> as its own map type. For that
            // reason each level is written back to JSON and read again as a HashMap.
            WallpaperSearchActivity.setMap(activity, new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            // This overwrites the activity's map with the inner object, so afterwards the activity
            // no longer holds the whole body.
            WallpaperSearchActivity.setMap(activity, new Gson().fromJson(new Gson().toJson(WallpaperSearchActivity.getMap(activity).get(decryptString(""))), new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            WallpaperSearchActivity.setResultList(activity, new Gson().fromJson(new Gson().toJson(WallpaperSearchActivity.getMap(activity).get(decryptString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            // The transition is started before the layout manager and adapter change, so the swap
            // of the grid is animated.
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter adapter = new WallpaperThreeAdapter(WallpaperSearchActivity.getResultList(activity));
            adapter.setOnItemClickListener(new ClickInsetsPermissionRouter(this, 4));
            activity.binding.rv.setLayoutManager(new GridLayoutManager(activity.context, 2));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            // A malformed body, or a missing level that a later lookup reaches as null, ends here
            // with only a stack trace. Any map or list already set on the activity stays as it was
            // set.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // The exception is dropped and the grid keeps its previous adapter.
        CommonUtils.dismissDialog();
    }
}
