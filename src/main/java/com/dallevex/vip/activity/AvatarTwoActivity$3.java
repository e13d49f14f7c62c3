/*
 * First-load callback for AvatarTwoActivity. It closes the shared progress dialog and parses the
 * reply in three Gson steps down to a list of item maps. It then stores the list in the activity
 * and shows it in a two-column grid through AvatarTwoAdapter, with DeviceInfoItemTabCallback as
 * the item listener. A failed request only closes the dialog.
 */
package com.dallevex.vip.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.DeviceInfoItemTabCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.AvatarTwoAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

/** AvatarTwoActivity's first reply: the avatar grid; an item opens its dialog (DeviceInfoItemTabCallback). */
public final class AvatarTwoActivity$3 extends ResponseConverter {
    /**
     * Three names for the same activity, all set in the constructor.
     */
    public final AvatarTwoActivity this$0, outer, activity;

    public AvatarTwoActivity$3(AvatarTwoActivity activity) {
        super(1);
        this.this$0 = this.outer = this.activity = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decryptString(String encrypted) {
        return "";
    }

    @Override
    public final void onSuccess(Object result) {
        AvatarTwoActivity activity = this$0;
        // Closing the dialog first means it closes even when parsing fails.
        CommonUtils.dismissDialog();
        try {
            HashMap<String, Object> map = new Gson().fromJson((String) result, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            map = new Gson().fromJson(new Gson().toJson(map.get(decryptString(""))), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Each step writes the previous value back to JSON so that Gson reads it with a
            // concrete type; if no list is found there, null is stored through setListmap and the
            // next line's size() throws NullPointerException, which is caught below.
            ArrayList<HashMap<String, Object>> listmap = new Gson().fromJson(new Gson().toJson(map.get(decryptString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            AvatarTwoActivity.setListmap(activity, listmap);
            activity.binding.rv.setItemViewCacheSize(listmap.size());
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter adapter = new AvatarTwoAdapter(listmap);
            adapter.setOnItemClickListener(new DeviceInfoItemTabCallback(this));
            // A new two-column GridLayoutManager replaces any previous one on each reply.
            activity.binding.rv.setLayoutManager(new GridLayoutManager(activity.context, 2));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            // Parse failures are only printed; the grid keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // No message is shown on failure.
        CommonUtils.dismissDialog();
    }
}
