/*
 * Shows a pull-to-refresh list of items fetched over HTTP, and holds a media player with a
 * runnable that polls its position every second. onInitView gets the query text from the
 * constructor or the arguments bundle, creates the player and wires the refresh and load-more
 * listeners, and lazyLoad starts the first refresh. A refresh resets the page offset, parses the
 * response and binds a new adapter over listmap. Each load more advances the offset by 20, appends
 * the next page to that same list and notifies the current adapter of the inserted range.
 * onDestroyView stops the polling and releases the player.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.core.motion.key.NoOpItemClickCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.HlxAppAdapter;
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

public class HlxAppFragment extends BaseFragment<FragmentMusicTwoBinding> {
    /**
     * Created in onInitView and released in onDestroyView; the runnable calls isPlaying on it, so
     * it must exist whenever the runnable runs.
     */
    private MediaPlayer mediaPlayer;
    private Slider seekBar;
    /**
     * Rows bound to the adapter: refresh replaces the list, and load more appends to the list that
     * refresh handed to the adapter.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds the last loaded page, so its size gives the start and length of the inserted range.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Offset of the last requested page: 0 after a refresh, plus 20 for each load more, and minus
     * 20 again when a load-more request fails.
     */
    private int pageOffset = 0;
    /**
     * When false, the runnable stops pushing the player position to the slider.
     */
    private boolean seekEnabled = true;
    /**
     * Bound to the looper of the thread that builds the fragment, so the runnable runs on that
     * thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The runnable re-posts itself every 1000 ms whether or not the player is playing;
            // only removeCallbacks in onDestroyView ends the loop.
            if (mediaPlayer.isPlaying()) {
                long currentPosition = mediaPlayer.getCurrentPosition();
                if (seekEnabled) {
                    // The position is in milliseconds and is cast to int for the slider value.
                    seekBar.setValue((int) currentPosition);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Query text appended to every request URL.
     */
    private String string;

    /**
     * Used when the framework re-creates the fragment; string is then restored from the arguments
     * in onInitView.
     */
    public HlxAppFragment() {
    }

    public HlxAppFragment(String s) {
        string = s;
        // Keeping the text in the arguments as well lets it survive re-creation through the empty
        // constructor.
        Bundle args = new Bundle();
        args.putString("text", s);
        setArguments(args);
    }

    private String formatTime(int i) {
        // i is read as milliseconds since the epoch and formatted with a decoded pattern.
        Date date = new Date(i);
        return new SimpleDateFormat(stringDecrypt("", 57)).format(date);
    }

    private void refreshData(final FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        // Resetting the offset means the next load more requests offset 20.
        pageOffset = 0;
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url = stringDecrypt("", 57) + string;
        httpRequest.build().enqueue(new ResponseConverter(1) {
            // Decodes the key under which the response holds the item list
            public static String dataKey() {
                try {
                    char[] charArray = "".toCharArray();
                    byte[] bArr = new byte[8];
                    for (int i = 0; i < 8; i++) {
                        int i2 = i * 2;
                        bArr[i] = (byte) (("".indexOf(charArray[i2]) << 4) | "".indexOf(charArray[i2 + 1]));
                    }
                    byte b = (byte) 86;
                    bArr[0] = (byte) (bArr[0] ^ 118);
                    for (int i3 = 1; i3 < 8; i3++) {
                        bArr[i3] = (byte) (bArr[i3 - 1] ^ bArr[i3] ^ b);
                    }
                    return new String(bArr, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void onSuccess(Object o) {
                String s = (String) o;
                // The spinner is stopped before parsing, so it ends even if parsing throws.
                binding.getRoot().finishRefresh(true);
                try {
                    HashMap<String, Object> hashMap = new Gson().fromJson(s, new RefreshMapToken().getType());
                    // The value under the decoded key is serialized and parsed again, which turns
                    // Gson's generic object tree into the typed list of maps.
                    listmap = new Gson().fromJson(new Gson().toJson(hashMap.get(dataKey())), new RefreshListToken().getType());
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    HlxAppAdapter hlxAppAdapter = new HlxAppAdapter(listmap);
                    // Item clicks go to a callback that does nothing.
                    hlxAppAdapter.setOnItemClickListener(new NoOpItemClickCallback());
                    binding.rv.setAdapter(hlxAppAdapter);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception exc) {
                // On failure the spinner stops and the current list stays as it is.
                binding.getRoot().finishRefresh(false);
            }
        });
    }

    private void loadMoreData(final FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        // The offset is advanced before the request and rolled back in onFailure.
        pageOffset += 20;
        HttpRequest httpRequest = new HttpRequest();
        // The URL is a decoded prefix, then the offset, then a second decoded part, then the query
        // text.
        httpRequest.url = stringDecrypt("", 57) + pageOffset + stringDecrypt("", 57) + string;
        httpRequest.build().enqueue(new ResponseConverter(1) {
            // Decodes the key under which the response holds the item list
            public static String dataKey() {
                try {
                    char[] charArray = "".toCharArray();
                    byte[] bArr = new byte[8];
                    for (int i = 0; i < 8; i++) {
                        int i2 = i * 2;
                        // Two characters make one byte: the first gives the high four bits through
                        // its index in the lookup string, and the second gives the low four.
                        bArr[i] = (byte) (("".indexOf(charArray[i2]) << 4) | "".indexOf(charArray[i2 + 1]));
                    }
                    byte b = (byte) 112;
                    // The first byte is XORed with 7, and each later byte with the previous
                    // decoded byte and 112, so the bytes are decoded in order.
                    bArr[0] = (byte) (bArr[0] ^ 7);
                    for (int i3 = 1; i3 < 8; i3++) {
                        bArr[i3] = (byte) (bArr[i3 - 1] ^ bArr[i3] ^ b);
                    }
                    return new String(bArr, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void onSuccess(Object o) {
                String s = (String) o;
                binding.getRoot().finishLoadMore(true);
                try {
                    HashMap<String, Object> hashMap = new Gson().fromJson(s, new LoadMapToken().getType());
                    morelistmap = new Gson().fromJson(new Gson().toJson(hashMap.get(dataKey())), new LoadListToken().getType());
                    // The page is appended to the list the adapter was built on, instead of
                    // building a new adapter.
                    listmap.addAll(morelistmap);
                    // The view cache is set to the current item count, so every row can stay
                    // cached.
                    binding.rv.setItemViewCacheSize(listmap.size());
                    RecyclerView.Adapter objects = binding.rv.getAdapter();
                    // If no adapter is set yet, this throws a NullPointerException, which the
                    // catch below logs.
                    Objects.requireNonNull(objects);
                    // Example: 20 rows plus a page of 20 give a size of 40, so the range starts at
                    // 40 - 20 = 20 with a count of 20.
                    objects.notifyItemRangeInserted((listmap.size() - morelistmap.size()), morelistmap.size());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception exc) {
                binding.getRoot().finishLoadMore(false);
                // Example: an offset of 20 rises to 40, and a failure brings it back to 20, so a
                // retry asks for the same page.
                pageOffset -= 20;
            }
        });
    }


    public static void refresh(HlxAppFragment hlxAppFragment, FragmentMusicTwoBinding fragmentMusicTwoBinding, RefreshLayout refreshLayout) {
        // The listeners set in onInitView come through here and through loadMore.
        hlxAppFragment.refreshData(fragmentMusicTwoBinding, refreshLayout);
    }

    public static boolean isSeekEnabled(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.seekEnabled;
    }

    public static void setListmap(HlxAppFragment hlxAppFragment, ArrayList arrayList) {
        hlxAppFragment.listmap = arrayList;
    }

    public static ArrayList getMorelistmap(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.morelistmap;
    }

    public static ArrayList getListmap(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.listmap;
    }

    public static void loadMore(HlxAppFragment hlxAppFragment, FragmentMusicTwoBinding fragmentMusicTwoBinding, RefreshLayout refreshLayout) {
        hlxAppFragment.loadMoreData(fragmentMusicTwoBinding, refreshLayout);
    }

    public static Handler getHandler(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.handler;
    }

    public static void setMorelistmap(HlxAppFragment hlxAppFragment, ArrayList arrayList) {
        hlxAppFragment.morelistmap = arrayList;
    }

    public static MediaPlayer getMediaPlayer(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.mediaPlayer;
    }

    public static Slider getSeekBar(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.seekBar;
    }

    @Override 
    public void lazyLoad() {
        // autoRefresh fires the refresh listener, which loads the first page.
        binding.srl.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Polling is stopped before the release, so the runnable never calls isPlaying on a
        // released player.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
        super.onDestroyView();
    }

    @Override 
    public void onInitView(Bundle bundle, FragmentMusicTwoBinding fragmentMusicTwoBinding, FragmentActivity fragmentActivity) {
        // string is null only when the fragment was built with the empty constructor.
        if (string == null) string = requireArguments().getString("text");
        // A very large cache keeps rows from being recycled.
        fragmentMusicTwoBinding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();
        fragmentMusicTwoBinding.srl.setOnRefreshListener(refreshLayout -> refresh(this, fragmentMusicTwoBinding, refreshLayout));
        fragmentMusicTwoBinding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(this, fragmentMusicTwoBinding, refreshLayout));
    }

    // Decodes an obfuscated string constant
    public static String stringDecrypt(String str, int i) {
        try {
            // Each output byte comes from two input characters.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bArr[i2] = (byte) (("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1]));
            }
            // The key comes from i XOR 87; the first byte is XORed with 72, and each later byte
            // with the previous decoded byte and the key.
            byte b = (byte) (i ^ 87);
            bArr[0] = (byte) (bArr[0] ^ 72);
            for (int i4 = 1; i4 < length; i4++) {
                bArr[i4] = (byte) (bArr[i4 - 1] ^ bArr[i4] ^ b);
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
