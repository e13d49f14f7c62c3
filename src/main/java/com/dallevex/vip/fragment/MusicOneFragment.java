/*
 * Shows a paged, pull-to-refresh list of music items for a query string and plays a chosen item in
 * a bottom-sheet player. A refresh calls doLoadFirstPage, which fetches page 0 and builds a new
 * adapter over listmap, and load-more calls doLoadNextPage, which appends the next page to that
 * list. Tapping an item calls playMusic, which fetches a stream location, opens a dialog and
 * drives one shared MediaPlayer. The slider and the polling runnable share trackingProgress, so
 * the runnable only moves the slider while the user is not dragging it. All request URLs, headers,
 * JSON keys and the time pattern come from XOR-chained hex decoding routines.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.activity.DialogShowListener;
import com.dallevex.vip.adapter.MusicOneAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.DialogMusicPlayBinding;
import com.dallevex.vip.databinding.FragmentMusicOneBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;

public class MusicOneFragment extends BaseFragment<FragmentMusicOneBinding> {

    /**
     * Turns a hex-like string into text, two characters per byte, then undoes a chained XOR. On
     * any exception it prints the stack trace and returns an empty string.
     */
    public static String stringDecrypt(String string, int key) {
        try {
            int timekey = key;
            //固定密钥
            int datekey = 0x5;

            //字符转换
            int num = string.length() / 2;
            char[] chars = string.toCharArray();
            byte[] bytes = new byte[num];
            for (int i = 0; i < num; i++) {
                int index = 0;
                // The even-indexed character gives the high four bits and the odd one the low
                // four, each taken as its position in a lookup alphabet; index is always 0, so the
                // first OR adds nothing.
                bytes[i] = (byte) ((index | "".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }

            // With the key 0x73 used throughout this class, key2 is 0x73 ^ 0x76 = 0x05.
            byte key2 = (byte) (timekey ^ 0x76);
            bytes[0] = (byte) (bytes[0] ^ datekey);
            // The loop must run left to right, because each byte is XORed with key2 and with the
            // already decoded previous byte, not the raw one.
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ key2 ^ bytes[i - 1]);

            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Set by playMusic from the dialog layout; it stays null until the first track dialog opens.
     */
    private Slider seekBar;
    private MediaPlayer mediaPlayer;
    /**
     * Rows currently shown; doLoadFirstPage replaces the list and doLoadNextPage appends to it.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the most recently fetched extra page, so its size gives the inserted range.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();

    /**
     * Zero-based page sent in each list URL; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pageIndex = 0;
    /**
     * Query text placed into the list URL and into a request header when playing.
     */
    private String string;
    /**
     * True while the runnable may push the playback position into the slider; set false while a
     * finger is on the slider.
     */
    private boolean trackingProgress = true;

    /**
     * Android recreates fragments through a public no-argument constructor; the query is then
     * restored from the arguments in onInitView.
     */
    public MusicOneFragment() {
    }

    /**
     * Stores the query both in the field and in the "text" argument, so it survives recreation
     * through the empty constructor.
     */
    public MusicOneFragment(String string) {
        this.string = string;
        Bundle args = new Bundle();
        args.putString("text", string);
        setArguments(args);
    }

    /**
     * Needs the view binding to exist; autoRefresh fires the refresh listener, which reloads page
     * 0 with the new query.
     */
    public void refresh(String string) {
        this.string = string;
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicOneBinding viewBinding, FragmentActivity activity) {
        // The field is null after recreation through the empty constructor, so the query is read
        // back from the arguments.
        if (string == null) string = requireArguments().getString("text");
        // A large cache keeps bound row views instead of rebinding them while scrolling.
        viewBinding.rv.setItemViewCacheSize(9999);
        // One player per view lifetime, reused for every track and released in onDestroyView.
        mediaPlayer = new MediaPlayer();

        viewBinding.srl.setOnRefreshListener(refreshLayout -> {
            doLoadFirstPage(viewBinding, refreshLayout);
        });
        viewBinding.srl.setOnLoadMoreListener(refreshLayout -> {
            doLoadNextPage(viewBinding, refreshLayout);
        });
    }

    @Override
    public void lazyLoad() {
        // Triggers the refresh listener, so the first page loads when the fragment is lazily
        // shown.
        binding.srl.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // The callbacks are removed before release, so the polling runnable cannot query a
        // released player.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
        super.onDestroyView();
    }

    private void doLoadFirstPage(FragmentMusicOneBinding viewBinding, RefreshLayout refreshLayout) {
        // A refresh always restarts paging from page 0.
        pageIndex = 0;
        HttpRequest request = new HttpRequest();
        // The URL is three decoded pieces joined around the page index and the query string.
        request.url = stringDecrypt("", 0x73) + pageIndex + stringDecrypt("", 0x73) + string + stringDecrypt("", 0x73);
        request.build().enqueue(new ResponseConverter(1) {
                    // Same chained scheme as stringDecrypt, but the first byte is XORed with 13
                    // and each later byte with 89 and the decoded previous byte.
                    private String decryptString(String string) {
                        try {
                            int key = 89;
                            int timekey = 13;
                            final int num = string.length() / 2;
                            final char[] chars = string.toCharArray();
                            final byte[] bytes = new byte[num];
                            for (int i = 0; i < num; i++) {
                                int index = 0;
                                bytes[i] = (byte) ((index | "".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                            }

                            bytes[0] = (byte) (bytes[0] ^ timekey);
                            for (int i = 1; i < bytes.length; i++) {
                                bytes[i] = (byte) (bytes[i] ^ key ^ bytes[i - 1]);
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onSuccess(Object o) {
                        String result = (String) o;
                        // The refresh indicator is stopped before parsing, so it ends even when
                        // the body cannot be parsed.
                        viewBinding.getRoot().finishRefresh(true);
                        try {
                            HashMap<String, Object> hashMap = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            // Serialising the one field back to JSON and parsing it with a typed
                            // token turns Gson's generic value into a list of string-keyed maps.
                            listmap = new Gson().fromJson(new Gson().toJson(hashMap.get(decryptString(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                            TransitionManager.beginDelayedTransition(viewBinding.rv, new AutoTransition());
                            // A new adapter is built on each refresh, replacing any rows from an
                            // earlier query.
                            BaseAdapter adapter = new MusicOneAdapter(listmap);

                            adapter.setOnItemClickListener((view, position) -> {

                                // The position is looked up in the listmap field at click time.
                                playMusic(listmap.get(position));

                            });
                            viewBinding.rv.setAdapter(adapter);
                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFailure(Exception e) {
                        // On failure only the indicator is stopped as unsuccessful; listmap and
                        // pageIndex stay as they were.
                        viewBinding.getRoot().finishRefresh(false);
                    }
                });
    }

    public void doLoadNextPage(FragmentMusicOneBinding viewBinding, RefreshLayout refreshLayout) {
        // The index is raised before the request is sent, so the URL asks for the next page.
        pageIndex += 1;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 0x73) + pageIndex + stringDecrypt("", 0x73) + string + stringDecrypt("", 0x73);
        request.build().enqueue(new ResponseConverter(1) {
                    // Decodes a fixed 7 bytes from the first 14 characters, first byte XOR 0x32,
                    // later bytes XOR 22 and the decoded previous byte.
                    private String decryptString() {
                        try {
                            int key = 22;
                            int timekey = 0x32;
                            final char[] chars = "".toCharArray();
                            final byte[] bytes = new byte[7];
                            for (int i = 0; i < 7; i++) {
                                int index = 0;
                                bytes[i] = (byte) ((index | "".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                            }

                            bytes[0] = (byte) (bytes[0] ^ timekey);
                            for (int i = 1; i < 7; i++) {
                                bytes[i] = (byte) (bytes[i] ^ key ^ bytes[i - 1]);
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onSuccess(Object o) {
                        String result = (String) o;
                        viewBinding.getRoot().finishLoadMore(true);
                        try {
                            HashMap<String, Object> hashMap = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            morelistmap = new Gson().fromJson(new Gson().toJson(hashMap.get(decryptString())), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                            // Appends in place, so the existing adapter's rows stay and new ones
                            // follow them.
                            listmap.addAll(morelistmap);
                            // The view cache grows with the list, so every row keeps its bound
                            // view.
                            viewBinding.rv.setItemViewCacheSize(listmap.size());
                            // Example: with 20 rows and a page of 10, the list grows to 30 and
                            // rows 20 to 29 are reported inserted; a missing adapter throws and is
                            // caught below.
                            Objects.requireNonNull(viewBinding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFailure(Exception e) {
                        viewBinding.getRoot().finishLoadMore(false);
                        // Undoes the earlier increment, so the next load-more retries the same
                        // page.
                        pageIndex -= 1;
                    }
                });
    }

    private void playMusic(HashMap<String, Object> map) {
        HttpRequest request = new HttpRequest();
        // Builds the URL from one field of the tapped item between two decoded pieces.
        request.url = stringDecrypt("", 0x73) + map.get(stringDecrypt("", 0x73)) + stringDecrypt("", 0x73);
        // Sends the device's default WebView user agent under a decoded header name.
        request.addHeader(stringDecrypt("", 0x73), WebSettings.getDefaultUserAgent(context));
        request.addHeader(stringDecrypt("", 0x73), stringDecrypt("", 0x73) + string);
        request.build().enqueue(new MusicOneFragment$3(this) {
                    // Chained decoding with first byte XOR 0x43 and later bytes XOR 98 and the
                    // decoded previous byte.
                    private String decryptString(String string) {
                        try {
                            int key = 98;
                            int timekey = 0x43;
                            final int num = string.length() / 2;
                            final char[] chars = string.toCharArray();
                            final byte[] bytes = new byte[num];
                            for (int i = 0; i < num; i++) {
                                int index = 0;
                                bytes[i] = (byte) ((index | "".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                            }

                            bytes[0] = (byte) (bytes[0] ^ timekey);
                            for (int i = 1; i < bytes.length; i++) {
                                bytes[i] = (byte) (bytes[i] ^ key ^ bytes[i - 1]);
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onSuccess(Object o) {
                        String result = (String) o;
                        // The loading dialog is closed on success and on failure alike.
                        CommonUtils.dismissDialog();
                        try {
                            HashMap<String, Object> hashMap = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            DialogMusicPlayBinding bindingDialog = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
                            BottomSheetDialog dialog = new BottomSheetDialog(context, 2131886368);
                            dialog.setContentView(bindingDialog.getRoot());
                            dialog.setOnShowListener(new DialogShowListener(this, dialog, bindingDialog, 1));
                            // Closing the sheet by any route stops the player and resets it to
                            // idle, ready for the next track, and lets the runnable move the
                            // slider again.
                            dialog.setOnDismissListener(dialog1 -> {
                                trackingProgress = true;
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                            });
                            dialog.show();
                            dialog.getWindow().setWindowAnimations(2131886367);
                            CommonUtils.setCardCorners(context, bindingDialog.getRoot(), 24, 24, 0, 0);
                            // Title and subtitle come from the tapped list item, not from the
                            // playback response.
                            bindingDialog.title.setText(String.valueOf(map.get(decryptString(""))));
                            bindingDialog.subTitle.setText(String.valueOf(map.get(decryptString(""))));
                            seekBar = bindingDialog.seekbar;
                            try {
                                // Returns the player to idle so setDataSource is allowed even if
                                // an earlier track left it prepared or playing.
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(String.valueOf(hashMap.get(decryptString(""))));
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(mediaPlayer1 -> {
                                    mediaPlayer.start();
                                    mediaPlayer1.start();
                                    bindingDialog.timelineDuration.setText(formatTime((int) mediaPlayer.getDuration()));
                                    bindingDialog.timelineAxis.setText(formatTime((int) mediaPlayer.getCurrentPosition()));

                                    bindingDialog.timelineDuration.setVisibility(View.VISIBLE);
                                    bindingDialog.timelineAxis.setVisibility(View.VISIBLE);
                                    bindingDialog.timelineSeparator.setVisibility(View.VISIBLE);

                                    // The slider runs from 0 to the duration in milliseconds, so
                                    // its value can be passed straight to seekTo.
                                    seekBar.setValueTo(mediaPlayer.getDuration());
                                    // Any value change, including ones pushed by the runnable,
                                    // updates the elapsed-time label and re-enables tracking.
                                    seekBar.addOnChangeListener((slider, value, fromUser) -> {
                                        trackingProgress = true;
                                        bindingDialog.timelineAxis.setText(formatTime((int) slider.getValue()));
                                    });
                                    seekBar.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                                        @Override
                                        public void onStartTrackingTouch(@NonNull Slider slider) {
                                            // Stops the runnable from overwriting the slider while
                                            // it is dragged.
                                            trackingProgress = false;
                                        }

                                        @Override
                                        public void onStopTrackingTouch(@NonNull Slider slider) {
                                            bindingDialog.timelineAxis.setText(formatTime((int) slider.getValue()));
                                            // Seeking happens only when the finger lifts, using
                                            // the value the user dropped the slider at.
                                            mediaPlayer.seekTo((int) slider.getValue());
                                        }
                                    });

                                });
                                // Completion dismisses the dialog, whose dismiss listener then
                                // stops and resets the player.
                                mediaPlayer.setOnCompletionListener(mp -> dialog.dismiss());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            bindingDialog.button1.setOnClickListener(v -> {
                                dialog.dismiss();

                            });

                        } catch (JsonSyntaxException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFailure(Exception e) {
                        CommonUtils.dismissDialog();
                    }
                });
    }

    /**
     * Bound to the looper of the thread that builds the fragment, so posted work runs on that
     * thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    // Pushes the player position to the slider once a second unless the user is dragging it
    private Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            // The slider is only touched while playing, and playing requires playMusic to have
            // assigned seekBar.
            if (mediaPlayer.isPlaying()) {
                long currentPos = mediaPlayer.getCurrentPosition();
                if (trackingProgress) {
                    seekBar.setValue((int) currentPos);
                }

            }
            // The runnable reposts itself whether or not music is playing, so polling runs until
            // onDestroyView removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * These static accessors let code outside the class read or change the player, handler,
     * runnable, slider and tracking flag, and call private methods.
     */
    public static void setTrackingProgress(MusicOneFragment fragment, boolean tracking) {
        fragment.trackingProgress = tracking;
    }

    public static MediaPlayer getMediaPlayer(MusicOneFragment fragment) {
        return fragment.mediaPlayer;
    }

    public static Handler getHandler(MusicOneFragment fragment) {
        return fragment.handler;
    }

    public static Runnable getRunnable(MusicOneFragment fragment) {
        return fragment.runnable;
    }

    public static Slider getSeekBar(MusicOneFragment fragment) {
        return fragment.seekBar;
    }

    public static void playMusic2(MusicOneFragment fragment, HashMap map) {
        fragment.playMusic(map);
    }

    public static String formatTime2(MusicOneFragment fragment, int milliseconds) {
        return fragment.formatTime(milliseconds);
    }

    /**
     * Treats the count as milliseconds since the epoch and formats it with a decoded pattern,
     * using the default time zone.
     */
    private String formatTime(int milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("", 0x73));
        return sdf.format(date);
    }

}
