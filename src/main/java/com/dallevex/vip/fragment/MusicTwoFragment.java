/*
 * A search-result tab that looks up songs for its text and plays them on its own MediaPlayer,
 * moving a slider that belongs to the play sheet. The text is given to the constructor and also
 * stored in the arguments, so a fragment re-created through the no-argument constructor reads it
 * back in onInitView. The refresh listener is a PlaylistPageListener given this fragment and the
 * binding; handleRefresh sends the request, and MusicTwoFragment$3 fills the list from the reply.
 * Static accessors hand the player, handler, progress runnable, slider and tracking flag to code
 * outside this class; the slider stays null until setSeekbar is called.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import http.HttpRequest;

/**
 * The second music tab of the search screen: songs found for the search text, each played in a
 * bottom sheet (MusicPlayDialogCallback) on this tab's own MediaPlayer.
 */
public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {
    private String text;
    /**
     * One player for the fragment's whole life; onDestroy releases it, so nothing may use it
     * afterwards.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Slider seekbar;
    /**
     * While true the runnable moves the slider; setTrackingProgress clears it to stop that.
     */
    private boolean trackingProgress = true;

    // Moves the sheet's slider with the playback once a second, unless it is being dragged.
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying() && trackingProgress && seekbar != null) {
                // Math.min keeps the value at or below the slider's valueTo, because the Slider
                // does not accept values above it; e.g. with valueTo 200000 and position 200400 it
                // is set to 200000.
                seekbar.setValue(Math.min(mediaPlayer.getCurrentPosition(), seekbar.getValueTo()));
            }
            // Reposted whether or not anything played, so once started it runs every second until
            // onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public MusicTwoFragment() {
    }

    public MusicTwoFragment(String text) {
        this.text = text;
        // Arguments survive re-creation of the fragment; the field set above does not.
        Bundle args = new Bundle();
        args.putString("text", text);
        setArguments(args);
    }

    /**
     * autoRefresh fires the refresh listener, so the new text must be stored first.
     */
    public void refresh(String text) {
        this.text = text;
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // A text passed to the constructor wins; otherwise the one saved in the arguments is used.
        if (text == null) text = requireArguments().getString("text");
        binding.rv.setItemViewCacheSize(9999);
        // The search returns a single page, so load-more is off.
        binding.srl.setEnableLoadMore(false);
        binding.srl.setOnRefreshListener(new PlaylistPageListener(this, binding));
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // The runnable is removed before the player is released, so it cannot call isPlaying on a
        // released player.
        handler.removeCallbacks(progressRunnable);
        mediaPlayer.release();
        super.onDestroy();
    }

    public static void handleRefresh(MusicTwoFragment fragment, FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        HttpRequest request = new HttpRequest();
        // The text is URI-encoded so characters such as spaces and '&' stay inside the query
        // value.
        request.url = MusicTwoFragment$3.stringDecrypt("") + Uri.encode(fragment.text);
        request.build().enqueue(new MusicTwoFragment$3(fragment, binding, refreshLayout));
    }

    public static String formatTime(MusicTwoFragment fragment, int milliseconds) {
        // A new formatter each call; new Date(milliseconds) treats the duration as an instant, so
        // any hour field is formatted in the device's default time zone.
        return new SimpleDateFormat(MusicTwoFragment$3.stringDecrypt("")).format(new Date(milliseconds));
    }

    public static MediaPlayer getMediaPlayer(MusicTwoFragment fragment) {
        return fragment.mediaPlayer;
    }

    public static Handler getHandler(MusicTwoFragment fragment) {
        return fragment.handler;
    }

    public static Runnable getProgressRunnable(MusicTwoFragment fragment) {
        return fragment.progressRunnable;
    }

    public static Slider getSeekbar(MusicTwoFragment fragment) {
        return fragment.seekbar;
    }

    public static void setSeekbar(MusicTwoFragment fragment, Slider seekbar) {
        fragment.seekbar = seekbar;
    }

    public static void setTrackingProgress(MusicTwoFragment fragment, boolean trackingProgress) {
        fragment.trackingProgress = trackingProgress;
    }
}
