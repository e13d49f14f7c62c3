/*
 * Binds movie rows with a single view type, setting each row's name, an optional status label and
 * a cover image loaded by Glide.
 */
package com.dallevex.vip.movie.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMovieOneBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MovieItemAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * Uses the same pair-to-byte chained XOR scheme as the other decoders, with 69 for the first
     * byte and n^99 for the rest. Its callers pass 29, which gives x = 126.
     */
    public static String stringDecrypt(String String,int n){
        int t = 99;
        try{
            int j,k;
            int o = 69;
            int len = String.length()/2;
            char[]a = String.toCharArray();
            byte[] b = new byte[len];
            for(int i=0;i<len;i++){
                j=i*2;
                k=("".indexOf(a[j])<<4)|("".indexOf(a[j+1]));
                b[i]=(byte) k;
            }
            int x = n^t;
            b[0] = (byte) ((b[0] ^ o));
            for(int u=1;u<len;u++){
                b[u] = (byte) ((b[u]^b[u-1]^x));
            }
            return new String(b,"");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemViewType(final int position, final HashMap<String, Object> data) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(final ViewGroup viewGroup, final int viewType) {
        return ItemMovieOneBinding.class;
    }

    public MovieItemAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    @SuppressLint("")
    public void onBindView(final ViewBinding viewBinding, final HashMap<String, Object> data, final int position, final int viewType, final ArrayList<HashMap<String, Object>> all) {
        ItemMovieOneBinding binding = (ItemMovieOneBinding) viewBinding;
        // 设置名称
        binding.text.setText(String.valueOf(data.get(stringDecrypt("",29))));
        // 设置状态
        if (!TextUtils.isEmpty(Objects.toString(data.get(stringDecrypt("",29)), ""))) {
            binding.position.setVisibility(View.VISIBLE);
            binding.position.setText(String.valueOf(data.get(stringDecrypt("",29))));
        } else if (!TextUtils.isEmpty(Objects.toString(data.get(stringDecrypt("",29)), ""))) {
            binding.position.setVisibility(View.VISIBLE);
            binding.position.setText(data.get(stringDecrypt("",29)) + stringDecrypt("",29));
        } else {
            binding.position.setVisibility(View.GONE);
        }

        // 使用Glide加载图片
        androidx.activity.GlideCacheOptions.cacheAll(Glide.with(context)
                .load(String.valueOf(data.get(stringDecrypt("",29))))
                .centerCrop()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .priority(Priority.IMMEDIATE)
        )
                .into(binding.image);
    }
}
