/*
 * Shows a paged grid of wallpaper entries for one category, fetched over HTTP and parsed with Gson
 * into lists of string-keyed maps. Lazy loading starts the refresh layout, whose refresh listener
 * resets the paging offset and installs a new adapter, while its load-more listener advances the
 * offset by 30 and appends the next page to the rows in listmap. The column flag chooses the
 * request branch and, on refresh, the adapter class and grid span. Request URLs and JSON keys are
 * produced at run time by XOR-chained hex decoders: stringDecrypt builds the URL pieces and each
 * callback carries its own decoder for the keys.
 */
package com.dallevex.vip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.constraintlayout.core.motion.key.NoOpItemClickCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.WallOneAdapter;
import com.dallevex.vip.adapter.WallTwoAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentWallBinding;
import com.dallevex.vip.utils.ResponseConverter;

import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 壁纸fragment
 */
public class WallFragment extends BaseFragment<FragmentWallBinding> {

    /**
     * Most recent parsed JSON object; each success callback overwrites it twice, first with the
     * whole body and then with the nested object it holds.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Rows currently shown; a refresh replaces it with a new list and each load-more page is
     * appended to it.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Rows of the latest load-more page only, kept so their count gives the range to announce.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * Category placed in every request URL; read back from the arguments when the no-argument
     * constructor was used.
     */
    private String category;
    /**
     * When true, a refresh uses WallTwoAdapter on a span of 2; otherwise WallOneAdapter on a span
     * of 3.
     */
    private boolean isTwoColumn;
    /**
     * Paging offset sent in the URL: 0 after a refresh, plus 30 for each load-more request, minus
     * 30 again when that request fails.
     */
    private int offset = 0;

    /**
     * Lets the framework re-create the fragment; the fields then stay unset until onInitView reads
     * the arguments.
     */
    public WallFragment() {
    }

    /**
     * Stores the values both in fields and in the arguments bundle, so a re-created instance gets
     * them back.
     */
    public WallFragment(String category, boolean isTwoColumn) {
        this.category = category;
        this.isTwoColumn = isTwoColumn;
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putBoolean("twoColumn", isTwoColumn);
        setArguments(args);
    }


    @Override
    public void onInitView(Bundle savedInstanceState, final FragmentWallBinding binding, FragmentActivity currentActivity) {
        // A null category means the fragment came from the no-argument constructor, so both values
        // are read from the arguments; requireArguments throws if none were set.
        if (category == null) {
            category = requireArguments().getString("category");
            isTwoColumn = requireArguments().getBoolean("twoColumn");
        }
        // Lets the list keep up to 9999 off-screen item views before recycling them.
        binding.rv.setItemViewCacheSize(9999);
        // Both listeners hand the binding to the request methods, whose callbacks use it to end
        // the spinner and fill the list.
        binding.srl.setOnRefreshListener(refreshLayout -> refreshData(binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMoreData(binding, refreshLayout));

    }

    @Override
    public void lazyLoad() {
        // Starts the refresh animation, which fires the refresh listener set in onInitView and so
        // runs refreshData for the first page.
        binding.srl.autoRefresh();
    }

    /**
     * Loads the first page and rebuilds the list; the two branches differ in their decoder
     * constants, adapter class and span.
     */
    private void refreshData(FragmentWallBinding binding, RefreshLayout refreshLayout) {
        if (isTwoColumn) {
            // Resetting the offset makes later load-more requests count again from the first page.
            offset = 0;
            HttpRequest httpRequest = new HttpRequest();
            // The URL is three decoded pieces joined with the category and the offset; every piece
            // goes through stringDecrypt with the same num, 109.
            httpRequest.url = stringDecrypt("", 109) + category +
                    stringDecrypt("", 109) + offset +
                    stringDecrypt("", 109);
            // This callback carries its own decoder, with constants unlike those of stringDecrypt
            // and of the other callbacks, for the JSON keys read below.
            httpRequest.build().enqueue(new ResponseConverter(1) {
                // Decodes a hex string whose bytes are chained with XOR
                public static String decrypt(String s) {
                    try {
                        // Two input characters make one byte, so an odd trailing character is
                        // ignored.
                        int length = s.length() / 2;
                        char[] chars = s.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int n = 0; n < length; n++) {
                            // The position of the first character in the lookup string gives the
                            // high four bits, that of the second the low four.
                            int high = "".indexOf(chars[n * 2]) << 4;
                            bytes[n] = (byte) ("".indexOf(chars[n * 2 + 1]) | high);
                        }
                        byte key = (byte) 122;
                        // The first byte is only XORed with a fixed constant; every later byte
                        // also depends on the byte decoded before it.
                        byte last = (byte) (bytes[0] ^ 5);
                        bytes[0] = last;
                        for (int n = 1; n < length; n++) {
                            // Each output byte is the previous output XOR the current input XOR
                            // the key, so one wrong byte corrupts all that follow.
                            last = (byte) (last ^ bytes[n] ^ key);
                            bytes[n] = last;
                        }
                        // Creating a String from a charset name throws for an unsupported name,
                        // which the catch below turns into an empty result.
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onFailure(Exception e) {
                    // Stops the spinner in its failed state; the list and the offset stay as they
                    // were.
                    binding.srl.finishRefresh(false);
                }

                @Override
                @SuppressLint("SimpleDateFormat")
                public final void onSuccess(Object o) {
                    String s = (String) o;
                    // The spinner is ended before parsing, so it stops even when the body cannot
                    // be parsed.
                    binding.srl.finishRefresh(true);
                    try {
                        // First pass reads the whole body as a generic map.
                        map = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        // Serialising the nested value and parsing it again turns Gson's generic
                        // object into a HashMap; a missing key yields null here, and the next get
                        // then throws a NullPointerException that the catch handles.
                        map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        // The list under the second key becomes the new row list.
                        listmap = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        // Animates the change from the old rows to the new adapter.
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter adapter = new WallTwoAdapter(listmap);
                        adapter.setOnItemClickListener(new NoOpItemClickCallback());
                        // A new layout manager and adapter are set on every successful refresh,
                        // replacing the previous ones.
                        binding.rv.setLayoutManager(new GridLayoutManager(context, 2));
                        binding.rv.setAdapter(adapter);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            offset = 0;
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = stringDecrypt("", 109) + category +
                    stringDecrypt("", 109) + offset +
                    stringDecrypt("", 109);
            httpRequest.build().enqueue(new ResponseConverter(1) {
                // Decodes a hex string whose bytes are chained with XOR
                public static String decrypt(String s) {
                    try {
                        int length = s.length() / 2;
                        char[] chars = s.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int n = 0; n < length; n++) {
                            int high = "".indexOf(chars[n * 2]) << 4;
                            bytes[n] = (byte) ("".indexOf(chars[n * 2 + 1]) | high);
                        }
                        // Same scheme as the two-column decoder, with key 95 and first-byte
                        // constant 0x2b.
                        byte key = (byte) 95;
                        byte last = (byte) (bytes[0] ^ 0x2b);
                        bytes[0] = last;
                        for (int n = 1; n < length; n++) {
                            last = (byte) (last ^ bytes[n] ^ key);
                            bytes[n] = last;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onFailure(Exception e) {
                    binding.srl.finishRefresh(false);
                }

                @Override
                @SuppressLint("SimpleDateFormat")
                public final void onSuccess(Object o) {
                    String s = (String) o;
                    binding.srl.finishRefresh(true);
                    try {
                        map = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        listmap = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter adapter = new WallOneAdapter(listmap);
                        adapter.setOnItemClickListener(new NoOpItemClickCallback());
                        // This branch lays the rows out three per line with WallOneAdapter.
                        binding.rv.setLayoutManager(new GridLayoutManager(context, 3));
                        binding.rv.setAdapter(adapter);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fetches the next page and appends it; both branches run the same steps and differ only in
     * their decoder constants.
     */
    public void loadMoreData(FragmentWallBinding binding, RefreshLayout refreshLayout) {
        if (isTwoColumn) {
            // Advancing before the request puts the new offset in the URL, e.g. 0 after a refresh
            // becomes 30 for the first extra page.
            offset += 30;
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = stringDecrypt("", 109) + category +
                    stringDecrypt("", 109) + offset +
                    stringDecrypt("", 109);
            httpRequest.build().enqueue(new ResponseConverter(1) {
                // Decodes a hex string whose bytes are chained with XOR
                public static String decrypt(String s) {
                    try {
                        int length = s.length() / 2;
                        char[] chars = s.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int n = 0; n < length; n++) {
                            int high = "".indexOf(chars[n * 2]) << 4;
                            bytes[n] = (byte) ("".indexOf(chars[n * 2 + 1]) | high);
                        }
                        byte key = (byte) 26;
                        byte last = (byte) (bytes[0] ^ 0x18);
                        bytes[0] = last;
                        for (int n = 1; n < length; n++) {
                            last = (byte) (last ^ bytes[n] ^ key);
                            bytes[n] = last;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onFailure(Exception e) {
                    binding.srl.finishLoadMore(false);
                    // Stepping back lets the next load-more ask for the same page again; e.g. 60
                    // falls back to 30.
                    offset -= 30;
                }

                @Override
                public final void onSuccess(Object o) {
                    String s = (String) o;

                    // The load-more spinner is ended before parsing, as in refreshData.
                    binding.srl.finishLoadMore(true);

                    try {
                        map = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        // The page goes into listmap1 first so its size is known after it is
                        // appended.
                        listmap1 = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        // Appending keeps the earlier pages; if the page list is missing, addAll
                        // throws a NullPointerException, which is caught below.
                        listmap.addAll(listmap1);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // Announces the appended range: with 30 rows shown and 30 new ones, it
                        // starts at 60 - 30 = 30 and is 30 long; when no adapter is set,
                        // requireNonNull throws a NullPointerException that lands in the catch.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Same paging step as the two-column branch; only the callback's decoder constants
            // differ.
            offset += 30;
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = stringDecrypt("", 109) + category +
                    stringDecrypt("", 109) + offset +
                    stringDecrypt("", 109);
            httpRequest.build().enqueue(new ResponseConverter(1) {
                // Decodes a hex string whose bytes are chained with XOR
                public static String decrypt(String s) {
                    try {
                        int length = s.length() / 2;
                        char[] chars = s.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int n = 0; n < length; n++) {
                            int high = "".indexOf(chars[n * 2]) << 4;
                            bytes[n] = (byte) ("".indexOf(chars[n * 2 + 1]) | high);
                        }
                        byte key = (byte) 32;
                        byte last = (byte) (bytes[0] ^ 0xb);
                        bytes[0] = last;
                        for (int n = 1; n < length; n++) {
                            last = (byte) (last ^ bytes[n] ^ key);
                            bytes[n] = last;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onFailure(Exception e) {
                    binding.srl.finishLoadMore(false);
                    // Same rollback as above, so a failed page is requested again on the next
                    // load-more.
                    offset -= 30;
                }

                @Override
                public final void onSuccess(Object o) {
                    String s = (String) o;

                    binding.srl.finishLoadMore(true);

                    try {
                        map = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        listmap1 = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        listmap.addAll(listmap1);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // Same range arithmetic as the two-column branch: start is the new total
                        // minus the page size.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    // Decodes a hex string whose bytes are chained with XOR under a key derived from num
    public static String stringDecrypt(String xmlStr, int num) {
        try {
            // Each output byte takes two input characters, so a trailing odd character is dropped.
            int length = xmlStr.length() / 2;
            char[] data = xmlStr.toCharArray();
            byte[] mBuffer = new byte[length];
            for (int n = 0; n < length; n++) {
                // The high nibble comes from the first character's position in the lookup string,
                // the low nibble from the second's.
                int high = "".indexOf(data[2 * n]) << 4;
                mBuffer[n] = (byte) ("".indexOf(data[2 * n + 1]) | high);
            }
            // With num 109, as every URL piece uses, the key is 109 ^ 0x58 = 0x35, i.e. 53.
            byte key = (byte) (num ^ 0x58);
            // Only the first byte escapes the chaining; it is just XORed with 0x25.
            byte last = (byte) (mBuffer[0] ^ 0x25);
            mBuffer[0] = last;
            for (int i = 1; i < length; i++) {
                // Each later byte mixes in the previously decoded byte and the key.
                last = (byte) (last ^ mBuffer[i] ^ key);
                mBuffer[i] = last;
            }
            return new String(mBuffer, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as an unsupported charset name, gives back an empty string,
            // which then joins the URL unchanged.
            return "";
        }
    }

}
