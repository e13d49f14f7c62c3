/*
 * Binds AppDetailsEntity rows, each with a name, a size, a time line, an icon and a slanted badge.
 * Each bind first picks the time text, the icon URL and the button visibility from the entity's
 * creation-time and time fields. A second check on size and time can then reload the icon and
 * decide the badge, so it can override the button visibility set earlier.
 */
package com.dallevex.vip.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.haozhang.lib.SlantedTextView;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemAppListBinding;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.StringUtils;
import com.dallevex.vip.utils.TimeAgoFormatter;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter<AppDetailsEntity> {

    public AppListAdapter(ArrayList<AppDetailsEntity> data) {
        super(data);
    }

    // Decodes an obfuscated string literal
    public static String stringDecrypt(String data, int key) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The pairing and chained XOR match the other adapters' decoders, with this file's own
            // constants; key 0x2b gives a mask of 0x2b ^ 0x23 = 0x08.
            byte mask = (byte) (key ^ 0x23);
            byte current = (byte) (bytes[0] ^ 0x6c);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including empty input, returns an empty string instead of throwing.
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, AppDetailsEntity itemBean) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAppListBinding.class;

    }

    @Override
    public void onBindView(ViewBinding binding, AppDetailsEntity itemBean, int viewType, int position, ArrayList<AppDetailsEntity> data) {

        ItemAppListBinding item = (ItemAppListBinding) binding;

        // nvl guards against a null name before a decoded substring is removed from it.
        item.name.setText(((String) StringUtils.nvl(itemBean.getName_all(), "")).replace(stringDecrypt("", 0x2b), ""));
        item.size.setText((String) StringUtils.nvl(itemBean.getSize(), ""));


        String time;
        // A non-empty LCreateTime takes priority and is parsed as a long for TimeAgoFormatter. A
        // value that is not a number throws NumberFormatException, and nothing here catches it.
        if (StringUtils.isEmpty(itemBean.getLCreateTime())) {
            time = itemBean.getTime();
        } else {
            String s = itemBean.getLCreateTime();
            time = TimeAgoFormatter.formatTimeAgo(Long.valueOf(s));
        }
        // Turns a null from either source into an empty string, so the checks below never see
        // null.
        time = (String) StringUtils.nvl(time, "");
        if (StringUtils.isNotEmpty(time)) {
            item.content.setText(time);
            // This tests the raw time field, not the formatted text. When the field contains the
            // decoded marker, the icon URL is used as it is and the button is hidden; otherwise a
            // decoded suffix is appended and the button is shown.
            if (((String) StringUtils.nvl(itemBean.getTime(), "")).contains(stringDecrypt("", 0x2b))) {
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL value, so the image is
                // requested at its source size.
                GlideCacheOptions.cacheAll((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(String.valueOf(itemBean.getIco()))
                        .centerCrop()).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).priority(Priority.IMMEDIATE)).into(item.imageview1);
                item.materialbutton1.setVisibility(View.GONE);
            } else {
                GlideCacheOptions.cacheAll((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(UrlTextOutlines.concat(String.valueOf(itemBean.getIco()), stringDecrypt("", 0x2b)))
                        .centerCrop()).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).priority(Priority.IMMEDIATE)).into(item.imageview1);
                item.materialbutton1.setVisibility(View.VISIBLE);
            }
        } else {
            // With no time text at all, the suffixed URL is loaded and the button is shown.
            GlideCacheOptions.cacheAll((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(UrlTextOutlines.concat(String.valueOf(itemBean.getIco()), stringDecrypt("", 0x2b)))
                    .centerCrop()).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).priority(Priority.IMMEDIATE)).into(item.imageview1);
            item.materialbutton1.setVisibility(View.VISIBLE);
        }

        // When the size is empty and the time field has no marker, the unsuffixed icon is loaded
        // into the same ImageView. This replaces the request made above, and the badge is shown in
        // the upload colour.
        if (StringUtils.isEmpty(itemBean.getSize()) && !((String) StringUtils.nvl(itemBean.getTime(), "")).contains(stringDecrypt("", 0x2b))) {
            GlideCacheOptions.cacheAll((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(String.valueOf(itemBean.getIco()))
                    .centerCrop()).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).priority(Priority.IMMEDIATE)).into(item.imageview1);
            item.materialbutton1.setVisibility(View.VISIBLE);
            item.st.setVisibility(View.VISIBLE);
            // badge label text
            SlantedTextView st = item.st;
            st.setText(stringDecrypt("", 0x2b));
            // badge background color
            SlantedTextView badge = item.st;
            badge.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.upload));
        } else if (time.contains(stringDecrypt("", 0x2b)) || time.contains(stringDecrypt("", 0x2b))) {
            item.st.setVisibility(View.VISIBLE);
            SlantedTextView st = item.st;
            st.setText(stringDecrypt("", 0x2b));
        } else {
            // Rows that match neither case get no badge.
            item.st.setVisibility(View.GONE);
        }
    }
}
