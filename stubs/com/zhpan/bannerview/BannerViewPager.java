// Stand-in for BannerViewPager (com.zhpan.bannerview, not served by any registry here): a pager of
// pages that a BaseBannerAdapter inflates and binds, one page per item.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;


import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private final ViewPager2 pager;
    private BaseBannerAdapter<T> adapter;
    private Lifecycle lifecycle;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * The lifecycle is only stored, while BannerViewPager uses it to pause and resume auto-play.
     */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    /**
     * Builds a plain ViewPager2 with no auto-play, looping or indicator, which BannerViewPager
     * turns on by default.
     */
    public void create(List<T> data) {
        final List<T> items = new ArrayList<>(data);
        final BaseBannerAdapter<T> banner = adapter;
        pager.setAdapter(new RecyclerView.Adapter<BaseViewHolder<T>>() {
            @Override
            public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
                View page = LayoutInflater.from(parent.getContext()).inflate(banner.getLayoutId(viewType), parent, false);
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new BaseViewHolder<>(page);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
                banner.bindData(holder, items.get(position), position, items.size());
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }
}
