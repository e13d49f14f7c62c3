package com.dallevex.vip.activity;

import android.os.Bundle;

import com.dallevex.vip.databinding.ActivityMainBinding;

/**
 * The second home shell: the same four tabs, without the start-up notices.
 */
public class Main2Activity extends HiltBaseActivity2<ActivityMainBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        MainActivity.showTabs(this, binding.viewPager, binding.tabLayout);
    }
}
