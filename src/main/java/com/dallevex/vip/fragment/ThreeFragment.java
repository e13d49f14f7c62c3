package com.dallevex.vip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.analytics.ThreeFragmentAdapterBinder;
import com.dallevex.vip.RouteLauncher;
import com.dallevex.vip.activity.ActivityClickListener;
import com.dallevex.vip.activity.DownActivity;
import com.dallevex.vip.activity.HomeTwoActivity;
import com.dallevex.vip.activity.MyCollectionActivity;
import com.dallevex.vip.activity.NavigationClickRouter;
import com.dallevex.vip.adapter.HomeThreeAdapter;
import com.dallevex.vip.databinding.FragmentThreeBinding;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * The tools tab: a spacer, the tool cards (remote list merged with the built-in ones) and a
 * card that opens the whole tool catalogue. A tool card launches its tool by route.
 */
public class ThreeFragment extends HiltBaseFragment<FragmentThreeBinding> {

    @Inject
    RouteLauncher inverseAspect;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentThreeBinding binding, FragmentActivity activity) {
        binding.down.setOnClickListener(new NavigationClickRouter(this, 11));
        binding.collection.setOnClickListener(new ActivityClickListener(this, 11));
        ArrayList<HashMap<String, Object>> sections = new ArrayList<>();
        sections.add(new HashMap<>());
        sections.add(new HashMap<>());
        sections.add(new HashMap<>());
        HomeThreeAdapter adapter = new HomeThreeAdapter(sections, inverseAspect, activity);
        adapter.setOnItemClickListener(new ThreeFragmentAdapterBinder());
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }

    // A click on a section: the last one is the card that opens the whole catalogue.
    public static void showItem(View view, HashMap item, int position) {
        if (position > 1) {
            view.getContext().startActivity(new Intent(view.getContext(), HomeTwoActivity.class));
        }
    }

    public static void onThreeClick(ThreeFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.context, DownActivity.class));
    }

    public static void onViewClicked(ThreeFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.context, MyCollectionActivity.class));
    }
}
