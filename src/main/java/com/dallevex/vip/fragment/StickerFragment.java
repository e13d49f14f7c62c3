/*
 * Searches stickers for one keyword and shows them in a two-column staggered grid, paged by an
 * offset that moves in steps of 100. refresh resets the offset to 0, replaces listmap with the
 * parsed array and installs a new StickerAdapter over it. loadMore advances the offset, appends
 * the parsed page to the same list object and tells the existing adapter about the inserted range,
 * undoing the offset step if the request fails. Pull-to-refresh and lazyLoad both end in refresh;
 * the load-more listener is an AvailableCommandsAction given case 2, this fragment and the
 * binding.
 */
package com.dallevex.vip.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dallevex.vip.activity.StickerSearchActivity;
import com.dallevex.vip.adapter.StickerAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentWallBinding;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;

/** The search screen's sticker tab: the sticker search of StickerSearchActivity for one keyword, paged. */
public class StickerFragment extends BaseFragment<FragmentWallBinding> {
    /**
     * Replaced by a new list on each refresh and appended to by loadMore, so appends go to the
     * object handed to the most recent adapter.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private String keyword;
    /**
     * Part of the request address: 0 after refresh, plus 100 for each load-more, minus 100 again
     * when one fails.
     */
    private int offset = 0;

    public StickerFragment() {
    }

    public StickerFragment(String keyword) {
        this.keyword = keyword;
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        setArguments(args);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        if (keyword == null) keyword = requireArguments().getString("keyword");
        // A very large view cache keeps built rows instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshLayout -> refresh(binding));
        binding.srl.setOnLoadMoreListener(new com.google.android.exoplayer2.analytics.AvailableCommandsAction(2, this, binding));
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    // The same address, offset and keyword as StickerSearchActivity's search.
    private HttpRequest request() {
        HttpRequest request = new HttpRequest();
        // The address reads offset when request() is called, so the offset has to be updated
        // before this call, as both refresh and loadMore do.
        request.url = StickerSearchActivity.stringDecrypt("", 14) + offset + StickerSearchActivity.stringDecrypt("", 14) + Uri.encode(keyword);
        request.addHeader(StickerSearchActivity.stringDecrypt("", 14), StickerSearchActivity.stringDecrypt("", 14));
        return request;
    }

    private void refresh(FragmentWallBinding binding) {
        // Reset before the request is built, so a refresh always asks for the first page.
        offset = 0;
        request().build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object o) {
                binding.srl.finishRefresh(true);
                try {
                    // listmap now points to a new list; the adapter built over the old list is
                    // replaced below.
                    listmap = new Gson().fromJson((String) o, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    // The layout manager is set anew on every successful refresh.
                    binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    binding.rv.setAdapter(new StickerAdapter(listmap));
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                binding.srl.finishRefresh(false);
            }
        });
    }

    public static void loadMore(StickerFragment fragment, FragmentWallBinding binding, RefreshLayout refreshLayout) {
        // Advanced before the request; onFailure undoes it. From offset 200 the request asks for
        // 300, and after a failure the offset returns to 200, so the next try asks for 300 again.
        fragment.offset += 100;
        fragment.request().build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object o) {
                binding.srl.finishLoadMore(true);
                try {
                    ArrayList<HashMap<String, Object>> page = new Gson().fromJson((String) o, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    // A null page throws a NullPointerException here, caught below before any
                    // notification.
                    fragment.listmap.addAll(page);
                    // The inserted range starts at the old size: with 100 items and a page of 40
                    // it reports 40 items from position 100. With no adapter set yet,
                    // requireNonNull throws and the exception is caught below.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(fragment.listmap.size() - page.size(), page.size());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                binding.srl.finishLoadMore(false);
                fragment.offset -= 100;
            }
        });
    }
}
