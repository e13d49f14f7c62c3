/*
 * Handles the reply to the request whose URL is the api base with the trimmed user input appended.
 * Like the plain-URL handler, it closes the loading dialog first and checks the body for a marker.
 * It then splits a cut-out section into pieces, adding one map per piece to the activity's
 * listmap. It rebuilds the two-column staggered grid over that list and shows the download button.
 * It differs in its chain key of 42 and in the listeners it attaches to items and to the download
 * button. A missing marker or any exception shows a toast and hides the fab.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.dallevex.vip.adapter.AtlasParseAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;

public final class AtlasParseActivity$5 extends ResponseConverter {
    public final AtlasParseActivity owner;
    public final AtlasParseActivity activity, this$0, outer, host;

    public AtlasParseActivity$5(AtlasParseActivity activity) {
        super(1);
        this.owner = activity;
        // Every alias field refers to the activity passed in; only owner is read below.
        this.activity = this.this$0 = this.outer = this.host = activity;
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decodeText(String encrypted) {
        return "";
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String decodeHexXor(String encrypted) {
        return "";
    }

    /**
     * Turns each pair of input characters into one byte, high four bits first. The first byte is
     * XORed with a fixed character, and each later byte with the previous transformed byte and key
     * 42. The result becomes a String in the named charset. Errors are logged and an empty string
     * is returned instead. A 7-character input gives 3 bytes, and its last character is dropped.
     */
    public static String decryptString(String encrypted) {
        try {
            int length = encrypted.length() / 2;
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                bytes[index] = (byte) ("".indexOf(encrypted.toCharArray()[index * 2]) << 4 | "".indexOf(encrypted.toCharArray()[index * 2 + 1]));
            }
            byte key = (byte) 42;
            bytes[0] = (byte) ((bytes[0] ^ "6".charAt(0)));
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1] ^ key));
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onSuccess(Object o) {
        // This cast sits outside the try, so a non-String result throws past the failure handling
        // below.
        String content = (String) o;
        //隐藏loading框
        CommonUtils.dismissDialog();

        try {
            // Only this contains test separates a filled grid from the failure toast.
            if (content.contains(decryptString(""))) { //解析成功
                Context context = this.owner.context;
                // Each piece of the split section becomes one item, so a section with four pieces
                // adds four maps.
                for (String urls : CommonUtils.substringBetween(content, decryptString(""), "").split(decryptString(""))) {
                    HashMap<String, Object> listmap_1 = new HashMap<>();
                    // The stored value joins a fixed prefix to the piece after one substring is
                    // stripped, then applies UrlTextOutlines.trimmed.
                    listmap_1.put(decryptString(""), UrlTextOutlines.trimmed(decryptString("") + urls.replace(decryptString(""), "")));
                    // Items go into the list instance the activity owns, which the new adapter
                    // wraps directly.
                    AtlasParseActivity.getListmap(this.owner).add(listmap_1);
                }
                //向指定的控件添加过渡动画
                TransitionManager.beginDelayedTransition(this.owner.binding.rv, new AutoTransition());
                BaseAdapter atlasParseAdapter;
                atlasParseAdapter = new AtlasParseAdapter(AtlasParseActivity.getListmap(this.owner));
                // Grid item clicks are handled by a MultiCallbackListener built from this callback
                // with the value 0.
                atlasParseAdapter.setOnItemClickListener(new MultiCallbackListener(this, 0));
                // The view cache equals the item count, so 8 items keep 8 cached views and none
                // are rebound on scroll.
                this.owner.binding.rv.setItemViewCacheSize(AtlasParseActivity.getListmap(this.owner).size());
                //参数1 int近似的跨距大小
                //参数2 int方向
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                // GAP_HANDLING_NONE stops the layout from shifting items to fill gaps between
                // columns.
                staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                this.owner.binding.rv.setLayoutManager(staggeredGridLayoutManager);
                this.owner.binding.rv.setItemAnimator(new DefaultItemAnimator());
                this.owner.binding.rv.setAdapter(atlasParseAdapter);
                this.owner.binding.down.setVisibility(View.VISIBLE);
                // The download click goes to a NavigationClickRouter built from this callback with
                // the value 0.
                this.owner.binding.down.setOnClickListener(new NavigationClickRouter(this, 0));
            } else {
                //解析失败
                Toast.makeText(this.owner.context, decryptString(""), Toast.LENGTH_SHORT).show();
                this.owner.binding.fab.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Extraction or binding errors fall into the same outcome as a missing marker.
            e.printStackTrace();
            //解析失败
            Toast.makeText(this.owner.context, decryptString(""), Toast.LENGTH_SHORT).show();
            this.owner.binding.fab.setVisibility(View.GONE);
        }
    }

    /**
     * Failure closes the loading dialog without any message, leaving the list empty after
     * getImages cleared it.
     */
    @Override
    public void onFailure(Exception e) {
        //隐藏loading框
        CommonUtils.dismissDialog();
    }
}
