/*
 * Binds banner entries to a card that shows a circle-cropped logo and a title, and hands taps on
 * the card to BannerClickDispatcher. handleClick, the public entry into onBannerClick, picks an
 * Intent by the banner's type: an in-app browser with the link, an action-and-Uri intent built
 * from the link, or a debug screen showing the title. The view's context then starts that Intent.
 * Strings from stringDecrypt serve as the type values, the extra key, the action and the text
 * prefix.
 */
package com.dallevex.vip.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.BannerClickDispatcher;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.DebugActivity;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import com.dallevex.vip.activity.BannerClickDispatcher;
import model.BannerItem;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BannerAdapter extends BaseBannerAdapter<BannerItem> {

    @Override
    public void bindData(BaseViewHolder<BannerItem> baseViewHolder,
                            BannerItem bannerItem,
                            int i, int i1) {
        MaterialCardView cover = baseViewHolder.findViewById(R.id.cover);
        AppCompatImageView app_logo = baseViewHolder.findViewById(R.id.app_logo);
        AppCompatTextView app_name = baseViewHolder.findViewById(R.id.app_name);
        // Glide.with(view) ties the request to the lifecycle of the view's host, and CircleCrop as
        // the bitmap transform draws the logo round.
        RequestManager requestManager = Glide.with(app_logo);
        requestManager.load(bannerItem.image).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(app_logo);
        

        app_name.setText(bannerItem.title);

        cover.setOnClickListener(new BannerClickDispatcher(bannerItem, 7));
    }

    @Override
    public int getLayoutId(int i) {
        // All positions use item_banner, which must contain the cover, app_logo and app_name ids
        // that bindData looks up.
        return R.layout.item_banner;
    }

    public static void handleClick(BannerItem banner, View view) {
        onBannerClick(banner, view);
    }

    private static void onBannerClick(@NonNull BannerItem banner, @NonNull View view) {
        Intent intent;
        // The type is turned into text so it can be matched with equals against the decoded
        // strings.
        String type = String.valueOf(banner.type);
        if (stringDecrypt("", 110).equals(type)) {
            intent = new Intent(view.getContext(), BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 110), banner.link);
        } else if (stringDecrypt("", 110).equals(type)) {
            // Uri.parse does not validate the link. The resulting Uri becomes the intent's data,
            // alongside the decoded action.
            Uri url = Uri.parse(banner.link);
            intent = new Intent();
            intent.setAction(stringDecrypt("", 110));
            intent.setData(url);

        } else {
            intent = new Intent(view.getContext(), DebugActivity.class);
            // The enum constant's name() serves as the extra key, and the title is appended to a
            // decoded prefix.
            intent.putExtra(ConfigKeys.Extra.TEXT.name(), stringDecrypt("", 110) + banner.title);
        }
        view.getContext().startActivity(intent);
    }

    // Decodes a hex-encoded, XOR-chained string.
    public static String stringDecrypt(String data, int key) {
        try {
            int len = data.length() / 2;
            char[] c = data.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                b[i] = (byte) ("".indexOf(c[i * 2]) << 4 | "".indexOf(c[i * 2 + 1]));
            }
            key ^= 0x24;
            b[0] ^= 0x78;
            for (int i = 1; i < len; i++) {
                b[i] ^= b[i - 1] ^ key;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
