/*
 * Binds recommended AppDetailsEntity items. Each item loads its icon with Glide from the icon URL
 * plus a decoded suffix, shows the full name, and is padded so that space appears only between
 * neighbouring items.
 */
package com.dallevex.vip.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.bumptech.glide.Glide;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemAppRecommendBinding;
import com.dallevex.vip.service.domain.AppDetailsEntity;

import java.util.ArrayList;

public class AppRecommendAdapter extends BaseAdapter<AppDetailsEntity> {

    public AppRecommendAdapter(ArrayList<AppDetailsEntity> data) {
        // Assigns the inherited data field directly; the superclass's no-argument constructor runs
        // before this line.
        this.data = data;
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
            // The same chained XOR as the other decoders, with its own constants; key 0x68 gives a
            // mask of 0x68 ^ 0x64 = 0x0C.
            byte mask = (byte) (key ^ 0x64);
            byte current = (byte) (bytes[0] ^ 0x24);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, AppDetailsEntity itemBean) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAppRecommendBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, AppDetailsEntity itemBean, int position, int viewType, ArrayList<AppDetailsEntity> data) {
        ItemAppRecommendBinding holder = (ItemAppRecommendBinding) binding;

        // Glide is tied to the image view's own context here, not the adapter's context field.
        Glide.with(holder.appImage.getContext())
                .load(UrlTextOutlines.concat(String.valueOf(itemBean.getIco()), stringDecrypt("", 0x68)))
                .into(holder.appImage);
        holder.appTextLast.setText(itemBean.getName_all());
        // Every position except 0 gets a start padding of 25, and every position except the last
        // gets an end padding of 25. With three items the paddings are (0,25), (25,25) and (25,0).
        // A single item gets (0,0), because 0 >= 1 - 1.
        holder.circular.setPaddingRelative(position > 0 ? 25 : 0, 0, position >= data.size() - 1 ? 0 : 25, 0);
    }

}
