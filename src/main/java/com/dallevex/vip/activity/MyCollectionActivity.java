package com.dallevex.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.dallevex.vip.ToolClickDispatcher;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityMyCollectionBinding;
import com.dallevex.vip.fragment.CollectionSoftwareFragment;
import com.dallevex.vip.fragment.HomeThreeFragment;

import java.util.ArrayList;

/**
 * My favourites: the collected tools and the collected apps, one tab each.
 */
public class MyCollectionActivity extends BaseActivity<ActivityMyCollectionBinding> {

    // The keys under which ConfigDbCache keeps the favourites.
    public enum CollectionKind {
        COLLECTION,
        TOOL_LIST,
        TOOL_CACHE
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeThreeFragment());
        fragments.add(new CollectionSoftwareFragment());
        binding.viewPager.setAdapter(new ViewPager2Adapter(this, fragments));
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        String[] titles = {getString(com.dallevex.vip.R.string.home_tools), getString(com.dallevex.vip.R.string.home_apps)};
        new TabLayoutMediator(binding.tabs, binding.viewPager, (tab, position) -> tab.setText(titles[position])).attach();
        binding.back.setOnClickListener(new ToolClickDispatcher(this, 4));
        binding.down.setOnClickListener(new ActivityClickListener(this, 4));
    }

    public static void handleClick(MyCollectionActivity activity, View view) {
        activity.finish();
    }

    public static void onViewClicked(MyCollectionActivity activity, View view) {
        activity.startActivity(new Intent(activity.context, DownActivity.class));
    }
}
