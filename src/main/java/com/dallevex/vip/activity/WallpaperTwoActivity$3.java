/*
 * Handles the pull-to-refresh reply for WallpaperTwoActivity's vertical list. The refresh is
 * finished at once, the body is parsed in three levels into the activity's listmap, and the list
 * is shown in a three-column grid of WallpaperTwoAdapter items. Taps go to CuesResultItemRouter in
 * mode 4.
 */
package com.dallevex.vip.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import com.google.android.exoplayer2.CuesResultItemRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.WallpaperTwoAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

/** WallpaperTwoActivity's refresh reply (vertical wallpapers): the first page again; an item opens its dialog (CuesResultItemRouter case 4). */
public final class WallpaperTwoActivity$3 extends ResponseConverter {
    /**
     * All three names refer to the one activity passed to the constructor.
     */
    public final WallpaperTwoActivity this$0, outer, owner;

    public WallpaperTwoActivity$3(WallpaperTwoActivity activity) {
        super(1);
        this.this$0 = this.outer = this.owner = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decodeString(String encrypted) {
        return "";
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decode(String encrypted) {
        return "";
    }
    @Override
    public final void onSuccess(Object data) {
        WallpaperTwoActivity activity = this$0;
        // The refresh is marked successful before parsing, whatever the body turns out to hold.
        activity.binding.srl.finishRefresh(true);
        try {
            // Only JsonSyntaxException and NullPointerException are caught, so a body that is not
            // a String escapes as ClassCastException.
            HashMap<String, Object> map = new Gson().fromJson((String) data, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            map = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // The nested value is written back to JSON and read again so that each item becomes a
            // HashMap.
            ArrayList<HashMap<String, Object>> listmap = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            // The list is stored on the activity before the size call, so a null list is stored
            // too before the NullPointerException is thrown.
            WallpaperTwoActivity.setListmap(activity, listmap);
            // Each row keeps its view in the cache. For example, 30 items means 30 cached views.
            activity.binding.rv.setItemViewCacheSize(listmap.size());
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter adapter = new WallpaperTwoAdapter(listmap);
            adapter.setOnItemClickListener(new CuesResultItemRouter(this, 4));
            // Three columns for this list, where the horizontal refresh reply uses two.
            activity.binding.rv.setLayoutManager(new GridLayoutManager(activity.context, 3));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            // On a parse failure the previous adapter remains; the activity's listmap may already
            // have been replaced.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // A failed refresh closes the header as failed and leaves the list as it is.
        this$0.binding.srl.finishRefresh(false);
    }
}
