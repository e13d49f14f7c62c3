/*
 * Shows a paged movie list in a pull-to-refresh RecyclerView, with the request URL taken from the
 * fragment arguments. Refreshing resets the offset to 0 and hands the response to MovieFragment$2,
 * which replaces the list and adapter. Loading more advances the offset by 30, appends the parsed
 * items to the fragment's list and notifies the existing adapter of the inserted range. Both
 * requests substitute the offset for a placeholder in the URL and send the default WebView user
 * agent as a header. Static accessors let the callbacks reach the private list and request
 * methods.
 */
package com.dallevex.vip.movie.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.activity.MovieItemListener;
import com.dallevex.vip.databinding.FragmentMovieBinding;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MovieFragment extends BaseFragment<FragmentMovieBinding> {

    /**
     * Request template from the arguments; it keeps its placeholder, so each request builds its
     * own URL from it and the current offset.
     */
    private String url;
    /**
     * Offset of the last requested page in steps of 30; reset to 0 on refresh and rolled back when
     * a load-more fails.
     */
    private int pageOffset = 0;
    /**
     * Items on screen; replaced wholesale on refresh and appended to by load-more.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Items of the latest load-more page, used to compute the inserted range.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();

    /**
     * Nothing is deferred here; the first load is started by autoRefresh in onInitView.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMovieBinding binding, FragmentActivity context) {
        // Sets the view cache to 9999 item views, so scrolled-off rows are kept rather than
        // rebound for lists up to that size.
        binding.rv.setItemViewCacheSize(9999);

        // Without arguments url stays null, and the first request then throws on url.replace.
        if (getArguments() != null) {
            url = getArguments().getString(stringDecrypt("", 33));
        }

        binding.srl.setOnRefreshListener(new MovieItemListener(this, binding));
        // Load-more goes through the static loadMore bridge into loadMorePage.
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(this, binding, refreshLayout));

        // Triggers a refresh with zero delay, so the first page loads when the view is set up.
        binding.srl.autoRefresh(0);
    }

    /**
     * Resets paging and requests the first page; MovieFragment$2 ends the refresh and rebuilds the
     * list when the response arrives.
     */
    private void refreshPage(FragmentMovieBinding binding, RefreshLayout refreshLayout) {
        pageOffset = 0;

        HttpRequest request = new HttpRequest();
        // The placeholder is replaced by the offset, e.g. 0 here, or 30 after one load-more.
        request.url = url.replace(stringDecrypt("", 33), String.valueOf(pageOffset));
        // The header value is the default WebView user agent for this context.
        request.addHeader(stringDecrypt("", 33), WebSettings.getDefaultUserAgent(context));
        request.build().enqueue(new MovieFragment$2(this, binding));
    }

    private void loadMorePage(FragmentMovieBinding binding, RefreshLayout refreshLayout) {
        // Advances one page before the request, e.g. 0 to 30; onFailure subtracts it again so a
        // retry asks for the same page.
        pageOffset = pageOffset + 30;

        HttpRequest request = new HttpRequest();
        request.url = url.replace(stringDecrypt("", 33), String.valueOf(pageOffset));
        request.addHeader(stringDecrypt("", 33), WebSettings.getDefaultUserAgent(context));
        // This callback shares pageOffset, listmap and morelistmap with the fragment and appends
        // the page it receives.
        request.build().enqueue(new ResponseConverter(1) {
            // Decodes the obfuscated key of the result list.
            private String decryptKey() {
                try {
                    char[] chars = "".toCharArray();
                    // Fixed 8-byte output: sixteen characters are read pairwise as nibble
                    // positions in a lookup alphabet.
                    byte[] bytes = new byte[8];
                    for (int i = 0; i < 8; i++) {
                        int index = i * 2;
                        bytes[i] = (byte) (("".indexOf(chars[index]) << 4) | ("".indexOf(chars[index + 1])));
                    }
                    byte key = (byte) 44;
                    // The first byte is XORed with a constant and each later one with the previous
                    // decoded byte and the key; any exception yields an empty string.
                    bytes[0] = (byte) (bytes[0] ^ 0x78);
                    for (int i = 1; i < 8; i++) {
                        bytes[i] = (byte) (bytes[i] ^ bytes[(i - 1)] ^ key);
                    }
                    return new String(bytes, "");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return "";
            }

            @Override
            public final void onSuccess(Object result) {
                String response = (String) result;
                // Completion is signalled on the binding's root, which must be the refresh layout
                // since it accepts finishLoadMore.
                binding.getRoot().finishLoadMore(true);

                try {
                    morelistmap.clear();

                    HashMap<String, Object> hashmap = new Gson().fromJson(response, new MovieFragment$2$1().getType());

                    // Round-trips the selected entry through JSON to get a typed list of item maps
                    // for this page.
                    morelistmap = new Gson().fromJson(new Gson().toJson(hashmap.get(decryptKey())), new MovieFragment$2$2().getType());

                    listmap.addAll(morelistmap);

                    // The inserted range starts at the old size, e.g. 30 items plus a page of 30
                    // gives start 30, count 30; if no adapter was ever set, requireNonNull throws
                    // and the catch below logs it.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(Exception e) {
                binding.getRoot().finishLoadMore(false);
                // Undoes the advance so the next load-more requests the same offset, e.g. 60 drops
                // back to 30.
                pageOffset = pageOffset - 30;
            }
        });
    }

    // Decodes an obfuscated hex string.
    public static String stringDecrypt(String input, int seed) {
        try {
            // Two characters make one byte as nibble positions in a lookup alphabet; an odd
            // trailing character is ignored, and an input under two characters makes the
            // first-byte write throw, so an empty string is returned.
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                bytes[i] = (byte) (("".indexOf(chars[index]) << 4) | ("".indexOf(chars[index + 1])));
            }
            // The key depends on seed: every call in this class passes 33, giving 33 ^ 41 = 8, and
            // the first byte is XORed with a separate constant.
            byte key = (byte) (seed ^ 41);
            bytes[0] = (byte) (bytes[0] ^ 0x69);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[(i - 1)] ^ key);
            }
            return new String(bytes, "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Static bridges give the lambda and the separate callback classes access to private members.
     */
    public static void loadMore(MovieFragment fragment, FragmentMovieBinding binding, RefreshLayout refreshLayout) {
        fragment.loadMorePage(binding, refreshLayout);
    }

    public static ArrayList<HashMap<String, Object>> getMorelistmap(MovieFragment fragment) {
        return fragment.morelistmap;
    }

    /**
     * Replaces the list reference rather than its contents; MovieFragment$2 calls this and then
     * builds a new adapter over the result.
     */
    public static void setListmap(MovieFragment fragment, ArrayList<HashMap<String, Object>> listmap) {
        fragment.listmap = listmap;
    }

    public static void refresh(MovieFragment fragment, FragmentMovieBinding binding, RefreshLayout refreshLayout) {
        fragment.refreshPage(binding, refreshLayout);
    }

    public static ArrayList<HashMap<String, Object>> getListmap(MovieFragment fragment) {
        return fragment.listmap;
    }

    public static void setMorelistmap(MovieFragment fragment, ArrayList<HashMap<String, Object>> morelistmap) {
        fragment.morelistmap = morelistmap;
    }
}
