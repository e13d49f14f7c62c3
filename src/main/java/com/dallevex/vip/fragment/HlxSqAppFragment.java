/*
 * Shows a paged list fetched over HTTP in a pull-to-refresh RecyclerView, using a request suffix
 * from the constructor or the fragment arguments. lazyLoad starts an automatic refresh. Its
 * listener calls refreshData, which fetches the first page, parses one JSON field into a list of
 * maps and installs a new adapter. Load-more calls loadMoreData, which advances pageOffset by 20
 * and appends the next page to listmap. A MediaPlayer and a self-reposting slider runnable are
 * created in onInitView and stopped and released in onDestroyView.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.core.motion.key.NoOpItemClickCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.HlxSqAppAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentMusicTwoBinding;
import com.dallevex.vip.utils.ResponseConverter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import http.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class HlxSqAppFragment extends BaseFragment<FragmentMusicTwoBinding> {

    /**
     * Suffix appended to every request URL; after recreation through the no-argument constructor
     * it is read back from the "text" argument in onInitView.
     */
    private String string;

    /**
     * The framework recreates fragments through this constructor, which leaves string null until
     * onInitView restores it.
     */
    public HlxSqAppFragment() {
    }

    public HlxSqAppFragment(String string) {
        this.string = string;
        // Copying the value into arguments lets it survive recreation, because fields set here are
        // lost when the system rebuilds the fragment.
        Bundle args = new Bundle();
        args.putString("text", string);
        setArguments(args);
    }

    /**
     * Rows currently loaded; refreshData replaces this list and loadMoreData appends each new page
     * to it.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Offset of the last requested page in steps of 20: 0 for the first page, 40 after two
     * load-mores, and stepped back by 20 when a load fails.
     */
    private int pageOffset = 0;
    private MediaPlayer mediaPlayer;
    private boolean updateSlider = true;
    private Slider seekBar;
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Reposts itself every 1000 ms whether or not the player is playing, so it runs until
     * onDestroyView removes it; the slider moves only while playing and while updateSlider is
     * true.
     */
    private Runnable runnable = () -> {
        if (mediaPlayer.isPlaying()) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            if (updateSlider) {
                seekBar.setValue(currentPosition);
            }
        }
        handler.postDelayed(this.runnable, 1000);
    };

    /**
     * The millisecond count becomes a Date offset from the epoch and is formatted with a pattern
     * produced by stringDecrypt.
     */
    private String formatTime(int milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat format = new SimpleDateFormat(stringDecrypt("",64));
        return format.format(date);
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener registered in onInitView, so the first page
        // arrives through refreshData.
        binding.srl.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Callbacks are removed before release because the runnable calls isPlaying, which a
        // released MediaPlayer rejects with IllegalStateException.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
        super.onDestroyView();
    }

    private void refreshData(final FragmentMusicTwoBinding viewBinding,
                             final RefreshLayout refreshLayout) {
        // A refresh restarts paging, so the next load-more asks for offset 20.
        pageOffset = 0;
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url = stringDecrypt("", 64) + this.string;
        httpRequest.build().enqueue(new ResponseConverter(1) {
            // Decodes the response field that holds the list
            private String decryptKey() {
                // Reads ten characters as five hex byte pairs, XORs the first byte with 0x68, then
                // XORs each later byte with the previous decoded byte and with k (58, 0x3A); any
                // exception yields an empty string.
                try {
                    char[] hexChars = "".toCharArray();
                    byte[] bytes = new byte[5];
                    for (int i = 0; i < 5; i++) {
                        int high = "".indexOf(hexChars[i * 2]) << 4;
                        bytes[i] = (byte) ("".indexOf(hexChars[i * 2 + 1]) | high);
                    }
                    byte k = (byte) 58;
                    byte last = (byte) (bytes[0] ^ 0x68);
                    bytes[0] = last;
                    for (int i = 1; i < 5; i++) {
                        last = (byte) (last ^ bytes[i] ^ k);
                        bytes[i] = last;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void onSuccess(Object response) {
                String resultString = (String) response;
                // The indicator is closed before parsing, so it stops even when the body cannot be
                // parsed.
                viewBinding.getRoot().finishRefresh(true);
                try {
                    HashMap<String, Object> getdataMap = new Gson().fromJson(resultString, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // The chosen field is serialized and parsed again so Gson turns the loosely
                    // typed value into a list of string-keyed maps.
                    listmap = new Gson().fromJson(
                            new Gson().toJson(getdataMap.get(decryptKey())),
                            new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                    TransitionManager.beginDelayedTransition(viewBinding.rv, new AutoTransition());
                    HlxSqAppAdapter hlxSqAppAdapter = new HlxSqAppAdapter(listmap);
                    hlxSqAppAdapter.setOnItemClickListener(new NoOpItemClickCallback());
                    viewBinding.rv.setAdapter(hlxSqAppAdapter);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                viewBinding.getRoot().finishRefresh(false);
            }
        });
    }

    public void loadMoreData(final FragmentMusicTwoBinding viewBinding,
                              final RefreshLayout refreshLayout) {
        // The offset is advanced before the request so the URL names the next page: from 0, the
        // first load-more asks for 20.
        pageOffset += 20;
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url = stringDecrypt("", 64)
                + pageOffset
                + stringDecrypt("", 64)
                + this.string;
        httpRequest.build().enqueue(new ResponseConverter(1) {
            // Decodes the response field that holds the list
            private String decryptKey() {
                // Same decoding as in refreshData, but with first-byte mask 0x15 and k = 47
                // (0x2F).
                try {
                    char[] hexChars = "".toCharArray();
                    byte[] bytes = new byte[5];
                    for (int i = 0; i < 5; i++) {
                        int high = "".indexOf(hexChars[i * 2]) << 4;
                        bytes[i] = (byte) ("".indexOf(hexChars[i * 2 + 1]) | high);
                    }
                    byte k = (byte) 47;
                    byte last = (byte) (bytes[0] ^ 0x15);
                    bytes[0] = last;
                    for (int i = 1; i < 5; i++) {
                        last = (byte) (last ^ bytes[i] ^ k);
                        bytes[i] = last;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void onSuccess(Object response) {
                String resultString = (String) response;
                viewBinding.getRoot().finishLoadMore(true);
                try {
                    HashMap<String, Object> getdataMap = new Gson().fromJson(resultString, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    morelistmap = new Gson().fromJson(
                            new Gson().toJson(getdataMap.get(decryptKey())),
                            new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                    // If the chosen field is absent, morelistmap is null, addAll throws
                    // NullPointerException, and the catch below absorbs it.
                    listmap.addAll(morelistmap);
                    viewBinding.rv.setItemViewCacheSize(listmap.size());
                    // New rows start where the old list ended: with 20 rows loaded and 20
                    // arriving, the size becomes 40, so the range starts at 40 - 20 = 20 with a
                    // count of 20.
                    Objects.requireNonNull(viewBinding.rv.getAdapter())
                            .notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                viewBinding.getRoot().finishLoadMore(false);
                // Rolling back keeps the next attempt on the same page: after a failed request for
                // 40, the offset returns to 20.
                pageOffset -= 20;
            }
        });
    }

    @Override
    public void onInitView(final Bundle savedInstanceState,
                           final FragmentMusicTwoBinding viewBinding,
                           final FragmentActivity activity) {
        if (string == null) string = requireArguments().getString("text");
        viewBinding.rv.setItemViewCacheSize(9999);
        // A fresh player is made for each view, and onDestroyView releases it.
        mediaPlayer = new MediaPlayer();
        viewBinding.srl.setOnRefreshListener(refreshLayout -> refreshData(viewBinding, refreshLayout));
        viewBinding.srl.setOnLoadMoreListener(refreshLayout -> loadMoreData(viewBinding, refreshLayout));
    }

    // Decodes a hex string with a running XOR
    public static String stringDecrypt(String input, int key) {
        // Each character pair becomes one byte, with its nibbles found by position in the hex
        // alphabet. The first byte is XORed with 0x40, and each later byte with the previous
        // decoded byte and k. With key 64, k = 64 ^ 0x38 = 0x78, so bytes b0 and b1 give r0 = b0 ^
        // 0x40 and r1 = r0 ^ b1 ^ 0x78. Any exception is printed and yields an empty string.
        try {
            String hex = "";
            int length = input.length() / 2;
            char[] hexChars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = hex.indexOf(hexChars[i * 2]) << 4;
                int low = hex.indexOf(hexChars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte k = (byte) (key ^ 0x38);
            byte last = (byte) (bytes[0] ^ 0x40);
            bytes[0] = last;
            for (int i = 1; i < length; i++) {
                last = (byte) (last ^ bytes[i] ^ k);
                bytes[i] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
