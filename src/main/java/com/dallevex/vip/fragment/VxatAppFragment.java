/*
 * Shows a pull-to-refresh, load-more list whose rows are parsed from text pages fetched over HTTP
 * for the query string given at construction. lazyLoad starts the refresh layout, and its
 * listeners run doRefresh for page 1 or doLoadMore for the next page. Both build the URL from
 * stringDecrypt pieces, the query and the page number, then cut the reply into string maps.
 * Refresh replaces listmap and installs a new VxatAppAdapter; load more fills morelistmap, appends
 * it to listmap and notifies the adapter already set. The page field is shared: refresh resets it,
 * load more advances it and a failed load more rolls it back.
 */
package com.dallevex.vip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.VxatAppAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentVxatAppBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VxatAppFragment extends BaseFragment<FragmentVxatAppBinding> {
    /**
     * Rows currently shown. Refresh clears and refills it; load more only appends to it.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Rows parsed from the latest load-more reply only. They are cleared on each load-more success
     * so the inserted range can be sized from it.
     */
    private final ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Query part of the request URL. It is set by the one-argument constructor or restored from
     * the "text" argument in onInitView.
     */
    private String string;

    public VxatAppFragment() {
    }

    /**
     * The query is also saved under "text" in the arguments Bundle, so a copy recreated through
     * the no-argument constructor can read it back in onInitView.
     */
    public VxatAppFragment(String string) {
        this.string = string;
        Bundle args = new Bundle();
        args.putString("text", string);
        setArguments(args);
    }

    //页码
    private int page = 1;

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener set in onInitView, so the first load goes through
        // doRefresh.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle state, FragmentVxatAppBinding binding, FragmentActivity context) {
        // Covers the no-argument constructor path, where the field is null and requireArguments
        // throws if no Bundle was set.
        if (string == null) string = requireArguments().getString("text");
        // A very large view cache keeps bound rows alive instead of recycling them; load more
        // later resizes it to the list size.
        binding.rv.setItemViewCacheSize(9999);

        binding.srl.setOnRefreshListener(refreshLayout -> doRefresh(binding, refreshLayout));

        binding.srl.setOnLoadMoreListener(refreshLayout -> doLoadMore(binding, refreshLayout));
    }

    private void doRefresh(FragmentVxatAppBinding binding, RefreshLayout refreshLayout) {
        //下拉刷新
        page = 1;
        HttpRequest request = new HttpRequest();
        // URL layout is prefix, query, middle piece, page number. The second argument 95 gives
        // stringDecrypt a chain key of 95 ^ 0x0d = 82.
        request.url = stringDecrypt("", 95) + this.string + stringDecrypt("", 95) + page;
        request.build().enqueue(new ResponseConverter(1) {

            // Decodes an obfuscated string
            public static String decode(String s) {
                // Each pair of characters becomes one byte: the position of the first in the
                // lookup string is the high nibble and the second the low nibble. The bytes are
                // then unchained with key 89.
                try {
                    int length = s.length() / 2;
                    char[] chars = s.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int index = i * 2;
                        int high = "".indexOf(chars[index]) << 4;
                        bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
                    }
                    byte key = (byte) 89;
                    // Only the first byte is XORed with a fixed constant; every later byte depends
                    // on the one decoded before it.
                    byte last = (byte) (bytes[0] ^ 0x7a);
                    bytes[0] = last;
                    for (int i = 1; i < length; i++) {
                        // Chain step: with previous result b and raw byte r, the output is b ^ r ^
                        // 89, so one wrong byte corrupts every byte after it.
                        last = (byte) (last ^ bytes[i] ^ key);
                        bytes[i] = last;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    // Any failure, including an unknown charset name, is logged and turns into an
                    // empty result instead of an exception.
                    e.printStackTrace();
                    return "";
                }
            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public final void onSuccess(Object o) {
                String response = (String) o;
                // The spinner is stopped before parsing, so a parse exception cannot leave the
                // layout stuck refreshing.
                binding.srl.finishRefresh(true);
                try {
                    // Old rows are dropped first; if parsing throws partway, listmap keeps only
                    // the rows added so far and the adapter is not replaced.
                    listmap.clear();

                    // Two nested substringBetween calls narrow the reply to the list section,
                    // which is then split into one chunk per row.
                    String[] split = CommonUtils.substringBetween(CommonUtils.substringBetween(response, decode(""), decode("")), decode(""), "").split(decode(""));
                    if (split.length != 0) {
                        for (String item : split) {
                            HashMap<String, Object> map = new HashMap<>();

                            map.put(decode(""), CommonUtils.substringBetween(item, decode(""), decode("")));
                            map.put(decode(""), CommonUtils.substringBetween(item, decode(""), decode("")));
                            map.put(decode(""), CommonUtils.substringBetween(item, decode(""), decode("")));
                            // The fourth field joins two pieces of the chunk with a decoded
                            // separator between them.
                            map.put(decode(""), CommonUtils.substringBetween(item, decode(""), decode("")) + decode("") + CommonUtils.substringBetween(item, decode(""), decode("")));
                            //添加到集合里面
                            listmap.add(map);
                        }

                        //播放过渡动画
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

                        //渲染列表
                        BaseAdapter normalDelegateAdapter = new VxatAppAdapter(listmap);
                        normalDelegateAdapter.setOnItemClickListener(new androidx.constraintlayout.core.motion.key.NoOpItemClickCallback());
                        // A new adapter on each refresh, so the list restarts from the first page.
                        binding.rv.setAdapter(normalDelegateAdapter);

                    }
                } catch (JsonSyntaxException | NullPointerException |
                         StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(Exception exception) {
                // Failure only ends the spinner; page stays 1 and the current rows stay as they
                // are.
                binding.srl.finishRefresh(false);
            }
        });
    }

    private void doLoadMore(FragmentVxatAppBinding binding, RefreshLayout refreshLayout) {
        //上拉加载更多
        page++;
        HttpRequest request = new HttpRequest();
        // Same URL layout as refresh, with the already incremented page.
        request.url = stringDecrypt("", 95) + this.string + stringDecrypt("", 95) + page;
        request.build().enqueue(new ResponseConverter(1) {

            // Decodes an obfuscated string
            public static String decode(String s) {
                // Same pair-to-byte and chaining scheme as the refresh decoder, but with
                // first-byte constant 6 and chain key 5.
                try {
                    int length = s.length() / 2;
                    char[] chars = s.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int index = i * 2;
                        int high = "".indexOf(chars[index]) << 4;
                        bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
                    }
                    byte key = (byte) 5;
                    byte last = (byte) (bytes[0] ^ 6);
                    bytes[0] = last;
                    for (int i = 1; i < length; i++) {
                        last = (byte) (last ^ bytes[i] ^ key);
                        bytes[i] = last;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public final void onSuccess(Object o) {
                String response = (String) o;
                // The spinner is stopped before parsing, as in refresh.
                binding.srl.finishLoadMore(true);
                try {
                    morelistmap.clear();

                    String[] split = CommonUtils.substringBetween(CommonUtils.substringBetween(response, decode(""), decode("")), decode(""), "").split(decode(""));
                    if (split.length != 0) {
                        for (String item : split) {
                            HashMap<String, Object> map = new HashMap<>();

                            map.put(decode(""), CommonUtils.substringBetween(item, decode(""), decode("")));
                            map.put(decode(""), CommonUtils.substringBetween(item, decode(""), decode("")));
                            map.put(decode(""), CommonUtils.substringBetween(item, decode(""), decode("")));
                            map.put(decode(""), CommonUtils.substringBetween(item, decode(""), decode("")) + decode("") + CommonUtils.substringBetween(item, decode(""), decode("")));
                            //添加到集合里面
                            morelistmap.add(map);

                        }
                        // New rows go after the existing ones. For example, 20 rows plus 10 new
                        // gives 30.
                        listmap.addAll(morelistmap);

                        //渲染列表
                        binding.rv.setItemViewCacheSize(listmap.size());
                        // With the numbers above, notification starts at position 30 - 10 = 20 for
                        // 10 items. If no refresh has set an adapter, requireNonNull throws a
                        // NullPointerException, which the catch below only logs.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());

                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(Exception exception) {
                binding.srl.finishLoadMore(false);
                // Rolls page back so the next load-more call asks for the same page again.
                page--;
            }
        });
    }

    // Decodes an obfuscated string with the given key
    public static String stringDecrypt(String s, int i) {
        // Same pair-to-byte decoding as the inner decoders, except that the chain key comes from
        // the caller as i ^ 0x0d and the first byte is XORed with 0x6e.
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int index = j * 2;
                int high = "".indexOf(chars[index]) << 4;
                bytes[j] = (byte) ("".indexOf(chars[index + 1]) | high);
            }
            // Only the low 8 bits of i ^ 0x0d are kept by the byte cast.
            byte key = (byte) (i ^ 0xd);
            byte last = (byte) (bytes[0] ^ 0x6e);
            bytes[0] = last;
            for (int j = 1; j < length; j++) {
                last = (byte) (last ^ bytes[j] ^ key);
                bytes[j] = last;
            }
            // Any failure is logged and returns an empty string, which then becomes part of the
            // request URL.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
