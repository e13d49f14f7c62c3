/*
 * Shows a searchable, paged list of app entries for one category, read from AppDetailDbCache. The
 * page field holds the current page number as text. Each search or clear resets page, empties
 * appList, loads the next page and then attaches a new adapter. Pulling up loads further pages
 * into appList and reports the inserted range to the adapter. Tapping an entry opens
 * AppDetailsActivity with the entity as JSON, tagged with the category, the list position and
 * whether the category has a cache.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.adapter.AppListAdapter;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityAppListSearchBinding;
import com.dallevex.vip.service.db.AppDetailDbCache;
import com.dallevex.vip.service.db.ThemeHelper;
import com.dallevex.vip.service.domain.AppDetailsEntity;

import java.util.ArrayList;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AppListSearchActivity extends BaseActivity<ActivityAppListSearchBinding> {

    /**
     * The current filter text is null until the first search or clear and is passed to queryPage
     * unchanged.
     */
    private String queryAppText;
    private String category;
    /**
     * Read from the launching intent with a default of 0 and copied onto each entity that is
     * opened.
     */
    private Integer position;
    /**
     * loadMore parses this counter and adds one before querying, so its value must parse as an
     * integer or no page loads.
     */
    private String page = stringDecrypt("", 100);
    private ArrayList<AppDetailsEntity> appList = new ArrayList<>();
    /**
     * Holds only the most recent page, which sizes the range reported as inserted.
     */
    private ArrayList<AppDetailsEntity> newItems = new ArrayList<>();

    private void handleQuery(TextView searchEditText) {
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(stringDecrypt("", 100));
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEditText.getApplicationWindowToken(), 0);
        }
        queryAppText = searchEditText.getText().toString();
        appList.clear();
        page = stringDecrypt("", 100);
        // loadMore runs before the new adapter is attached. If the list has no adapter yet, its
        // notify call throws inside loadMore's catch, but the page is already in appList and the
        // new adapter shows it.
        loadMore(binding);
        loadAppListFragmentMethod();
    }


    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSearchClick(AppCompatEditText searchEditText, View ispClick) {
        handleQuery(searchEditText);
    }

    private void onClearClick(AppCompatEditText searchEditText, RefreshLayout srl) {
        queryAppText = "";
        searchEditText.setText("");
        page = stringDecrypt("", 100);
        appList.clear();
        loadMore(binding);
        loadAppListFragmentMethod();
    }

    private void onLoadMore(RefreshLayout srl) {
        loadMore(binding);
    }

    private void onItemClick(View viewHolder, AppDetailsEntity entity, int position) {
        Intent intent = new Intent(context, AppDetailsActivity.class);
        // category is the URL extra from the launching intent, so the cache lookup and the built
        // URL both depend on it.
        Boolean mCacheFound = AppDetailDbCache.hasCache(category);
        entity.setPosition(Integer.toString(this.position));
        entity.setCacheData(mCacheFound.toString());
        if (!mCacheFound) {
            // Only entries from a category without a cache get a URL, formed from the category
            // prefix followed by the entity id.
            entity.setUrl(UrlTextOutlines.asPrefix(category) + entity.getId());
        }
        entity.setStr(category);
        intent.putExtra(stringDecrypt("", 100), new Gson().toJson(entity));
        startActivity(intent);
    }

    private void loadAppListFragmentMethod() {
        // A zero-length slide swaps the adapter without a visible animation.
        TransitionManager.beginDelayedTransition(binding.rv, new Slide(Gravity.BOTTOM).setDuration(0));
        AppListAdapter mAppAdapter = new AppListAdapter((ArrayList) appList);
        mAppAdapter.setOnItemClickListener(new ListItemCallback(this, 0));

        binding.rv.setAdapter(mAppAdapter);
    }

    private void loadMore(ActivityAppListSearchBinding binding) {
        hideKeyboard(binding.searchText);
        try {
            // For example, page "3" becomes "4" before the query; non-numeric text stops loading
            // and ends both the refresh and load-more states.
            page = String.valueOf(Integer.parseInt(page) + 1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            binding.srl.finishRefresh(true);
            binding.srl.finishLoadMore(false);
            return;
        }
        try {
            binding.srl.finishLoadMore(true);
            TransitionManager.beginDelayedTransition(binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
            newItems = AppDetailDbCache.queryPage(category, Integer.parseInt(page), queryAppText);
            this.appList.addAll(newItems);
            // The start index is the old size: with 20 items and 10 new ones, the size is 30 and
            // the range starts at 20 with a count of 10.
            binding.rv.getAdapter().notifyItemRangeInserted(this.appList.size() - newItems.size(), newItems.size());
        } catch (Exception ignored) {
        }
        binding.srl.finishRefresh(true);
        binding.srl.finishLoadMore(false);
    }

    /**
     * Uses the same decoding scheme as the other activities, with its own first-byte value and a
     * chain key derived from magic.
     */
    public static String stringDecrypt(String str, int magic) {
        try {
            String mark = "";
            int byteLen = str.length() / 2;
            char[] strArr = str.toCharArray();
            byte[] byteArr = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                int first = mark.indexOf(strArr[2 * i]) << 4;
                int second = mark.indexOf(strArr[2 * i + 1]);
                byteArr[i] = (byte) (first | second);
            }
            byte secret = (byte) (0x68 ^ magic);
            byteArr[0] ^= 36;
            for (int i = 1; i < byteLen; i++) {
                byteArr[i] ^= byteArr[i - 1] ^ secret;
            }
            return new String(byteArr, mark);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * These static bridges forward to the private handlers so outside listener classes can call
     * them.
     */
    public static void dispatchBackClick(AppListSearchActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void dispatchRefresh(AppListSearchActivity activity, AppCompatEditText searchEditText, RefreshLayout srl) {
        activity.onClearClick(searchEditText, srl);
    }

    public static void dispatchSearchClick(AppListSearchActivity activity, AppCompatEditText searchEditText, View view) {
        activity.onSearchClick(searchEditText, view);
    }

    public static void dispatchLoadMore(AppListSearchActivity activity, RefreshLayout srl) {
        activity.onLoadMore(srl);
    }

    public static void invokeItemClick(AppListSearchActivity activity, View view, AppDetailsEntity entity, int position) {
        activity.onItemClick(view, entity, position);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View searchEditText) {
        // Hides the keyboard without checking isActive, unlike handleQuery.
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(stringDecrypt("", 100));
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void initActivity(final Bundle savedInstanceState) {

        // Without this extra, category is null, and that null is passed to every query and to item
        // clicks.
        category = getIntent().getStringExtra(ConfigKeys.ConfigKey.URL.key);

        position = getIntent().getIntExtra(stringDecrypt("", 100), 0);
        ImmersionBar.with(this).titleBarMarginTop(binding.appBarLayout).transparentBar().statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();

        binding.activityMain.setBackground(ThemeHelper.createGradientBackground(context));

        final TextView searchEditText = binding.searchText;


        binding.back.setOnClickListener(v -> dispatchBackClick(this, v));
        binding.searchIcon.setOnClickListener(new ActivityClickListener2(this, searchEditText, 0));
        binding.srl.setOnRefreshListener(new com.google.android.exoplayer2.analytics.AudioDecoderReleasedAction(this, searchEditText));

        binding.srl.setOnLoadMoreListener(new com.google.android.exoplayer2.LoadMoreResultRouter(this));

        // Starts a refresh immediately, so the refresh listener set above runs without any user
        // gesture.
        binding.srl.autoRefresh();

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Searches on the keyboard's search action or on an Enter key event. For example,
            // IME_ACTION_DONE with a null event returns false and is left to default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                return false;
            }
            handleQuery(v);
            return true;
        });

    }

}
