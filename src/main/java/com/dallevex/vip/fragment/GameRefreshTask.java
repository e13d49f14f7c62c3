/*
 * Parses the first page of a game listing out of an already fetched response on a worker thread,
 * then swaps it into the fragment's shared list and rebuilds the grid on the UI thread. run
 * narrows the text with nested substringBetween calls, splits it into entries and builds one map
 * per entry. show is static so other tasks can reuse it: it wraps the fragment's list in a new
 * GameAdapter, sets a three-column grid and sends clicks to GameBrowserActivity.
 */
package com.dallevex.vip.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dallevex.vip.activity.GameBrowserActivity;
import com.dallevex.vip.adapter.GameAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.FragmentMovieBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** Reads the first page of a game tab off the main thread (as loadMore reads the next ones) and shows it. */
public final class GameRefreshTask implements Runnable {
    /**
     * Source of the shared list (through GameFragment.getListmap) and of the context whose
     * runOnUiThread receives the parsed page.
     */
    public final GameFragment fragment;
    /**
     * Raw body text, read only by run.
     */
    public final String response;
    public final FragmentMovieBinding binding;

    public GameRefreshTask(GameFragment fragment, String response, FragmentMovieBinding binding) {
        this.fragment = fragment;
        this.response = response;
        this.binding = binding;
    }

    /**
     * Every delimiter, split pattern and map key in run and show comes from this call; only the
     * intent extra's name comes from elsewhere.
     */
    private static String key() {
        return GameFragment.stringDecrypt("", 119);
    }

    @Override
    public void run() {
        ArrayList<HashMap<String, Object>> listmap = GameFragment.getListmap(fragment);
        ArrayList<HashMap<String, Object>> page = new ArrayList<>();
        // Any exception while cutting the text ends the task before anything is posted, so a
        // malformed response leaves the shown list as it was.
        try {
            String data = CommonUtils.substringBetween(CommonUtils.substringBetween(response, key(), key()), key(), key());
            // String.split treats its argument as a regular expression, and each resulting piece
            // becomes one map in the page.
            for (String v : data.split(key())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(key(), CommonUtils.substringBetween(v, key(), key()));
                map.put(key(), CommonUtils.substringBetween(CommonUtils.substringBetween(v, key(), key()), key(), key()).replace(key(), key()));
                map.put(key(), CommonUtils.substringBetween(CommonUtils.substringBetween(v, key(), key()), key(), key()));
                page.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The page is built in a separate list, so the shared list is cleared and refilled in one
        // step on the UI thread, never from the worker thread while an adapter may be reading it.
        fragment.context.runOnUiThread(() -> {
            listmap.clear();
            listmap.addAll(page);
            show(fragment, binding);
        });
    }

    /** Shows the read page in the tab's grid (also MovieLoadTask's last step). */
    public static void show(GameFragment fragment, FragmentMovieBinding binding) {
        ArrayList<HashMap<String, Object>> listmap = GameFragment.getListmap(fragment);
        // A new adapter is built on every show, over the fragment's list object itself rather than
        // a copy.
        BaseAdapter adapter = new GameAdapter(listmap);
        // A game opens full screen in GameBrowserActivity.
        adapter.setOnItemClickListener((view, position, item) -> fragment.startActivity(new Intent(fragment.context, GameBrowserActivity.class)
                .putExtra(GameBrowserActivity.stringDecrypt("", 67), key() + ((HashMap) item).get(key()))));
        // The transition starts before the layout manager and adapter change, so that swap is what
        // gets animated.
        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
        // Three columns per row.
        binding.rv.setLayoutManager(new GridLayoutManager(fragment.context, 3));
        binding.rv.setAdapter(adapter);
    }
}
