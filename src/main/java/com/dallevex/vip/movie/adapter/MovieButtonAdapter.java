/*
 * Shows the category buttons as cards with a single view type and tracks one selected position.
 * setSelection rebinds the previously selected row and the newly selected row. onBindView then
 * colours each card by comparing its position with selected, so the highlight exists only in the
 * bind step.
 */
package com.dallevex.vip.movie.adapter;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.color.MaterialColors;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMovieButtonFlBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MovieButtonAdapter extends BaseAdapter<HashMap<String, Object>> {

    @Override
    public int getItemViewType(final int position, final HashMap<String, Object> data) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(final ViewGroup viewGroup, final int viewType) {
        return ItemMovieButtonFlBinding.class;
    }

    /**
     * -1 means no row is selected; the activity sets 0 right after creating the adapter.
     */
    private int selected = -1;

    public MovieButtonAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        // Re-selecting the current position does nothing. For example, moving from 0 to 2 rebinds
        // rows 0 and 2 only.
        if (selected != position) {
            // 取消之前选中项
            notifyItemChanged(selected);
            // 选中当前项
            selected = position;
            notifyItemChanged(selected);
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindView(final ViewBinding viewBinding, final HashMap<String, Object> data, final int position, final int viewType, final ArrayList<HashMap<String, Object>> all) {
        ItemMovieButtonFlBinding binding = (ItemMovieButtonFlBinding) viewBinding;
        // 设置text值
        binding.text.setText(String.valueOf(data.get(stringDecrypt("",99))));
        // 修正居中
        binding.text.setGravity(Gravity.CENTER);
        // 设置圆角
        CommonUtils.setCardCorners(context,binding.getRoot(),0, 22,0,22);
        // 判断选中
        if (selected == position) {
            // Both branches set a colour on every bind, so a recycled card never keeps the
            // highlight from another row. The third argument is used when the theme attribute is
            // unresolved.
            binding.getRoot().setCardBackgroundColor(
                    MaterialColors.getColor(
                            context,
                            R.attr.colorPrimary,
                            R.color.mtrl_btn_bg_color_selector
                    )
            );
        } else {
            binding.getRoot().setCardBackgroundColor(
                    MaterialColors.getColor(
                            context,
                            android.R.attr.colorBackground,
                            R.color.fl_rv_button_selector
                    )
            );
        }
    }

    /**
     * Uses the same pair-to-byte chained XOR scheme as the activity's decoder, but with 72 for the
     * first byte and n^47 for the rest.
     */
    public static String stringDecrypt(String String,int n){
        int t = 47;
        try{
            int j,k;
            int o = 72;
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
}
