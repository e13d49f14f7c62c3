/*
 * Binds each short-drama map to a card showing a cover image and a name, and turns a tap on the
 * card into a search for that name. The name is read through StringUtils.nvl, and the cover is
 * loaded by Glide from the image key. The card's start and end padding depends on where the row
 * sits in the list. Tapping opens MovieSearchActivity with the name as an extra.
 */
package com.dallevex.vip.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemShortBinding;
import com.dallevex.vip.movie.activity.MovieSearchActivity;
import com.dallevex.vip.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

// 短剧的适配器类
public class ShortAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ShortAdapter(ArrayList<HashMap<String, Object>> data) {
        // Stores the list in the inherited data field directly rather than passing it to a
        // superclass constructor.
        this.data = data;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemShortBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemShortBinding holder = (ItemShortBinding) binding;
        // The name is captured once here and shared by the label and the click listener below.
        String nameString = StringUtils.nvl(item.get(ConfigKeys.ConfigKey.NAME.key), "").toString();
        // 封面图片
        Glide.with(holder.appImage.getContext()).load(String.valueOf(item.get(ConfigKeys.ConfigKey.IMAGE.key))).into(holder.appImage);
        // 名称
        holder.shortTextLast.setText(nameString);
        // 点击后按名称搜索
        View cardView = holder.circular;
        // Only inner edges get 25 px of padding. With three rows, positions 0, 1 and 2 get (start,
        // end) of (0, 25), (25, 25) and (25, 0). A single-row list gets no padding on either side.
        cardView.setPaddingRelative(position > 0 ? 25 : 0, 0, (position < (data.size() - 1) ? 25 : 0), 0);
        // Each bind replaces the listener, so a recycled card searches for the name from its
        // latest bind.
        cardView.setOnClickListener(i -> {
            Intent intent = new Intent(context, MovieSearchActivity.class);
            // The extra's key is produced by stringDecrypt on every tap, not once.
            intent.putExtra(stringDecrypt("", 85), nameString);
            context.startActivity(intent);
        });
    }

    /**
     * Uses the same pair-to-byte and XOR-chain scheme as the other adapters, with key mask 9 and
     * first-byte mask 12. For i = 85 the key is 85 ^ 9 = 92. Any exception prints a trace and
     * yields an empty string.
     */
    public static String stringDecrypt(String s, int i) {
        try {
            String str = "";
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] = (byte) ((str.indexOf(chars[j * 2]) << 4) | str.indexOf(chars[j * 2 + 1]));
            }
            i = (i ^ 9);
            int last = (bytes[0] ^ 12);
            bytes[0] = (byte) last;
            for (int j = 1; j < bytes.length; j++) {
                byte byted = bytes[j];
                last = last ^ byted ^ i;
                bytes[j] = (byte) last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
