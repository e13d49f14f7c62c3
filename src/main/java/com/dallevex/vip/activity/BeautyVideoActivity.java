/*
 * A vertical, page-by-page video feed that uses one shared VideoView. initBase loads a list of
 * sources from a config lookup, using a single default entry if that fails, and fills listmap with
 * ten pages that all carry the first source URL. ViewPagerLayoutManager callbacks drive playback:
 * the first layout and each new page call callStartPlay, which requests the page URL with two
 * headers and hands the response to BeautyVideoActivity$4. Reaching the bottom appends ten more
 * pages of currentUrl. A dialog switches the source and trims the pages beyond the current one.
 * Public static accessors expose the player, list, controller and current position.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.ConfigKeys;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.adapter.BeautyVideoAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityXjVideoBinding;
import com.dallevex.vip.utils.OkHttpSingleton;
import com.dallevex.vip.utils.StringUtils;
import com.dallevex.vip.widget.VideoController;
import com.dallevex.vip.widget.VideoRenderViewFactory;
import com.dallevex.vip.widget.ViewPagerLayoutManager;
import com.dallevex.vip.widget.ViewPagerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

@Inverse({"", ""})
public class BeautyVideoActivity extends BaseActivity<ActivityXjVideoBinding> {

    private ViewPagerLayoutManager manager;
    private BeautyVideoAdapter adapter;
    // One map per page, each holding a URL under a single stringDecrypt key. Identical entries are
    // expected, since every page requests its URL afresh.
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    // Each source map holds a display title under TitleKey and a request URL under UrlKey.
    private final ArrayList<Map<String,Object>> BASE_URL = new ArrayList<>();
    // Index of the chosen source in BASE_URL. It starts at 0, matching initBase, which seeds pages
    // from entry 0.
    private int urlIndex;
    // Page currently playing; only setCurrentPosition writes it.
    private int mCurPos;
    private VideoView mVideoView;
    private VideoController mController;
    private String currentUrl = "";

    @SuppressLint("NotifyDataSetChanged")
    private void callGetVideos(String url) {
        // Appends ten pages and then rebinds every item with notifyDataSetChanged.
        int implode = 10;
        for(int i = 0; i < implode; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("", 80), url);
            listmap.add(map);
        }

        // requireNonNull throws if no adapter is set. initActivity sets the adapter before the
        // listener can fire.
        Objects.requireNonNull(binding.rv.getAdapter()).notifyDataSetChanged();
    }

    private void initBase() {
        BASE_URL.clear();
        try {
            // The lookup value is serialized and re-parsed so that whatever it holds becomes a
            // list of HashMaps. If the lookup returns null, toJson gives "null", fromJson gives
            // null, and addAll throws, so the default entry is used.
            ArrayList<Map<String, Object>> list = new Gson().fromJson(new Gson().toJson(ObfuscatedStringCache.lookup(ConfigKeys.ConfigKey.ListKey.kind)), new BeautyVideoActivity$3().getType());
            BASE_URL.addAll(list);
        } catch (Exception e) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ConfigKeys.ConfigKey.TitleKey.kind, stringDecrypt("", 80));
            map.put(ConfigKeys.ConfigKey.UrlKey.kind, stringDecrypt("", 80));
            BASE_URL.add(map);
        }

        // An empty JSON array leaves BASE_URL empty, so no pages are added and currentUrl stays
        // "".
        if (!BASE_URL.isEmpty()) {
            currentUrl = StringUtils.nvl(BASE_URL.get(0).get(ConfigKeys.ConfigKey.UrlKey.kind), "").toString();
            for(int i = 0; i < 10; i++) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(stringDecrypt("", 80), currentUrl);
                listmap.add(map);
            }
        }
    }

    // Returns the TitleKey value, not the URL; these values become the dialog labels, and a
    // missing title gives "".
    private static String getUrlFromMap(Map<String, Object> map) {
        return StringUtils.nvl(map.get(ConfigKeys.ConfigKey.TitleKey.kind), "").toString();
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 80);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        ImmersionBar.with(this).transparentBar()
                .statusBarDarkFont(this.getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != 33)
                .init();

        initBase();

        adapter = new BeautyVideoAdapter(listmap);
        binding.rv.setAdapter(adapter);
        // Caches up to 9999 off-screen item views instead of recycling them, so a page's holder is
        // not reused for another position while scrolling.
        binding.rv.setItemViewCacheSize(9999);
        manager = new ViewPagerLayoutManager(context, RecyclerView.VERTICAL);
        binding.rv.setLayoutManager(manager);
        manager.setOnViewPagerListener(new ViewPagerListener() {
            @Override
            public void onInitComplete() {
                // callStartPlay needs an attached child view, so the first page waits until the
                // layout has completed.
                callStartPlay(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases the shared player only when the page leaving the screen is the one
                // playing.
                if (mCurPos == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (mCurPos != position) {
                    callStartPlay(position);
                }
                // New pages use currentUrl, so after a source switch the appended pages come from
                // the new source.
                if (isBottom) {
                    callGetVideos(currentUrl);
                }
            }
        });

        mVideoView = new VideoView(context);
        mVideoView.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                if (VideoView.STATE_PLAYBACK_COMPLETED == playState) {
                    // Looping is off (see setLooping below), so a finished video is restarted here
                    // with replay(true), which resets the position to the start.
                    mVideoView.replay(true);
                }
            }

        });
        mVideoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        mVideoView.setRenderViewFactory(new VideoRenderViewFactory());
        mVideoView.setLooping(false);
        mController = new VideoController(context);
        mVideoView.setVideoController(mController);
        binding.lineBtn.setOnClickListener(this::onChooseUrlClicked);
    }

    void onChooseUrlClicked(View view) {
        ArrayList<Map<String, Object>> list = BASE_URL;
        String[] items = list.stream().map(BeautyVideoActivity::getUrlFromMap)
                .collect(Collectors.toList()).toArray(new String[0]);
        ArrayList<Map<String, Object>> baseUrls = BASE_URL;
        // Not cancelable by touching outside. The positive button's null listener is replaced
        // after show, so that button no longer dismisses by default; onUrlSelected dismisses
        // explicitly.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(stringDecrypt("", 80))
                .setCancelable(false)
                .setPositiveButton(stringDecrypt("", 80), null)
                .setNegativeButton(stringDecrypt("", 80), null)
                .setSingleChoiceItems(items, urlIndex, null)
                .create();

        // Dialog buttons exist only once the dialog is shown, so the positive-button handler is
        // attached in the show listener.
        dialog.setOnShowListener(dialogInterface -> setupDialogButton(dialog, baseUrls, items, dialogInterface));

        dialog.show();
    }

    private void onUrlSelected(DialogInterface dialog, AlertDialog alertDialog, ArrayList<Map<String, Object>> baseUrls, String[] items, View view) {
        ListView listView = ((AlertDialog) dialog).getListView();
        // The checked item starts at urlIndex, as preselected in setSingleChoiceItems.
        int selectedUrlIndex = listView.getCheckedItemPosition();
        alertDialog.dismiss();
        if (urlIndex != selectedUrlIndex) {
            urlIndex = selectedUrlIndex;
            currentUrl = StringUtils.nvl(baseUrls.get(selectedUrlIndex).get(ConfigKeys.ConfigKey.UrlKey.kind), "").toString();
            // Keeps indices 0 through mCurPos+4. For example, with mCurPos 3 and 20 pages, it
            // keeps 8 and notifies 12 removed from index 8. Later pages load from the new source
            // when the bottom is reached.
            ArrayList<HashMap<String, Object>> tempList = new ArrayList<>(listmap.subList(0, Math.min(mCurPos + 5, listmap.size()))); // 保证不超出范围
            int removed = listmap.size() - tempList.size();
            listmap.clear();
            listmap.addAll(tempList);
            adapter.notifyItemRangeRemoved(tempList.size(), removed);
            Toast.makeText(context, stringDecrypt("", 80) + items[urlIndex] + stringDecrypt("", 80), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupDialogButton(AlertDialog dialog, ArrayList<Map<String, Object>> baseUrls, String[] items, DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> onUrlSelected(dialogInterface, dialog, baseUrls, items, view));
    }

    private void callStartPlay(int position) {
        // The holder is taken from the first attached child's tag, not looked up by position. A
        // missing child or tag means nothing is played.
        View childAt = binding.rv.getChildAt(0);
        if (childAt == null) {
            return;
        }
        BeautyVideoAdapter.VideoHolder videoHolder = (BeautyVideoAdapter.VideoHolder) childAt.getTag();
        if (videoHolder == null) {
            return;
        }
        // Releases the shared player before the request, so the previous page stops even if the
        // request fails.
        mVideoView.release();
        String videourl = String.valueOf(listmap.get(position).get(stringDecrypt("", 80)));
        String referer = stringDecrypt("", 80);
        // Sends the WebView default user agent, together with the stringDecrypt referer value,
        // under header names that also come from stringDecrypt.
        String agent = WebSettings.getDefaultUserAgent(this);
        // A new OkHttpClient is built on every call and passed to getInstance.
        OkHttpSingleton singleton = OkHttpSingleton.getInstance(new OkHttpClient());
        (((OkHttpClient)singleton.client).newCall(new Request.Builder()
                .url(videourl)
                .addHeader(stringDecrypt("", 80), referer)
                .addHeader(stringDecrypt("", 80), agent)
                .build()))
                .enqueue(new BeautyVideoActivity$4(this, position, videoHolder));
    }

    public static VideoView getVideoView(BeautyVideoActivity activity) {
        return activity.mVideoView;
    }

    public static ArrayList<HashMap<String, Object>> getVideoList(BeautyVideoActivity activity) {
        return activity.listmap;
    }

    public static VideoController getController(BeautyVideoActivity activity) {
        return activity.mController;
    }

    public static void setCurrentPosition(BeautyVideoActivity activity, int position) {
        activity.mCurPos = position;
    }

    // Delegates to the instance method, reordering the arguments.
    public static void setupDialogButton(DialogInterface dialogInterface, AlertDialog dialog, BeautyVideoActivity activity, ArrayList<Map<String, Object>> baseUrls, String[] items) {
        activity.setupDialogButton(dialog, baseUrls, items, dialogInterface);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mVideoView is created in initActivity; the lifecycle callbacks below rely on it being
        // set.
        mVideoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by obfuscatedKey
    public static String stringDecrypt(String encryptedText, int obfuscatedKey) {
        try {
            int len = encryptedText.length() / 2;
            char[] chars = encryptedText.toCharArray();
            byte[] byteArray = new byte[len];

            for (int i = 0; i < len; i++) {
                // A character missing from the alphabet literal gives indexOf -1, whose all-ones
                // bits corrupt the byte without throwing.
                byteArray[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            byte key = (byte) (obfuscatedKey ^ 0x45);
            byte previous = (byte) (byteArray[0] ^ 0x78);
            byteArray[0] = previous;
            for (int i = 1; i < byteArray.length; i++) {
                previous = (byte) (previous ^ byteArray[i] ^ key);
                byteArray[i] = previous;
            }

            return new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
