/*
 * Binds one row per section, each with a title, a nested list and a button. Each bind starts its
 * own HTTP request, and the callback MovieHotAdapter$1 receives this adapter and the row binding
 * to fill in the result.
 */
package com.dallevex.vip.movie.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMovieHotBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

public class MovieHotAdapter extends BaseAdapter<HashMap<String, Object>> {
    @Override
    public int getItemViewType(final int position, final HashMap<String, Object> data) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses
        // one row's view for another position.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(final ViewGroup viewGroup, final int viewType) {
        return ItemMovieHotBinding.class;
    }

    public MovieHotAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    @SuppressLint({"RestrictedApi", ""})
    public void onBindView(final ViewBinding viewBinding, final HashMap<String, Object> data, final int position, final int viewType, final ArrayList<HashMap<String, Object>> all) {
        ItemMovieHotBinding binding = (ItemMovieHotBinding) viewBinding;
        // 设置一次性缓存个数
        binding.rv.setItemViewCacheSize(99);

        binding.newGo.setOnClickListener(MovieHotAdapter::onNewGoClicked);

        // 设置标题
        String title = stringDecrypt("",3);
        // The title is picked by matching one data field against two values. If neither matches,
        // the default title is kept for the URL and the title text is left as it was.
        if (String.valueOf(data.get(stringDecrypt("",3))).equals(stringDecrypt("",3))) {
            title = stringDecrypt("",3);
            binding.title.setText("" + data.get(stringDecrypt("",3)) + data.get(stringDecrypt("",3)));
        } else if (String.valueOf(data.get(stringDecrypt("",3))).equals(stringDecrypt("",3))){
            title = stringDecrypt("",3);
            binding.title.setText(String.valueOf(data.get(stringDecrypt("",3))));
        }

        // 请求数据
        HttpRequest httpPostRequest = new HttpRequest();
        // The URL joins the title chosen above with a data field, so the request depends on which
        // branch ran.
        httpPostRequest.url = stringDecrypt("",3) + title + stringDecrypt("",3) + data.get(stringDecrypt("",3)) + stringDecrypt("",3);
        // 设置请求头
        httpPostRequest.addHeader(stringDecrypt("",3), WebSettings.getDefaultUserAgent(context));
        // 请求
        httpPostRequest.build().enqueue(new MovieHotAdapter$1(this, binding));
    }

    private static void onNewGoClicked(View view) {
    }

    /** Hidden-string decoder: decodes nothing. */
    public static String stringDecrypt(String encoded, int key) {
        return "";
    }

}
