/*
 * Hosts a lyrics view and exposes it through the public lrcView field once the view is set up, so
 * callers can work with it directly.
 */
package com.dallevex.vip.music.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentLrcBinding;

import me.wcy.lrcview.LrcView;

public class LrcFragment extends BaseFragment<FragmentLrcBinding> {
    /**
     * Null until onInitView runs and copies it from the binding.
     */
    public LrcView lrcView;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentLrcBinding binding, FragmentActivity requireActivity) {
        lrcView = binding.lrcview;
    }



    @Override
    public void lazyLoad() {

    }

    public void setLrcView(String str){

    }
}
