/*
 * Shows songs or chart entries from a remote service in a RecyclerView. SearchSong, getMusicList
 * and getBangList each show a loading dialog, build a URL from decoded segments and enqueue a
 * request whose handler replaces listmap and the adapter. Only SearchSong turns on load-more; each
 * further page bumps pageIndex and is appended to listmap, and the index is stepped back if that
 * request fails. The static accessors let the separate handler classes read and replace the
 * private list.
 */
package com.dallevex.vip.music.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentMusicListBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import http.HttpRequest;

public class MusicListFragment extends BaseFragment<FragmentMusicListBinding> {
    /**
     * Backing rows for the current adapter; replaced whole by the first-page handlers and appended
     * to by load-more.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * Page of the current search; only SearchSong and load-more change it.
     */
    private int pageIndex = 0;

    public void SearchSong(String keyword) {
        CommonUtils.showLoadingDialog(context);
        // A new search always starts again from page 0.
        pageIndex = 0;
        HttpRequest builder = new HttpRequest();
        builder.url = stringDecrypt("", 74) + pageIndex + stringDecrypt("", 74) + Uri.encode(keyword) + stringDecrypt("", 74);
        builder.build().enqueue(new MusicListFragment$4(this));
        binding.srl.setEnableLoadMore(true);
        // Replaces any earlier listener, so load-more always pages the keyword of the latest
        // search.
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            loadSearchPage(keyword, refreshLayout);
        });
    }

    private void loadSearchPage(String keyword, RefreshLayout refreshLayout) {
        // Incremented before the request so the URL carries the next page; onFailure undoes it so
        // a retry asks for the same page.
        pageIndex++;
        HttpRequest builder = new HttpRequest();
        builder.url = stringDecrypt("", 74) + pageIndex + stringDecrypt("", 74) + Uri.encode(keyword) + stringDecrypt("", 74);
        builder.build().enqueue(new ResponseConverter(1) {
            // Decodes the obfuscated key of the song list in the response.
            public static String decryptKey() {
                try {
                    char[] meta = "".toCharArray();
                    // Decodes exactly seven bytes, so only the first fourteen characters of the
                    // string are read.
                    byte[] baKeyword = new byte[7];

                    for (int i = 0; i < 7; i++) {
                        baKeyword[i] = (byte) ("".indexOf(meta[i * 2]) << 4 | "".indexOf(meta[i * 2 + 1]));
                    }

                    byte bKey = (byte) 46;

                    // Chained XOR with key 46 (0x2E): e.g. a decoded 0x10 then raw 0x20 gives 0x10
                    // ^ 0x20 ^ 0x2E = 0x1E.
                    baKeyword[0] = (byte) (baKeyword[0] ^ 0x67);

                    for (int i = 1; i < 7; i++) {
                        baKeyword[i] = (byte) (baKeyword[i] ^ baKeyword[i - 1] ^ bKey);
                    }

                    return new String(baKeyword, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void onFailure(Exception e) {
                binding.srl.finishLoadMore(false);
                pageIndex--;
            }

            @Override
            public final void onSuccess(Object result) {
                String str = (String) result;
                // The footer is finished before parsing, so a bad page still ends the load-more
                // spinner as a success.
                binding.srl.finishLoadMore(true);
                HashMap<String, Object> map;
                ArrayList<HashMap<String, Object>> json;
                try {
                    map = new Gson().fromJson(str, new MusicListFragment$2$1().getType());
                    json = new Gson().fromJson(new Gson().toJson(map.get(decryptKey())), new MusicListFragment$2$2().getType());
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    // The new rows go after the old ones: e.g. 20 existing plus 10 new gives size
                    // 30, so the inserted range starts at 30 - 10 = 20 with count 10.
                    listmap.addAll(json);
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - json.size(), json.size());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Charts have no paging, so load-more is turned off and pageIndex is left alone.
     */
    public void getBangList(String id) {
        CommonUtils.showLoadingDialog(context);
        HttpRequest builder = new HttpRequest();

        builder.url = stringDecrypt("", 74) + id + stringDecrypt("", 74);
        builder.build().enqueue(new MusicListFragment$3(this));
        binding.srl.setEnableLoadMore(false);
    }

    /**
     * Playlists load in one response, so load-more is turned off.
     */
    public void getMusicList(String id) {
        CommonUtils.showLoadingDialog(context);
        HttpRequest builder = new HttpRequest();

        builder.url = stringDecrypt("", 74) + id + stringDecrypt("", 74);
        builder.build().enqueue(new MusicListFragment$1(this));
        binding.srl.setEnableLoadMore(false);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicListBinding binding, FragmentActivity requireActivity) {
        // Keeps up to 9999 off-screen row views cached instead of rebinding them while scrolling.
        binding.rv.setItemViewCacheSize(9999);
    }

    @Override
    public void lazyLoad() {

    }

    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String orgMsg, int key) {
        try {
            int len=orgMsg.length()/2;
            char[] meta=orgMsg.toCharArray();
            byte[] baKeyword = new byte[len];

            for(int i=0; i<len; i++) {

                baKeyword[i] = (byte)("".indexOf(meta[i*2])<<4 | "".indexOf(meta[i*2+1]));
            }

            // Every call here passes 74 (0x4A), so bKey is 0x4A ^ 0x40 = 0x0A.
            byte bKey = (byte)(key ^ 0x40);

            // Chained XOR: e.g. a decoded 0x10 then raw 0x20 gives 0x10 ^ 0x20 ^ 0x0A = 0x3A.
            baKeyword[0] = (byte)(baKeyword[0] ^ 0x40);

            for(int i=1; i<len; i++) {
                baKeyword[i] = (byte)(baKeyword[i] ^ baKeyword[i-1] ^ bKey);
            }

            return new String(baKeyword,"");
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static route into the private loadSearchPage for code outside this class.
     */
    public static void invokeSearchSong(MusicListFragment fragment, String keyword, RefreshLayout refreshLayout) {
        fragment.loadSearchPage(keyword, refreshLayout);
    }

    public static ArrayList getListmap(MusicListFragment fragment) {
        return fragment.listmap;
    }

    /**
     * Replaces the list reference itself, so later reads through getListmap see the new list.
     */
    public static void setListmap(MusicListFragment fragment, ArrayList listmap) {
        fragment.listmap = listmap;
    }

}
