package com.dallevex.vip.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.dallevex.vip.R;
import com.dallevex.vip.adapter.MusicNetEaseAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;
import com.google.android.exoplayer2.PlaybackStateListener;
import com.google.android.exoplayer2.analytics.DrmKeysAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.hjq.permissions.XXPermissions;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;


/**
 * NetEase Cloud Music source: a searchable song list (MusicNetEaseAdapter), playback of a song with MediaPlayer and
 * the bottom bar, and a song dialog whose download asks for the storage permission first.
 */
public class MusicNetEaseActivity extends MusicSourceActivity {
    public MusicNetEaseAdapter adapter;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new NavigationClickRouter(this, 6));
        binding.textInputLayout.setEndIconMode(com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM);
        binding.textInputLayout.setEndIconDrawable(R.drawable.svg_ic_music_big);
        binding.textInputLayout.setEndIconOnClickListener(new ActivityNavClickListener(this, 6));
        binding.textInputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(String.valueOf(binding.textInputEditText.getText()));
                return true;
            }
            return false;
        });
        binding.playCard.setOnClickListener(new MenuClickRouter(this, 5));
        binding.downCard.setOnClickListener(new ToolClickDispatcher(this, 2));
        adapter = new MusicNetEaseAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new PlaybackStateListener(this, 4));
        adapter.setOnMoreClickListener(new DrmKeysAction(this));
        binding.rv.setAdapter(adapter);
    }

    @Override
    BaseAdapter<HashMap<String, Object>> songs() {
        return adapter;
    }

    @Override
    Type songListType() {
        return new MusicNetEaseActivity$6().getType();
    }

    /** A row's click: select it and play it. */
    public static void handleItemClick(MusicNetEaseActivity activity, View view, HashMap item, int position) {
        activity.adapter.setSelection(position);
        activity.requestSong(item, activity::playSong);
    }

    /** A row's more button: play or open the song dialog. */
    public static void onMoreClick(MusicNetEaseActivity activity, View view, HashMap item, int position) {
        PopupMenu menu = new PopupMenu(activity.context, view);
        menu.getMenu().add(0, 0, 0, stringDecrypt("", 58));
        menu.getMenu().add(0, 1, 1, stringDecrypt("", 59));
        menu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == 0) {
                handleItemClick(activity, view, item, position);
            } else {
                activity.requestSong(item, song -> {
                    AlertDialog dialog = new MaterialAlertDialogBuilder(activity.context)
                            .setTitle(String.valueOf(item.get(stringDecrypt("", 60))))
                            .setMessage(song.optString(stringDecrypt("", 61)))
                            .setPositiveButton(stringDecrypt("", 62), null)
                            .setNegativeButton(stringDecrypt("", 63), null)
                            .create();
                    dialog.setOnShowListener(d -> new MusicNetEaseConsumer(activity, song).accept(dialog));
                    dialog.show();
                });
            }
            return true;
        });
        menu.show();
    }

    /** The song dialog is on screen: download and close. */
    public static void onDialogShown(AlertDialog dialog, MusicNetEaseActivity activity, JSONObject song) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener4(activity, dialog, song, 0));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ViewClickListener(dialog, 5));
    }

    /** The song dialog's download: storage permission first. */
    public static void onSongItemClick(MusicNetEaseActivity activity, AlertDialog dialog, JSONObject song, View view) {
        new XXPermissions(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new MusicNetEaseActivity$9(dialog, activity, song));
    }

    public static void onDialogViewClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /** Permission granted: the download link is shown for confirmation. */
    public static void onAllPermissionsGranted(MusicNetEaseActivity activity, JSONObject song) {
        CommonUtils.dismissDialog();
        String url = song.optString(stringDecrypt("", 57));
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity.context)
                .setTitle(stringDecrypt("", 64))
                .setMessage(url)
                .setPositiveButton(stringDecrypt("", 65), null)
                .setNegativeButton(stringDecrypt("", 66), null)
                .create();
        dialog.setOnShowListener(d -> new AtlasDownloadConsumer(activity, url, 1).accept(dialog));
        dialog.show();
    }

    public static void onPartialPermissionsGranted(MusicNetEaseActivity activity, JSONObject song) {
        Toast.makeText(activity.context, stringDecrypt("", 67), Toast.LENGTH_SHORT).show();
    }

    public static void onDownloadDialog(MusicNetEaseActivity activity, String url, AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            Aria.download(activity).load(url).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(url)
                    .setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.MUSIC_DIR + System.currentTimeMillis() + stringDecrypt("", 68))
                    .create();
            Snackbar snackbar = Snackbar.make(activity.binding.getRoot(), stringDecrypt("", 69), Snackbar.LENGTH_SHORT);
            snackbar.setAnchorView(activity.binding.bottom);
            snackbar.show();
        });
    }

    /** The bottom bar's play card: pause or go on. */
    public static void onEaseClick(MusicNetEaseActivity activity, View view) {
        MediaPlayer mediaPlayer = activity.mediaPlayer;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                activity.binding.play.setImageResource(R.drawable.play);
            } else {
                mediaPlayer.start();
                activity.binding.play.setImageResource(R.drawable.stop);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void onNetEaseClick(MusicNetEaseActivity activity, View view) {
        activity.search(String.valueOf(activity.binding.textInputEditText.getText()));
    }

    public static void onNetEaseItem(MusicNetEaseActivity activity, View view) {
        activity.onBackPressed();
    }
}
