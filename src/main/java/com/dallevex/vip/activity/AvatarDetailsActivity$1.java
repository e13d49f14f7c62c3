/*
 * Response callback for AvatarDetailsActivity; both outcomes first dismiss the shared progress
 * dialog. On success it cuts one section out of the reply text, splits it into entries, and builds
 * one map per entry that joins a prefix string to a substring of that entry. The maps feed
 * AvatarDetailsAdapter, and the title and subtitle come from other substrings of the reply. A tap
 * reads a number from the item's path, up to the first ".", and passes it to AvatarActivityNew.
 */
package com.dallevex.vip.activity;

import android.content.Intent;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dallevex.vip.adapter.AvatarDetailsAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** AvatarDetailsActivity's reply: the page's avatars; an item opens AvatarActivityNew with its path and id. */
public final class AvatarDetailsActivity$1 extends ResponseConverter {
    public final AvatarDetailsActivity this$0;

    public AvatarDetailsActivity$1(AvatarDetailsActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decryptString(String encrypted) {
        return "";
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decode(String encrypted) {
        return "";
    }

    @Override
    public final void onSuccess(Object responseInfo) {
        String str = (String) responseInfo;
        AvatarDetailsActivity activity = this$0;
        CommonUtils.dismissDialog();
        try {
            // split takes a regular expression; Arrays.asList returns a fixed-size list, so it is
            // copied into an ArrayList.
            ArrayList<String> list = new ArrayList<>(Arrays.asList(CommonUtils.substringBetween(str, decryptString(""), decryptString("")).split(decryptString(""))));
            ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(decryptString(""), decryptString("").concat(CommonUtils.substringBetween(list.get(i), decryptString(""), decryptString(""))));
                listmap.add(map);
            }
            AvatarDetailsAdapter adapter = new AvatarDetailsAdapter(listmap);
            adapter.setOnItemClickListener((a, position) -> {
                HashMap<String, Object> item = listmap.get(position);
                // parseInt runs when the item is tapped, outside the try below, so text before the
                // first "." that is not a whole number, such as "12a", throws
                // NumberFormatException there; "12" gives id 12.
                int id = Integer.parseInt(CommonUtils.substringBetween((String) item.get(decryptString("")), decryptString(""), "."));
                Intent intent = new Intent(activity.context, AvatarActivityNew.class);
                intent.putExtra("path", (String) item.get(decryptString("")));
                intent.putExtra("id", id);
                activity.startActivity(intent);
            });
            // The transition starts before the title, subtitle and adapter change, so
            // AutoTransition animates those changes.
            TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
            activity.binding.ctl.setSubtitle(CommonUtils.substringBetween(str, decryptString(""), decryptString("")));
            activity.binding.ctl.setTitle(CommonUtils.substringBetween(str, decryptString(""), decryptString("")));
            activity.binding.rv.setAdapter(adapter);
        } catch (Exception e) {
            // A failure while building the list leaves the title, subtitle and list untouched,
            // because they are set only after the list is built.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception error) {
        // A failed request shows nothing beyond closing the dialog.
        CommonUtils.dismissDialog();
    }
}
