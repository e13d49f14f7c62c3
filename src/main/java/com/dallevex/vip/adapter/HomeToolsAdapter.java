/*
 * Binds string-keyed maps to a tool item with an icon, a title and an optional description. The
 * icon entry is first looked up in a table built once at class load, whose keys come from
 * stringDecrypt. A match sets a local image resource, and any other non-empty value is loaded by
 * Glide as an image address. All rows share one view type and binding class.
 */
package com.dallevex.vip.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemHomeToolsBinding;
import com.dallevex.vip.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeToolsAdapter extends BaseAdapter<HashMap<String, Object>> {
    /**
     * The static block fills this map once, from icon entry values to integers handed to
     * setImageResource. A later put with an equal key replaces the earlier value.
     */
    private static final HashMap<String, Integer> ICON_MAP = new HashMap<>();
    static {
        ICON_MAP.put(stringDecrypt("", 57), 2131165416);
        ICON_MAP.put(stringDecrypt("", 57), 2131165419);
        ICON_MAP.put(stringDecrypt("", 57), 2131165424);
        ICON_MAP.put(stringDecrypt("", 57), 2131165418);
        ICON_MAP.put(stringDecrypt("", 57), 2131165457);
        ICON_MAP.put(stringDecrypt("", 57), 2131165437);
        ICON_MAP.put(stringDecrypt("", 57), 2131165435);
        ICON_MAP.put(stringDecrypt("", 57), 2131165422);
        ICON_MAP.put(stringDecrypt("", 57), 2131165415);
        ICON_MAP.put(stringDecrypt("", 57), 2131165421);
        ICON_MAP.put(stringDecrypt("", 57), 2131165420);
        ICON_MAP.put(stringDecrypt("", 57), 2131165417);
    }

    public HomeToolsAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup viewGroup, int viewType) {
        return ItemHomeToolsBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int type, ArrayList<HashMap<String, Object>> list) {
        ItemHomeToolsBinding itemHomeToolsBinding = (ItemHomeToolsBinding) viewBinding;
         String iconUrl =  StringUtils.nvl(item.get(ConfigKeys.ConfigKey.ICON.key), "").toString();
        // Only a non-empty iconUrl changes the icon view. Otherwise it keeps whatever it showed
        // before.
        if (StringUtils.isNotEmpty(iconUrl)) {
            if (ICON_MAP.containsKey(iconUrl)) {
                itemHomeToolsBinding.iconView.setImageResource(ICON_MAP.get(iconUrl));
            } else {
                GlideCacheOptions.cacheAll((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(iconUrl)
                        .centerCrop())
                        .priority(Priority.IMMEDIATE)).into(itemHomeToolsBinding.iconView);
            }
        }

        Object descriptionObj = item.get(ConfigKeys.ConfigKey.DESCRIPTION.key);
        Object title = item.get(ConfigKeys.ConfigKey.TITLE.key);

        // A null description falls back to the title, so a row with only a title shows the title
        // text in both views.
        String desc = descriptionObj != null ? descriptionObj.toString() : title != null ? title.toString() : null;
        itemHomeToolsBinding.titleTextview.setText(StringUtils.nvl(title, "").toString());
        // The view is only ever made visible here. An empty description leaves its visibility
        // unchanged.
        if (desc != null && !desc.isEmpty()) {
            itemHomeToolsBinding.descriptionTextview.setVisibility(View.VISIBLE);
            itemHomeToolsBinding.descriptionTextview.setText(desc);
        }
    }

    /**
     * This decoder matches the one in HomeOne2Adapter, but its key is salt ^ 0x58 (97 for salt 57)
     * and it masks the first byte with 106. Any exception, such as null input, is printed and
     * returns an empty string.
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
            byte k = (byte) (salt ^ 0x58);
            bytes[0] ^= 106;
            for (int i = 1; i < len; i++) {
                // Each byte is unmasked with its already decoded predecessor and the key, so the
                // loop must run left to right.
                bytes[i] ^= bytes[i - 1] ^ k;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
