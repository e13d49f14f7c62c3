/*
 * Fills WallpaperOneActivity's category list from a nested JSON reply. onSuccess closes the
 * loading dialog and reads the reply as an object. It takes one member as an inner object, and a
 * member of that as the list of category maps. It shows that list on rv in a WallpaperOneAdapter
 * whose clicks go to PaletteClickListener case 3. onFailure only closes the dialog.
 */
package com.dallevex.vip.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.PaletteClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.WallpaperOneAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

/** WallpaperOneActivity's reply: the wallpaper categories; an item opens WallpaperTwoActivity (PaletteClickListener). */
public final class WallpaperOneActivity$1 extends ResponseConverter {
    public final WallpaperOneActivity this$0;

    public WallpaperOneActivity$1(WallpaperOneActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decryptText(String encrypted) {
        return "";
    }

    @Override
    public final void onSuccess(Object response) {
        WallpaperOneActivity activity = this$0;
        CommonUtils.dismissDialog();
        try {
            // The expected shape is an object holding an object that holds an array of objects,
            // with member keys that come from decryptText.
            HashMap<String, Object> map = new Gson().fromJson((String) response, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Serialising the member and parsing it again turns Gson's own map into a HashMap; a
            // missing member becomes null here, so the next get throws NullPointerException.
            map = new Gson().fromJson(new Gson().toJson(map.get(decryptText(""))), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            ArrayList<HashMap<String, Object>> listmap = new Gson().fromJson(new Gson().toJson(map.get(decryptText(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter adapter = new WallpaperOneAdapter(listmap);
            adapter.setOnItemClickListener(new PaletteClickListener(this, 3));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        CommonUtils.dismissDialog();
    }
}
