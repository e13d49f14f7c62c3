package com.dallevex.vip.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2, one given fragment each.
 */
public class ViewPager2Adapter extends FragmentStateAdapter {
    private final List<? extends Fragment> fragments;

    public ViewPager2Adapter(FragmentActivity activity, List<? extends Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    // Pages are keyed by their fragment, so after the screen is recreated the fragments its host
    // just made (and keeps in fields) are shown instead of the restored ones.
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        return fragments.stream().anyMatch(fragment -> System.identityHashCode(fragment) == itemId);
    }
}
