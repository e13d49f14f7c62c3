package com.dallevex.vip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.google.android.material.card.MaterialCardView;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.BannerClickDispatcher;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.DebugActivity;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import constant.Key;
import model.BannerItem;
import options.TransformOptions;
import transform.CircleTransform;
import util.Preconditions;
import util.Util;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BannerAdapter extends BaseBannerAdapter<BannerItem> {

    @Override
    public void bindData(BaseViewHolder<BannerItem> baseViewHolder,
                            BannerItem bannerItem,
                            int i, int i1) {
        MaterialCardView cover = baseViewHolder.findViewById(R.id.cover);
        AppCompatImageView app_logo = baseViewHolder.findViewById(R.id.app_logo);
        AppCompatTextView app_name = baseViewHolder.findViewById(R.id.app_name);
        // Pick the request manager of the fragment or activity that hosts the logo view
        RequestManagerRetriever retriever = Glide.getRetriever(app_logo.getContext());
        RequestManager requestManager;
        if (Util.isOnBackgroundThread()) {
            requestManager = retriever.get(app_logo.getContext().getApplicationContext());
        } else {
            Preconditions.checkNotNull(app_logo.getContext(), "");
            Activity activity = RequestManagerRetriever.findActivity(app_logo.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    Fragment fragment = null;
                    ArrayMap<View, Fragment> map = retriever.ﺝمحﺯ;
                    map.clear();
                    RequestManagerRetriever.findAllSupportFragmentsWithViews(fragmentActivity.getSupportFragmentManager().getFragments(), map);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    for (View current = app_logo; !current.equals(content); current = (View) current.getParent()) {
                        fragment = map.get(current);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    map.clear();
                    requestManager = fragment != null ? retriever.get(fragment)
                            : retriever.get(fragmentActivity);
                } else {
                    android.app.Fragment fragment = null;
                    ArrayMap<View, android.app.Fragment> map = retriever.فﻍﺥﻙ;
                    map.clear();
                    retriever.findAllFragmentsWithViews(activity.getFragmentManager(), map);
                    View content = activity.findViewById(android.R.id.content);
                    for (View current = app_logo; !current.equals(content); current = (View) current.getParent()) {
                        fragment = map.get(current);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    map.clear();
                    requestManager = fragment == null ? retriever.get(activity)
                            : retriever.get(fragment);
                }
            } else {
                requestManager = retriever.get(app_logo.getContext().getApplicationContext());
            }
        }
        requestManager.load(bannerItem.image).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .apply(TransformOptions.with(new CircleTransform(((int)0))))
                    .into(app_logo);
        

        app_name.setText(bannerItem.title);

        cover.setOnClickListener(new BannerClickDispatcher(bannerItem, ((int)7)));
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_banner;
    }

    public static void handleClick(BannerItem banner, View view) {
        onBannerClick(banner, view);
    }

    private static void onBannerClick(@NonNull BannerItem banner, @NonNull View view) {
        Intent intent;
        String type = String.valueOf(banner.type);
        if (stringDecrypt("", 110).equals(type)) {
            intent = new Intent(view.getContext(), BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 110), banner.url);
        } else if (stringDecrypt("", 110).equals(type)) {
            Uri url = Uri.parse(banner.url);
            intent = new Intent();
            intent.setAction(stringDecrypt("", 110));
            intent.setData(url);

        } else {
            intent = new Intent(view.getContext(), DebugActivity.class);
            intent.putExtra(Key.target.name(), stringDecrypt("", 110) + banner.title);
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
