/*
 * Lists sniffed images: onInitView creates the adapter over a local list with a 200 ms slide-in
 * animation for added rows. Entries arrive one at a time through addImages, and the web client's
 * page-start handler clears them through removeDataAll.
 */
package com.dallevex.vip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.vip.adapter.ImageSniffAdapter;
import com.dallevex.vip.databinding.FragmentSniffImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class SniffImageFragment extends com.dallevex.vip.base.BaseFragment<FragmentSniffImageBinding> {

    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ImageSniffAdapter imageSniffAdapter;

    @SuppressLint("NotifyDataSetChanged")
    public void addImages(HashMap<String, Object> map) {
        // onInitView must have run first; until then the adapter field is null.
        imageSniffAdapter.addData(map);
    }

    @Override
    public void lazyLoad() {

    }

    public void removeDataAll() {
        imageSniffAdapter.removeDataAll();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffImageBinding binding, FragmentActivity fragmentActivity) {
        SlideInUpAnimator animator = new SlideInUpAnimator();
        animator.setAddDuration(200);
        binding.rv.setItemAnimator(animator);
        // The very large cache keeps off-screen item views instead of rebinding them as the list
        // scrolls.
        binding.rv.setItemViewCacheSize(9999);
        imageSniffAdapter = new ImageSniffAdapter(listmap);
        imageSniffAdapter.setOnItemClickListener((view, position, item) -> {
            // Unchecked cast: adapter items are assumed to be the maps held in listmap.
            onItemClick(view, (HashMap<String, Object>) item, position);
        });
        binding.rv.setAdapter(imageSniffAdapter);
    }

    private static void onItemClick(View view, HashMap<String, Object> item, int position) {

    }

}
