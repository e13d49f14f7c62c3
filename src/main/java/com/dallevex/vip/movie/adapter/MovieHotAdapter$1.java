/*
 * Takes the reply for one MovieHotAdapter row: the body is parsed as a JSON object, one member is
 * written back to JSON and read again as a list of film maps, and a new MovieItemAdapter over that
 * list is set on the row's nested list with a transition. Clicks go to an ItemClickDispatcher
 * given this reply and case 6. onFailure does nothing, so a failed row keeps what it already
 * showed. decryptString decodes the member's name from a hex string with a chained XOR.
 */
package com.dallevex.vip.movie.adapter;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.activity.ItemClickDispatcher;
import com.dallevex.vip.databinding.ItemMovieHotBinding;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

/** Response of one MovieHotAdapter row: the row's film list; a film opens the search (ItemClickDispatcher). */
public final class MovieHotAdapter$1 extends ResponseConverter {

    public final MovieHotAdapter this$0;
    public final ItemMovieHotBinding binding;

    public MovieHotAdapter$1(MovieHotAdapter adapter, ItemMovieHotBinding binding) {
        super(1);
        this.this$0 = adapter;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(final Object o) {
        // 类型转换
        HashMap<String,  Object>  map = new Gson().fromJson((String) o, new TypeToken<HashMap<String, Object>>() {}.getType());
        // The toJson/fromJson round trip turns Gson's untyped member value into a typed list of
        // maps.
        ArrayList<HashMap<String,  Object>>  movieHotList = new Gson().fromJson(new Gson().toJson(map.get(decryptString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
        // 渐变过渡
        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
        // 添加adapter
        MovieItemAdapter adapter = new MovieItemAdapter(movieHotList);
        // 子项点击
        adapter.setOnItemClickListener(new ItemClickDispatcher(this, 6));
        // Each reply installs its own adapter on this row's list only.
        binding.rv.setAdapter(adapter);
    }

    /**
     * Turns every two hex characters into one byte, undoes a chained XOR and builds a string from
     * the bytes; any exception gives an empty string.
     */
    public static String decryptString(String String){
        int t = 77;
        try{
            int j,k;
            int o = 97;
            // Two characters per byte, so with an odd length the last character is ignored.
            int len = String.length()/2;
            char[]a = String.toCharArray();
            byte[] b = new byte[len];
            for(int i=0;i<len;i++){
                j=i*2;
                // The positions of the two characters in the lookup string give the high and low
                // four bits.
                k=("".indexOf(a[j])<<4)|("".indexOf(a[j+1]));
                b[i]=(byte) k;
            }
            // The first byte is XORed with t (77) alone; each later byte with the decoded byte
            // before it and o (97), so the loop must run front to back.
            b[0] = (byte) ((b[0] ^ t));
            for(int u=1;u<len;u++){
                b[u] = (byte) ((b[u]^b[u-1]^o));
            }
            return new String(b,"");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after an exception, which has already been logged.
        return "";
    }

    @Override
    public final void onFailure(Exception e) {
        // 发生异常
    }

}
