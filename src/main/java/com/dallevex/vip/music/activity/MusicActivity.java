/*
 * Runs the music screen: a three-page pager (song list, MusicTwoFragment, PlayListAllFragment) and
 * a two-page player pager (cover and lyrics), while playback itself runs in MediaService, reached
 * through a MusicServiceConnection. On creation it copies the current QueueHolder queue into the
 * static mediaItemList and connects, passing a controller callback and a subscription callback.
 * updateProgress, once started, reposts itself every second on the main handler until onDestroy
 * removes it and disconnects. The static helpers are the bodies of dialog and click listeners:
 * they read the typed text, switch the pager to the list page and pass the text to
 * musicListFragment.
 */
package com.dallevex.vip.music.activity;

import com.dallevex.vip.activity.ActivityClickDispatcher;
import com.dallevex.vip.activity.DialogActionClickListener;
import com.dallevex.vip.activity.ToolClickListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityMusicBinding;
import com.dallevex.vip.databinding.DialogEditBinding;
import com.dallevex.vip.databinding.DialogSheetEditBinding;
import com.dallevex.vip.music.fragment.ImageFragment;
import com.dallevex.vip.music.fragment.LrcFragment;
import com.dallevex.vip.music.fragment.MusicListFragment;
import com.dallevex.vip.music.fragment.MusicTwoFragment;
import com.dallevex.vip.music.fragment.PlayListAllFragment;
import com.dallevex.vip.music.notification.MediaService;
import com.dallevex.vip.music.notification.MusicServiceConnection;
import com.dallevex.vip.music.notification.QueueHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The music player: song list, recommendations and charts in the pager; the player (cover,
 * lyrics, slider and controls) in the bottom sheet, driven through MediaService's session.
 */
@Inverse("")
public class MusicActivity extends BaseActivity<ActivityMusicBinding> {
    /**
     * Static, so it is shared by all instances and outlives this activity.
     */
    public static ArrayList playList = new ArrayList();
    /**
     * Static and replaced by a copy of the queue in every initActivity.
     */
    public static List<MediaBrowserCompat.MediaItem> mediaItemList = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built once, so the same Runnable object is posted and later removed.
     */
    public final Runnable progressRunnable = this::updateProgress;
    public MusicListFragment musicListFragment;
    public ImageFragment imageFragment;
    public LrcFragment lrcFragment;
    private MusicServiceConnection connection;
    /**
     * While true, updateProgress leaves the slider alone; it changes only through setTracking.
     */
    private boolean tracking;

    public ActivityMusicBinding getBinding() {
        return binding;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        musicListFragment = new MusicListFragment();
        imageFragment = new ImageFragment();
        lrcFragment = new LrcFragment();
        // A limit of 2 with three pages keeps every page alive whichever one is shown.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new ViewPager2Adapter(this, Arrays.<Fragment>asList(musicListFragment, new MusicTwoFragment(), new PlayListAllFragment())));
        // With two pages, a limit of 1 keeps both alive.
        binding.playerPager.setOffscreenPageLimit(1);
        binding.playerPager.setAdapter(new ViewPager2Adapter(this, Arrays.<Fragment>asList(imageFragment, lrcFragment)));
        binding.sheetIcon.setOnClickListener(v -> showSheetDialog(this));
        // The subscription hands this queue to the service's holder: keep what is queued.
        mediaItemList = new ArrayList<>(QueueHolder.getInstance().queue);
        // The connection is kept so onDestroy can disconnect it.
        connection = new MusicServiceConnection(this, new MusicControllerCallback(this), new MusicSubscriptionCallback());
        connection.connect();
    }

    @Override
    protected void onDestroy() {
        // The once-a-second update is removed first so it stops running once the activity is gone.
        handler.removeCallbacks(progressRunnable);
        connection.disconnect();
        super.onDestroy();
    }

    // While playing: the played time moves the ring, the slider (unless dragged) and the lyrics.
    private void updateProgress() {
        // Reads the service's static player, so MediaService must already have been created or
        // this throws a NullPointerException.
        int position = MediaService.getMediaPlayer().getCurrentPosition();
        binding.progressCircular.setProgress(position);
        // Positions beyond valueTo are skipped, not clamped: with valueTo 180000, a position of
        // 180500 leaves the slider where it was.
        if (!tracking && position <= binding.seekbar.getValueTo()) {
            binding.seekbar.setValue(position);
        }
        // The lyrics view is null until LrcFragment has built its view.
        if (lrcFragment.lrcView != null) {
            lrcFragment.lrcView.updateTime(position);
        }
        // Reposts every time, so the loop only stops through removeCallbacks.
        handler.postDelayed(progressRunnable, 1000);
    }

    public static boolean isTracking(MusicActivity activity) {
        return activity.tracking;
    }

    public static void setTracking(MusicActivity activity, boolean tracking) {
        activity.tracking = tracking;
    }

    // The sheet control's dialog: a song sheet opened by its id, or the keyword search.
    public static void showSheetDialog(MusicActivity activity) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        DialogSheetEditBinding edit = DialogSheetEditBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(edit.getRoot());
        // Save goes to DialogActionClickListener case 3 (saveSheetEdit) with this dialog and
        // binding; close goes to ToolClickListener case 12.
        edit.save.setOnClickListener(new DialogActionClickListener(activity, edit, dialog, 3));
        edit.close.setOnClickListener(new ToolClickListener(dialog, 12));
        edit.search.setOnClickListener(v -> {
            // The sheet closes before the click is passed on to ActivityClickDispatcher case 6.
            dialog.dismiss();
            new ActivityClickDispatcher(activity, 6).onClick(v);
        });
        dialog.show();
    }

    // Asks for a keyword and searches songs into the list page.
    public static void onMusicClick(MusicActivity activity, View view) {
        DialogEditBinding edit = DialogEditBinding.inflate(activity.getLayoutInflater());
        new MaterialAlertDialogBuilder(activity)
                .setView(edit.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String keyword = String.valueOf(edit.textInputEditText.getText());
                    // Empty input is ignored; the dialog still closes, as alert dialog buttons
                    // dismiss it.
                    if (!TextUtils.isEmpty(keyword)) {
                        // Page 0 is the song list, so the results become visible.
                        activity.binding.viewPager.setCurrentItem(0);
                        activity.musicListFragment.SearchSong(keyword);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // Opens the song sheet (playlist) whose id was typed in the sheet dialog.
    public static void saveSheetEdit(MusicActivity activity, DialogSheetEditBinding edit, BottomSheetDialog dialog, View view) {
        String id = String.valueOf(edit.textInputEditText.getText());
        // An empty id keeps the sheet open; the single-space error puts the field in its error
        // state without any text.
        if (TextUtils.isEmpty(id)) {
            edit.textInputLayout.setError(" ");
            return;
        }
        // The sheet closes only once there is an id.
        dialog.dismiss();
        activity.binding.viewPager.setCurrentItem(0);
        activity.musicListFragment.getMusicList(id);
    }

    public static void onSheetClick(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    // The storage permission came back for the sheet dialog: it closes once all are granted.
    public static void applySelection(MusicActivity activity, BottomSheetDialog dialog, ArrayList permissions, boolean all) {
        // A partial grant leaves the sheet open.
        if (all) {
            dialog.dismiss();
        }
    }
}
