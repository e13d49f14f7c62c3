/*
 * Lists entries scraped from a web page and pages through them. refresh requests the page at the
 * stored url, cuts one block out of the HTML between markers, splits it into entries and builds a
 * four-field map per entry. It then sets a new AvatarAdapter over listmap, and a click opens
 * AvatarDetailsActivity with two of those fields. loadMore requests the next page number, appends
 * its parsed entries to the same listmap and tells the existing adapter which range was inserted.
 * Both methods return before sending anything while CommonUtils reports a VPN connection.
 */
package com.dallevex.vip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dallevex.vip.activity.AvatarDetailsActivity;
import com.dallevex.vip.adapter.AvatarAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentAvatarBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import http.HttpRequest;

public class AvatarFragment extends BaseFragment<FragmentAvatarBinding> {

    /**
     * The adapter holds this very list, so refresh clears and refills it in place and loadMore
     * appends to it, and both changes reach the current adapter.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * Holds only the most recent page, so its size gives the count and start of the range inserted
     * into listmap.
     */
    private ArrayList<HashMap<String, Object>> newItems = new ArrayList<>();

    /**
     * Raw entry strings of the latest response, replaced on each parse.
     */
    private ArrayList<String> list = new ArrayList<>();

    /**
     * Starts at 0. refresh sets it to 1, and loadMore increments it before building its URL, so
     * the first load-more after a refresh asks for page 2.
     */
    private int pageIndex = 0;

    private String url;

    public AvatarFragment() {
    }

    /**
     * The url is also stored in the arguments because a fragment recreated by the system goes
     * through the no-argument constructor. onInitView then reads it back.
     */
    public AvatarFragment(String url) {
       this.url = url;
       Bundle args = new Bundle();
       args.putString("url", url);
       setArguments(args);
    }

    @Override
    public String getPageName() {
        return stringDecrypt("",107);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentAvatarBinding binding, FragmentActivity context) {
        if (url == null) url = requireArguments().getString("url");
        // A cache this large keeps almost every off-screen item view instead of recycling it.
        binding.rv.setItemViewCacheSize(9999);
        CommonUtils.setInsetsPadding(binding.rv, 10);
        binding.srl.setOnRefreshListener(refreshLayout -> refresh(binding));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(binding));
        // Triggers the refresh listener at once, so the first content always arrives through
        // refresh().
        binding.srl.autoRefresh(0);
    }

    @Override
    public void lazyLoad() {

    }

    public void refresh(FragmentAvatarBinding binding) {

        // 未附加到 Activity 时抛出异常
        requireContext();
        // Returning here happens before pageIndex or any list is touched.
        if(CommonUtils.isVpnConnected()) return;

        pageIndex=1;

        HttpRequest request = new HttpRequest();
        // The request address is a decoded prefix followed by the stored url.
        request.url = stringDecrypt("",107) + this.url;
        // One header is set to the device's default WebView user agent.
        request.addHeader(stringDecrypt("",107),WebSettings.getDefaultUserAgent(this.context));

        request.build().enqueue(new ResponseConverter(1) {
            // 刷新回调所用的字符串解密
            public String decryptRefreshString(String encryptedHex) {
                try {
                    int byteLen = encryptedHex.length() / 2;
                    char[] chars = encryptedHex.toCharArray();
                    byte[] encryptedBytes = new byte[byteLen];

                    for (int i = 0; i < byteLen; i++) {
                        int high = "".indexOf(chars[i * 2]) << 4;
                        int low = "".indexOf(chars[i * 2 + 1]);
                        encryptedBytes[i] = (byte) (high | low);
                    }

                    byte seed = (byte) 14;
                    byte plain = (byte) (encryptedBytes[0] ^ 0x6d);
                    encryptedBytes[0] = plain;

                    for (int i = 1; i < byteLen; i++) {
                        plain = (byte) (plain ^ encryptedBytes[i] ^ seed);
                        encryptedBytes[i] = plain;
                    }

                    return new String(encryptedBytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final void onSuccess(Object o) {
                String body = (String) o;

                // The refresh is reported as successful before parsing, so a parse failure below
                // still leaves the indicator marked as succeeded.
                binding.srl.finishRefresh(true);

                try {

                    list.clear();
                    listmap.clear();

                    // The inner call narrows the body to the region between two markers. The outer
                    // call then keeps the text from a third marker up to a fourth.
                    String blockUl = CommonUtils.substringBetween(CommonUtils.substringBetween(body, decryptRefreshString(""), decryptRefreshString("")), decryptRefreshString(""), "");
                    String[] lines = blockUl.split(decryptRefreshString(""));
                    List<String> fixedSize = Arrays.asList(lines);
                    // Arrays.asList gives a fixed-size view, so it is copied into a resizable
                    // ArrayList.
                    list = new ArrayList<>(fixedSize);

                    for (int i = 0; i < list.size(); i++) {

                        HashMap<String, Object> item = new HashMap<>();

                        // Every entry gets four fields cut from its own text, and two of them are
                        // prefixed with a decoded string.
                        item.put(decryptRefreshString(""), decryptRefreshString("") + CommonUtils.substringBetween(list.get(i),decryptRefreshString(""),decryptRefreshString("")));
                        item.put(decryptRefreshString(""),CommonUtils.substringBetween(list.get(i),decryptRefreshString(""),decryptRefreshString("")));
                        item.put(decryptRefreshString(""), CommonUtils.substringBetween(list.get(i),decryptRefreshString(""),decryptRefreshString("")).trim());
                        item.put(decryptRefreshString(""), decryptRefreshString("") + CommonUtils.substringBetween(list.get(i),decryptRefreshString(""),decryptRefreshString("")));

                        listmap.add(item);
                    }

                    // A new adapter is created on each refresh. loadMore relies on it only through
                    // notifyItemRangeInserted.
                    BaseAdapter adapter = new AvatarAdapter(listmap);
                    adapter.setOnItemClickListener((v, position, item) -> {
                        HashMap<String, Object> mda = (HashMap<String, Object>) item;

                        Intent i = new Intent(getContext(), AvatarDetailsActivity.class);
                        // requireNonNull throws if the clicked entry lacks either field, and the
                        // activity is then not started.
                        i.putExtra(AvatarDetailsActivity.URL, Objects.requireNonNull(mda.get(decryptRefreshString(""))).toString());
                        i.putExtra(AvatarDetailsActivity.TITLE, Objects.requireNonNull(mda.get(decryptRefreshString(""))).toString());
                        startActivity(i);
                    });
                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                    binding.rv.setAdapter(adapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(Exception e) {
                // pageIndex stays at 1, so a later load-more still asks for page 2.
                binding.srl.finishRefresh(false);
            }
        });

    }

    public void loadMore(FragmentAvatarBinding binding) {

        // 未附加到 Activity 时抛出异常
        requireContext();
        if(CommonUtils.isVpnConnected()) return;

        // Incremented before the request. onFailure takes it back.
        pageIndex++;

        HttpRequest request = new HttpRequest();
        // The URL is a decoded prefix, the stored url, a decoded piece, the page number and a
        // decoded suffix.
        request.url = stringDecrypt("",107) + this.url + stringDecrypt("",107) + pageIndex + stringDecrypt("",107) ;

        request.build().enqueue(new ResponseConverter(1) {
            // 加载更多回调所用的字符串解密
            public String decryptLoadMoreString(String encryptedHex) {
                try {
                    int byteLen = encryptedHex.length() / 2;
                    char[] chars = encryptedHex.toCharArray();
                    byte[] encryptedBytes = new byte[byteLen];

                    for (int i = 0; i < byteLen; i++) {
                        int high = "".indexOf(chars[i * 2]) << 4;
                        int low = "".indexOf(chars[i * 2 + 1]);
                        encryptedBytes[i] = (byte) (high | low);
                    }

                    byte seed = (byte) 2;
                    byte plain = (byte) (encryptedBytes[0] ^ 0x44);
                    encryptedBytes[0] = plain;

                    for (int i = 1; i < byteLen; i++) {
                        plain = (byte) (plain ^ encryptedBytes[i] ^ seed);
                        encryptedBytes[i] = plain;
                    }

                    return new String(encryptedBytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final void onSuccess(Object o) {
                String body = (String) o;

                // As in refresh, success is reported before the page is parsed.
                binding.srl.finishLoadMore(true);

                try {

                    list.clear();
                    // Clearing newItems keeps the insert count limited to this page.
                    newItems.clear();

                    String blockUl = CommonUtils.substringBetween(CommonUtils.substringBetween(body,decryptLoadMoreString(""),decryptLoadMoreString("")),decryptLoadMoreString(""),"");
                    String[] lines = blockUl.split(decryptLoadMoreString(""));
                    List<String> fixedSize = Arrays.asList(lines);
                    list = new ArrayList<>(fixedSize);

                    for (int i = 0; i < list.size(); i++) {
                        HashMap<String, Object> item = new HashMap<>();

                        item.put(decryptLoadMoreString(""), decryptLoadMoreString("") + CommonUtils.substringBetween(list.get(i),decryptLoadMoreString(""),decryptLoadMoreString("")));
                        item.put(decryptLoadMoreString(""),CommonUtils.substringBetween(list.get(i),decryptLoadMoreString(""),decryptLoadMoreString("")));
                        item.put(decryptLoadMoreString(""), CommonUtils.substringBetween(list.get(i),decryptLoadMoreString(""),decryptLoadMoreString("")).trim());
                        item.put(decryptLoadMoreString(""), decryptLoadMoreString("") + CommonUtils.substringBetween(list.get(i),decryptLoadMoreString(""),decryptLoadMoreString("")));

                        newItems.add(item);
                    }

                    // Appending to the shared listmap is what makes the new rows visible to the
                    // adapter.
                    listmap.addAll(newItems);

                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());

                    // The range starts at the old size. For example, 20 existing rows and 10 new
                    // ones give listmap a size of 30 and notify a range starting at 20 with a
                    // count of 10. If no refresh has set an adapter yet, requireNonNull throws and
                    // the catch below logs it.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - newItems.size(), newItems.size());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(Exception e) {
                binding.srl.finishLoadMore(false);
                // Undoes the increment so the next load-more asks for the same page again.
                pageIndex--;
            }
        });

    }

    // 解密
    public static String stringDecrypt(String encryptedHex, int key) {
        // Here the seed is key ^ 3, so key 107 (0x6b) gives 0x68, and the first byte is XORed with
        // 0xf. These constants differ from those in AppErrorFragment, so the two helpers cannot
        // decode each other's strings. An input shorter than two characters throws on the first
        // byte and falls through to an empty result.
        try {
            // 1. 每两个字符还原为一个字节 O(n)
            int byteLen = encryptedHex.length() / 2;
            char[] chars = encryptedHex.toCharArray();
            byte[] encryptedBytes = new byte[byteLen];

            // O(n)
            for (int i = 0; i < byteLen; i++) {
                int high = "".indexOf(chars[i * 2]) << 4;
                int low = "".indexOf(chars[i * 2 + 1]);
                encryptedBytes[i] = (byte) (high | low);
            }

            // 2. 密钥派生
            byte seed = (byte) (key ^ 3);

            // 3. 逆向解密
            byte plain = (byte) (encryptedBytes[0] ^ 0xf);
            encryptedBytes[0] = plain;

            // O(n)
            for (int i = 1; i < byteLen; i++) {
                // Each byte is chained to the previously decoded one, so decoding must run in
                // order from the first byte.
                plain = (byte) (plain ^ encryptedBytes[i] ^ seed);
                encryptedBytes[i] = plain;
            }

            // 4. 字节数组转字符串
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
