/*
 * Shows a two-column grid of movie search results that pages in from a remote endpoint. It uses a
 * pull-to-refresh layout, and the shared `page`, `url`, `string` and `listmap` fields link its two
 * load paths. The refresh listener runs `loadFirstPage`, which resets the page, replaces the list
 * and builds a new adapter. The load-more listener runs `loadNextPage`, which appends the next
 * page to that same list. Both paths read a key from the JSON response to find the row array; the
 * key comes from the static helpers at the end of the class.
 */
package com.dallevex.vip.movie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.activity.MovieDetailsActivity;
import com.dallevex.vip.adapter.MovieOneAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentMovieBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import http.HttpRequest;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MovieSearchFragment extends BaseFragment<FragmentMovieBinding> {

    /**
     * Base address taken from the fragment arguments; each request URL starts with it.
     */
    private String url;
    /**
     * Query segment put between the base address and the page number; `refresh(String)` replaces
     * it before a reload.
     */
    private String string;

    // Decodes a hex string and undoes the chained XOR obfuscation.
    public static String stringDecrypt(String encHex, int key) {
        try {
            byte[] data = new byte[encHex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (("".indexOf(encHex.charAt(i * 2)) << 4) | "".indexOf(encHex.charAt(i * 2 + 1)));
            }
            // Mask example: for key 89 (0x59), 0x59 ^ 0x16 gives 0x4F, and that mask is applied to
            // every byte after the first.
            byte mask = (byte) (key ^ 0x16);
            byte prevByte = (byte) (data[0] ^ 0x29);
            data[0] = prevByte;
            // Each later byte is XORed with the byte just produced and with the mask, so every
            // output byte depends on all the bytes before it.
            for (int i = 1; i < data.length; i++) {
                prevByte = (byte) (data[i] ^ prevByte ^ mask);
                data[i] = prevByte;
            }
            return new String(data, "");
        } catch (Exception e) {
            // On any exception the trace is printed and an empty string is returned instead of
            // propagating the error.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rows backing the adapter: a first-page load replaces this list, and each later page is
     * appended to it.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * One-based page counter: set to 1 on refresh, raised before a next-page request, and lowered
     * again if that request fails, so a retry asks for the same page.
     */
    private int page = 1;

    public void refresh(String string) {
        // Stores the new query, then `autoRefresh` fires the refresh listener, which reloads from
        // page 1.
        this.string = string;
        binding.srl.autoRefresh(0);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, final FragmentMovieBinding binding, FragmentActivity activity) {
        // A large cache keeps already-bound item views in memory instead of rebinding them while
        // scrolling.
        binding.rv.setItemViewCacheSize(9999);
        if (getArguments() != null) {
            url = getArguments().getString(stringDecrypt("", 89));
            string = getArguments().getString(stringDecrypt("", 89));
        }
        CommonUtils.setInsetsPadding(binding.rv, 15);
        // Routes both gestures through the static entry points, which forward to the instance
        // loaders.
        binding.srl.setOnRefreshListener(refreshLayout -> loadFirstPage(this, binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadNextPage(this, binding, refreshLayout));
        // Starts the first load as soon as the view is set up, with no delay.
        binding.srl.autoRefresh(0);
    }

    @Override
    public void lazyLoad() {

    }

    private void doLoadNextPage(final FragmentMovieBinding binding, RefreshLayout refreshLayout) {
        // The increment comes before the request, so the URL asks for the page after the last one
        // loaded.
        this.page += 1;
        HttpRequest request = new HttpRequest();
        request.url = url + stringDecrypt("", 89) + string + stringDecrypt("", 89) + page;
        // Only next-page requests send the WebView default user agent as a header value.
        request.addHeader(stringDecrypt("", 89), WebSettings.getDefaultUserAgent(context));
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object o) {
                String data = (String) o;
                binding.getRoot().finishLoadMore(true);
                try {
                    morelistmap.clear();
                    HashMap<String, Object> map = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // The array under the response key is serialized again and parsed into typed
                    // row maps, because the first parse leaves it as a generic object.
                    morelistmap = new Gson().fromJson(new Gson().toJson(map.get(decryptLoadMoreKey())), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    listmap.addAll(morelistmap);
                    // Insert range example: 20 rows before plus 10 new gives start 30 - 10 = 20
                    // and count 10, so only the appended rows are bound.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                binding.getRoot().finishLoadMore(false);
                // Undoes the earlier increment so the failed page is requested again next time.
                page -= 1;
            }
        });
    }

    private void doLoadFirstPage(final FragmentMovieBinding binding, RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1.
        this.page = 1;
        HttpRequest request = new HttpRequest();
        request.url = url + stringDecrypt("", 89) + string + stringDecrypt("", 89) + page;
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object o) {
                String data = (String) o;
                binding.getRoot().finishRefresh(true);
                try {
                    HashMap<String, Object> map = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // The list is replaced, not cleared, so the adapter built below owns this new
                    // list, and later appends go to it.
                    listmap = new Gson().fromJson(new Gson().toJson(map.get(decryptRefreshKey(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    // Two spans; orientation 1 is vertical scrolling.
                    binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
                    BaseAdapter adapter = new MovieOneAdapter(listmap);
                    adapter.setOnItemClickListener((view, position, item) -> {
                        Intent intent = new Intent(context, MovieDetailsActivity.class);
                        // Each field of the tapped row becomes a String extra under its own key,
                        // so the details screen gets every value as text.
                        for (Map.Entry<?, ?> entry : ((HashMap<?, ?>) item).entrySet()) {
                            intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                        startActivity(intent);
                    });
                    binding.rv.setAdapter(adapter);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                binding.getRoot().finishRefresh(false);
            }
        });
    }

    // Entry point used by the refresh listener.
    public static void loadFirstPage(MovieSearchFragment fragment, FragmentMovieBinding binding, RefreshLayout refreshLayout) {
        fragment.doLoadFirstPage(binding, refreshLayout);
    }

    // Entry point used by the load-more listener.
    public static void loadNextPage(MovieSearchFragment fragment, FragmentMovieBinding binding, RefreshLayout refreshLayout) {
        fragment.doLoadNextPage(binding, refreshLayout);
    }

    // Decodes the response key used for the first page.
    private static String decryptRefreshKey(String encHex) {
        try {
            byte[] data = new byte[encHex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (("".indexOf(encHex.charAt(i * 2)) << 4) | "".indexOf(encHex.charAt(i * 2 + 1)));
            }
            byte mask = (byte) 36;
            // Same chained scheme as `stringDecrypt`, but with a fixed mask and a different
            // first-byte constant.
            byte prevByte = (byte) (data[0] ^ 0x70);
            data[0] = prevByte;
            for (int i = 1; i < data.length; i++) {
                prevByte = (byte) (data[i] ^ prevByte ^ mask);
                data[i] = prevByte;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Decodes the response key used for further pages.
    private static String decryptLoadMoreKey() {
        try {
            char[] chars = "".toCharArray();
            // Reads exactly 8 hex characters into 4 bytes, so the key returned has a fixed length.
            byte[] data = new byte[4];
            for (int i = 0; i < 4; i++) {
                data[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            byte mask = (byte) 123;
            byte prevByte = (byte) (data[0] ^ 0x38);
            data[0] = prevByte;
            for (int i = 1; i < 4; i++) {
                prevByte = (byte) (data[i] ^ prevByte ^ mask);
                data[i] = prevByte;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
