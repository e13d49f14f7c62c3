/*
 * Binds each row, given as a string-keyed map, to a tool item layout: two texts, an icon, a
 * two-colour gradient background and optional size changes. Every map key is produced at run time
 * by stringDecrypt, the XOR decoder at the end of this class. Binding also writes an entry back
 * into the row's map, so displaying a row changes the list's data.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemHomeOneToolBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeOne2Adapter extends BaseAdapter<HashMap<String, Object>> {


    public HomeOne2Adapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Returning the position gives each row its own view type, so no two positions share a
        // type.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup viewGroup, int viewType) {
        return ItemHomeOneToolBinding.class;
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int type, ArrayList<HashMap<String, Object>> list) {
        ItemHomeOneToolBinding itemHomeOneToolBinding = (ItemHomeOneToolBinding) viewBinding;
        itemHomeOneToolBinding.name.setText(String.valueOf(item.get(stringDecrypt("", 77))));
        itemHomeOneToolBinding.content.setText(String.valueOf(item.get(stringDecrypt("", 77))));
        Object listObj = item.get(stringDecrypt("", 77));

        if (listObj != null && listObj instanceof List) {
            ((List<?>) listObj).isEmpty();
        } else {
            Object iconObj = item.get(stringDecrypt("", 77));
            // A Drawable is shown directly. Any other non-null value is turned into a string and
            // loaded by Glide, centre-cropped at immediate priority. A null value leaves the icon
            // as it was.
            if (iconObj != null && iconObj instanceof Drawable) {
                itemHomeOneToolBinding.icon.setImageDrawable((Drawable) item.get(stringDecrypt("", 77)));
            } else {
                if (iconObj != null) {
                    GlideCacheOptions.cacheAll((RequestBuilder) ((RequestBuilder) Glide.with(context).load(iconObj.toString()).centerCrop()).priority(Priority.IMMEDIATE)).into(itemHomeOneToolBinding.icon);
                }
            }
        }

        // The default applies only when the key is absent. Boolean.parseBoolean accepts only
        // "true" in any letter case, so any other text turns a flag off.
        Object contentFlagObj = item.getOrDefault(stringDecrypt("", 77), stringDecrypt("", 77));
        Object cardFlagObj = item.getOrDefault(stringDecrypt("", 77), stringDecrypt("", 77));
        Object layoutFlagObj = item.getOrDefault(stringDecrypt("", 77), stringDecrypt("", 77));


        if (Boolean.parseBoolean(String.valueOf(contentFlagObj)) && Boolean.parseBoolean(layoutFlagObj.toString())) {
            ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) itemHomeOneToolBinding.content.getLayoutParams();

        }

        if (Boolean.parseBoolean(String.valueOf(cardFlagObj)) && Boolean.parseBoolean(layoutFlagObj.toString())) {
            // This multiplies the card's current height, so 120 becomes 240. It runs only when the
            // card flag and the layout flag both parse as true.
            itemHomeOneToolBinding.card.getLayoutParams().height *= 2;
        }

        AlertDialog dialog = CommonUtils.dialog;
        // The first two parts of one split entry become the gradient's colours, so #FF0000 and
        // #0000FF fade red to blue from top right to bottom left. Fewer parts, or an unknown
        // colour, throws.
        itemHomeOneToolBinding.musicBack.setBackground(new GradientDrawable(GradientDrawable.Orientation.TR_BL, new int[]{Color.parseColor(String.valueOf(item.get(stringDecrypt("", 77))).split(stringDecrypt("", 77))[0]), Color.parseColor(String.valueOf(item.get(stringDecrypt("", 77))).split(stringDecrypt("", 77))[1])}));

        // The put changes the row's own map, so the entry is present on later binds of this item.
        item.put(stringDecrypt("", 77), stringDecrypt("", 77));
    }

    /**
     * Each character pair becomes one byte from the pair's indexes in an alphabet string, as high
     * then low four bits. A chained XOR follows, with key salt ^ 8, which is 69 for salt 77. Any
     * exception is printed and returns an empty string.
     */
    public static String stringDecrypt(String data, int salt) {
        try {

            int len = data.length() / 2;
            // 转化为Byte Array
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            // 开始解密
            byte k = (byte) (salt ^ 8);
            bytes[0] ^= 1;
            for (int i = 1; i < len; i++) {
                // bytes[i - 1] is already decoded at this point, so the loop must run left to
                // right.
                bytes[i] ^= bytes[i - 1] ^ k;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
