/*
 * Shows a paged, pull-to-refresh grid of playlist rows for an id passed in the fragment arguments.
 * onInitView reads the id and wires the refresh and load-more listeners, and lazyLoad starts a
 * refresh. A refresh fetches the first page and installs a new adapter over listmap. Load-more
 * fetches the next page into listmap1, appends it to listmap and tells the adapter which range was
 * inserted. Both requests share the offset field.
 */
package com.dallevex.vip.music.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentPlaylistBinding;
import com.dallevex.vip.music.adapter.PlayListAdapter;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PlayListFragment extends BaseFragment<FragmentPlaylistBinding> {
    /**
     * Start offset sent in the request URL: 1 for the first page, raised by 30 per load-more, and
     * reset to 1 on refresh.
     */
    private int offset = 1;
    /**
     * listmap holds every row shown so far; listmap1 holds only the rows of the latest load-more
     * page.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>(), listmap1 = new ArrayList<>();
    /**
     * Read from the arguments in onInitView and appended to every request URL.
     */
    private String id;

    // Decodes a hex-encoded string that was XOR-chained with the given key
    public static String stringDecrypt(String data, int key) {
        try {
            String key_str = "";
            int len = data.length() / 2;
            char[] items = data.toCharArray();
            byte[] results = new byte[len];
            // Each pair of characters becomes one byte: the position of the first in key_str gives
            // the high nibble, and the position of the second gives the low nibble.
            for (int i = 0; i < len; i++) {
                results[i] = (byte) ((key_str.indexOf(items[i * 2]) << 4) | key_str.indexOf(items[i * 2 + 1]));
            }
            byte tea = (byte) (key ^ 0x45);
            // The first byte is unmasked with a fixed constant. Each later byte is XORed with the
            // already decoded previous byte and with tea, which comes from key, so decoding must
            // run left to right.
            results[0] = (byte) (results[0] ^ 0x5f);
            for (int i = 1; i < len; i++) {
                results[i] = (byte) (results[i - 1] ^ results[i] ^ tea);
            }
            return new String(results, "");
        } catch (Exception e) {
            // Any exception is printed, and the method then returns an empty string.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Resets paging to the first page and sends the request with the device's default WebView user
     * agent as a header; on success the whole list is replaced.
     */
    private void reloadFirstPage(FragmentPlaylistBinding binding, RefreshLayout srl) {
        offset = 1;
        HttpRequest req = new HttpRequest();
        req.url = stringDecrypt("", 121) + offset + stringDecrypt("", 121) + id;
        req.addHeader(stringDecrypt("", 121), WebSettings.getDefaultUserAgent(requireContext()));
        req.build().enqueue(new ResponseConverter(1) {

            // Uses the same pair-to-byte and chained XOR decoding as stringDecrypt, but with fixed
            // mask constants instead of a key argument.
            public static String decryptText(String data) {
                try {
                    String key = "";
                    int len = data.length() / 2;
                    char[] items = data.toCharArray();
                    byte[] results = new byte[len];
                    for (int i = 0; i < len; i++) {
                        results[i] = (byte) ((key.indexOf(items[i * 2]) << 4) | key.indexOf(items[i * 2 + 1]));
                    }
                    byte tea = (byte) 0x69;
                    results[0] = (byte) (results[0] ^ 0x16);
                    for (int i = 1; i < len; i++) {
                        results[i] = (byte) (results[i - 1] ^ results[i] ^ tea);
                    }
                    return new String(results, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final void onSuccess(Object o) {
                String response = (String) o;
                binding.srl.finishRefresh(true);
                Gson gson = new Gson();
                // The response is read as a JSON object. One of its fields is re-serialized and
                // parsed as a nested object, and one field of that object is parsed as the list of
                // row maps.
                HashMap<String, Object> map = gson.fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
                HashMap<String, Object> hash = gson.fromJson(gson.toJson(map.get(decryptText(""))), new TypeToken<HashMap<String, Object>>() {}.getType());
                listmap = gson.fromJson(gson.toJson(hash.get(decryptText(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                // Each successful refresh installs a new two-column layout manager and a new
                // adapter, so earlier rows are dropped.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                binding.rv.setLayoutManager(layoutManager);
                BaseAdapter adapter = new PlayListAdapter(listmap);
                adapter.setOnItemClickListener((position, v) -> {

                });
                binding.rv.setAdapter(adapter);
            }

            @Override
            public final void onFailure(Exception exception) {
                // On failure only the refresh indicator is closed; listmap and offset keep their
                // values.
                binding.srl.finishRefresh(false);
            }
        });
    }

    public void loadNextPage(FragmentPlaylistBinding binding, RefreshLayout srl) {
        // The offset advances by one page of 30 before the request and is stepped back on failure,
        // so a failed load-more retries the same offset: 1 becomes 31, and a failure returns it to
        // 1.
        offset = offset + 30;
        HttpRequest req = new HttpRequest();
        req.url = stringDecrypt("", 121) + offset + stringDecrypt("", 121) + id;
        req.addHeader(stringDecrypt("", 121), WebSettings.getDefaultUserAgent(requireContext()));
        req.build().enqueue(new ResponseConverter(1) {

            // Decodes a fixed 4 bytes from its own key string with the same chained XOR scheme.
            public static String decryptText() {
                try {
                    String key = "";
                    short len = (short) 4;
                    char[] items = key.toCharArray();
                    byte[] results = new byte[len];
                    for (int i = 0; i < len; i++) {
                        results[i] = (byte) ((key.indexOf(items[i * 2]) << 4) | key.indexOf(items[i * 2 + 1]));
                    }
                    byte tea = (byte) 0x1f;
                    results[0] = (byte) (results[0] ^ 0x37);
                    for (int i = 1; i < len; i++) {
                        results[i] = (byte) (results[i - 1] ^ results[i] ^ tea);
                    }
                    return new String(results, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final void onSuccess(Object o) {
                String response = (String) o;
                binding.srl.finishLoadMore(true);
                Gson gson = new Gson();
                HashMap<String, Object> map = gson.fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
                HashMap<String, Object> hash = gson.fromJson(gson.toJson(map.get(decryptText())), new TypeToken<HashMap<String, Object>>() {}.getType());
                listmap1 = gson.fromJson(gson.toJson(hash.get(decryptText())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                // Appends the new page to listmap through the static accessors, so listmap grows
                // across pages while listmap1 is replaced each time.
                getItems(PlayListFragment.this).addAll(getLoadedItems(PlayListFragment.this));
                binding.rv.setItemViewCacheSize(listmap.size());
                // The inserted range starts where the new page begins: with 30 rows before and 30
                // new rows, listmap has 60, so startMark is 30 and addCount is 30.
                int startMark = listmap.size() - listmap1.size(), addCount = listmap1.size();
                // In this class only a successful refresh sets an adapter, so load-more relies on
                // a refresh having completed first.
                Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(startMark, addCount);
            }

            @Override
            public final void onFailure(Exception exception) {
                binding.srl.finishLoadMore(false);
                offset = offset - 30;
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Starts a refresh with no delay. Through the listener set in onInitView this calls
        // reloadFirstPage, so nothing loads if the arguments were null.
        binding.srl.autoRefresh(0);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentPlaylistBinding binding,
                           FragmentActivity context) {
        // A large cache is set up front; each successful load-more then resets it to the number of
        // rows loaded.
        binding.rv.setItemViewCacheSize(9999);
        if (getArguments() != null) {
            id = getArguments().getString(stringDecrypt("", 121));
            binding.srl.setOnRefreshListener(v -> reloadFirstPage(binding, v));
            binding.srl.setOnLoadMoreListener(v -> loadNextPage(binding, v));
        }
    }

    /**
     * Static accessors the load-more callback uses to reach the lists; the setters replace the
     * stored reference.
     */
    public static void setItems(PlayListFragment instance, ArrayList<HashMap<String, Object>> items) {
        instance.listmap = items;
    }

    public static ArrayList<HashMap<String, Object>> getItems(PlayListFragment instance) {
        return instance.listmap;
    }

    public static ArrayList<HashMap<String, Object>> getLoadedItems(PlayListFragment instance) {
        return instance.listmap1;
    }

    public static void setLoadedItems(PlayListFragment instance, ArrayList<HashMap<String, Object>> items) {
        instance.listmap1 = items;
    }
}
