package com.dallevex.vip.movie.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.activity.ItemClickDispatcher;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMovieHotBinding;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

public class MovieHotAdapter extends BaseAdapter<HashMap<String, Object>> {
    @Override
    public int getItemViewType(final int position, final HashMap<String, Object> data) {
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
        if (String.valueOf(data.get(stringDecrypt("",3))).equals(stringDecrypt("",3))) {
            title = stringDecrypt("",3);
            binding.title.setText("" + data.get(stringDecrypt("",3)) + data.get(stringDecrypt("",3)));
        } else if (String.valueOf(data.get(stringDecrypt("",3))).equals(stringDecrypt("",3))){
            title = stringDecrypt("",3);
            binding.title.setText(String.valueOf(data.get(stringDecrypt("",3))));
        }

        // 请求数据
        HttpRequest httpPostRequest = new HttpRequest();
        httpPostRequest.url = stringDecrypt("",3) + title + stringDecrypt("",3) + data.get(stringDecrypt("",3)) + stringDecrypt("",3);
        // 设置请求头
        httpPostRequest.addHeader(stringDecrypt("",3), WebSettings.getDefaultUserAgent(context));
        // 请求
        httpPostRequest.build().enqueue(new ResponseConverter(1) {
            @Override
            public final void onSuccess(final Object o) {
                // 类型转换
                HashMap<String,  Object>  map = new Gson().fromJson((String) o, new TypeToken<HashMap<String, Object>>() {}.getType());
                ArrayList<HashMap<String,  Object>>  movieHotList = new Gson().fromJson(new Gson().toJson(map.get(decryptString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                // 渐变过渡
                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                // 添加adapter
                MovieItemAdapter adapter = new MovieItemAdapter(movieHotList);
                // 子项点击
                adapter.setOnItemClickListener(new ItemClickDispatcher(this, 6));
                binding.rv.setAdapter(adapter);
            }

            public String decryptString(String String){
                int t = 77;
                try{
                    int j,k;
                    int o = 97;
                    int len = String.length()/2;
                    char[]a = String.toCharArray();
                    byte[] b = new byte[len];
                    for(int i=0;i<len;i++){
                        j=i*2;
                        k=("".indexOf(a[j])<<4)|("".indexOf(a[j+1]));
                        b[i]=(byte) k;
                    }
                    b[0] = (byte) ((b[0] ^ t));
                    for(int u=1;u<len;u++){
                        b[u] = (byte) ((b[u]^b[u-1]^o));
                    }
                    return new String(b,"");
                }catch (Exception e){
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final void onError(Exception e) {
                // 发生异常
            }
        });
    }

    private static void onNewGoClicked(View view) {
    }

}
