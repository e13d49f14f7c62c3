/*
 * Shows a paged list of game entries taken from a page-number URL template. Pull-to-refresh resets
 * the page to 1 and runs the request on a new single-thread executor; a successful response is
 * handed to GameRefreshTask on that same executor. Load-more raises the page number, parses the
 * response into maps here, appends them to listmap, and asks GameAdapterNotifier on the UI thread
 * to update the list. The fields url, page, listmap and morelistmap are shared by every callback,
 * and the static wrappers call into the instance methods.
 */
package com.dallevex.vip.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.activity.SearchPictureClickListener;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentMovieBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameFragment extends BaseFragment<FragmentMovieBinding> {

    /**
     * Request template read from the fragment arguments; every request replaces a marker in it
     * with the current page number.
     */
    private String url;
    //游戏数据集合
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    //游戏原始数据集合
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();

    //页数
    private int page = 1;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMovieBinding mBinding, FragmentActivity mActivity) {
        
        
        // Keeps up to 9999 off-screen item views cached instead of recycling them, so rows already
        // seen are not rebound while scrolling.
        mBinding.rv.setItemViewCacheSize(9999);
        
        // With no arguments, url stays null.
        if (getArguments() != null) {
            url = getArguments().getString(stringDecrypt("", 119));
        }
        //下拉刷新监听
        mBinding.srl.setOnRefreshListener(refreshLayout -> {
            refresh(this,mBinding, refreshLayout);
        });
        //加载更多监听
        mBinding.srl.setOnLoadMoreListener(refreshLayout -> {
            loadMore(this,mBinding, refreshLayout);
        });
        //开始自动刷新
        mBinding.srl.autoRefresh(0);
    }

    /**
     * Left empty because loading starts from autoRefresh in onInitView.
     */
    @Override
    public void lazyLoad() {
        
    }

    //解密字符串
    public static String stringDecrypt(String s, int i) {
        // Turns each pair of characters into one byte: the first character's position in a lookup
        // string gives the high four bits and the second's gives the low four. An odd trailing
        // character is dropped, so 5 characters give 2 bytes.
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int index = j * 2;
                int high = "".indexOf(chars[index]) << 4;
                bytes[j] = (byte) ("".indexOf(chars[index + 1]) | high);
            }
            // With i = 119 (0x77), the key is 0x77 ^ 0x75 = 0x02.
            byte key = (byte) (i ^ 0x75);
            byte last = (byte) (bytes[0] ^ 0xf);
            bytes[0] = last;
            // Chained decoding: each output byte is the previous output byte XOR the current input
            // byte XOR the key, so every byte depends on all the bytes before it.
            for (int j = 1; j < length; j++) {
                last = (byte) (last ^ bytes[j] ^ key);
                bytes[j] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the live field, so changes made through it show up in the fragment's list.
     */
    public static ArrayList<HashMap<String, Object>> getListmap(GameFragment fragment) {
        return fragment.listmap;
    }

    public static ArrayList<HashMap<String, Object>> getMorelistmap(GameFragment fragment) {
        return fragment.morelistmap;
    }

    /**
     * This static wrapper and the two after it only pass the call on to the matching private
     * instance method.
     */
    public static void startRefresh(GameFragment fragment, FragmentMovieBinding mBinding, ExecutorService executorService) {
        fragment.startRefreshInternal(mBinding, executorService);
    }

    public static void refresh(GameFragment fragment, FragmentMovieBinding mBinding, RefreshLayout refreshLayout) {
        fragment.refreshInternal(mBinding, refreshLayout);
    }

    public static void loadMore(GameFragment fragment, FragmentMovieBinding mBinding, RefreshLayout refreshLayout) {
        fragment.loadMoreInternal(mBinding, refreshLayout);
    }

    //刷新
    private void refreshInternal(FragmentMovieBinding mBinding, RefreshLayout refreshLayout) {
        //重置页数为1
        page = 1;
        //使用单独的线程池开启刷新操作
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        //开始刷新
        executorService.execute(() -> startRefresh(this,mBinding,executorService));
    }

    /**
     * Runs on the executor made in refreshInternal, so building and sending the request happens
     * off the thread that called refresh.
     */
    private void startRefreshInternal(FragmentMovieBinding mBinding, ExecutorService executorService) {
        //初始化请求
        HttpRequest httpRequest = new HttpRequest();
        //赋值链接
        httpRequest.url = url.replace(stringDecrypt("", 119), String.valueOf(page));
        //添加请求头
        httpRequest.addHeader(stringDecrypt("", 119), stringDecrypt("", 119));
        httpRequest.addHeader(stringDecrypt("", 119), stringDecrypt("", 119));
        //发送请求
        httpRequest.build().enqueue(new ResponseConverter(1) {

            //解密字符串
            public static String decryptString(String s) {
                try {
                    int length = s.length() / 2;
                    char[] chars = s.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int j = 0; j < length; j++) {
                        int index = j * 2;
                        int high = "".indexOf(chars[index]) << 4;
                        bytes[j] = (byte) ("".indexOf(chars[index + 1]) | high);
                    }
                    // Same pair-to-byte and chained-XOR scheme as stringDecrypt, but with a fixed
                    // key of 6 and a first-byte mask of 0x4e.
                    byte key = (byte) 6;
                    byte last = (byte) (bytes[0] ^ 0x4e);
                    bytes[0] = last;
                    for (int j = 1; j < length; j++) {
                        last = (byte) (last ^ bytes[j] ^ key);
                        bytes[j] = last;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            // The refresh animation is stopped first, so it ends even if later parsing fails.
            @Override
            public void onSuccess(Object responseString) {
                //获取返回的值
                String response = (String) responseString;
                //结束刷新
                mBinding.srl.finishRefresh(true);
                //在线程池中处理返回的数据
                GameRefreshTask task = new GameRefreshTask(GameFragment.this, response, mBinding);
                // Parsing goes to the same single-thread executor that sent the request, so it
                // waits until that earlier task has finished.
                executorService.execute(task);
            }

            @Override
            public void onFailure(Exception exception) {
                // On failure only the animation stops; page stays at 1 and the list is unchanged.
                mBinding.srl.finishRefresh(false);
            }
        });
    }

    //加载更多
    private void loadMoreInternal(FragmentMovieBinding mBinding, RefreshLayout refreshLayout) {
        //页数自增1
        page += 1;
        //其他的同上刷新方法注释
        HttpRequest httpRequest = new HttpRequest();
        // page was raised just before, so a list showing page 2 now requests page 3.
        httpRequest.url = url.replace(stringDecrypt("", 119), String.valueOf(page));
        httpRequest.addHeader(stringDecrypt("", 119), stringDecrypt("", 119));
        httpRequest.addHeader(stringDecrypt("", 119), stringDecrypt("", 119));
        httpRequest.build().enqueue(new ResponseConverter(1) {
            public static final int FLAG = 0;

            //解密字符串
            public static String decryptString(String s) {
                try {
                    int length = s.length() / 2;
                    char[] chars = s.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int j = 0; j < length; j++) {
                        int index = j * 2;
                        int high = "".indexOf(chars[index]) << 4;
                        bytes[j] = (byte) ("".indexOf(chars[index + 1]) | high);
                    }
                    // Same scheme again, this time with key 126 and a first-byte mask of 3.
                    byte key = (byte) 126;
                    byte last = (byte) (bytes[0] ^ 3);
                    bytes[0] = last;
                    for (int j = 1; j < length; j++) {
                        last = (byte) (last ^ bytes[j] ^ key);
                        bytes[j] = last;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void onSuccess(Object responseString) {
                String response = (String) responseString;
                // The footer is finished before parsing, so it resets whatever the parse outcome.
                mBinding.getRoot().finishLoadMore(true);
                try {
                    // Cleared so it holds only this response's items; earlier pages stay in
                    // listmap.
                    morelistmap.clear();
                    // Two nested substringBetween calls narrow the response to one block, which
                    // the split then cuts into one chunk per item.
                    String data = CommonUtils.substringBetween(CommonUtils.substringBetween(response, decryptString(""), decryptString("")), decryptString(""), decryptString(""));
                    String[] datas = data.split(decryptString(""));
                    for (String v : datas) {
                        //创建数据MAP结构
                        HashMap<String, Object> map = new HashMap<>();

                        // Each item map gets three values, each cut out between a pair of markers;
                        // the second value also has some text replaced.
                        map.put(decryptString(""), CommonUtils.substringBetween(v, decryptString(""), decryptString("")));
                        map.put(decryptString(""), CommonUtils.substringBetween(CommonUtils.substringBetween(v, decryptString(""), decryptString("")), decryptString(""), decryptString("")).replace(decryptString(""), decryptString("")));
                        map.put(decryptString(""), CommonUtils.substringBetween(CommonUtils.substringBetween(v, decryptString(""), decryptString("")), decryptString(""), decryptString("")));

                        //add到原数据集
                        morelistmap.add(map);
                    }
                    //更新数据集
                    listmap.addAll(morelistmap);
                    //通知数据更改
                    context.runOnUiThread(new GameAdapterNotifier(GameFragment.this, mBinding));
                } catch (Exception e) {
                    // listmap is filled only after the loop ends, so an exception partway through
                    // a page adds nothing from that page to the list.
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(mBinding.getRoot(), decryptString(""), Snackbar.LENGTH_LONG);
                    snackbar.setAction(decryptString(""), new SearchPictureClickListener(1));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                mBinding.getRoot().finishLoadMore(false);
                // Rolls the page back so the next load-more asks for the same page again: page 3
                // fails, page returns to 2, and the next attempt requests 3.
                page -= 1;
            }
        });
    }
}
