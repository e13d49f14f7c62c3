/*
 * Builds the home shell. initActivity sets up the four tab pages through showTabs, then calls
 * DialogHelper to show the update and info notices. showTabs is package-visible so another screen
 * can build the same pager and tabs. It fixes the fragment order that TAB_TITLES must follow.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dallevex.vip.R;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.databinding.ActivityMainBinding;
import com.dallevex.vip.fragment.FourFragment;
import com.dallevex.vip.fragment.OneFragment;
import com.dallevex.vip.fragment.ThreeFragment;
import com.dallevex.vip.fragment.TwoFragment;
import com.dallevex.vip.utils.DialogHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: the four home tabs, and the remote update and info notices.
 */
public class MainActivity extends HiltBaseActivity3<ActivityMainBinding> {
    /**
     * Indexed by tab position, so its order must match the fragment list in showTabs. A fifth
     * fragment without a fifth title would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] TAB_TITLES = {R.string.tab_one, R.string.tab_two, R.string.tab_three, R.string.tab_four};

    @Override
    public void initActivity(Bundle savedInstanceState) {
        showTabs(this, binding.viewPager, binding.tabLayout);
        DialogHelper.showUpdateDialog(this);
        DialogHelper.showInfoDialog(this);
    }

    /**
     * The software tab stays created beside the home tab, since it fills the home tab's recent apps.
     */
    static void showTabs(FragmentActivity activity, ViewPager2 viewPager, TabLayout tabLayout) {
        ArrayList<Fragment> fragments = new ArrayList<>(Arrays.asList(
                new OneFragment(), new TwoFragment(), new ThreeFragment(), new FourFragment()));
        viewPager.setAdapter(new ViewPager2Adapter(activity, fragments));
        // A limit of 1 keeps one page on each side of the current page created.
        viewPager.setOffscreenPageLimit(1);
        // Swiping is turned off, so pages change only through the tabs.
        viewPager.setUserInputEnabled(false);
        // attach links the tabs to the pager and must come after setAdapter, since
        // TabLayoutMediator needs the adapter to build the tabs.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
    }
}
