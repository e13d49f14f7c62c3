/*
 * NetEase song screen on top of MusicSourceActivity, set up the same way as the Kugou screen but
 * with its own adapter and listener classes. initActivity wires the views, and the static methods
 * take the activity as a parameter for those listeners to call. A row click selects and plays the
 * song; the more button's dialog leads to a storage permission request, a confirm dialog showing
 * the link, and an Aria download. Unlike the Kugou screen, the activity is not its own more-button
 * listener; a DrmKeysAction built with it is.
 */
package com.dallevex.vip.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.R;
import com.dallevex.vip.adapter.MusicNetEaseAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseAdapter;
import com.google.android.exoplayer2.PlaybackStateListener;
import com.google.android.exoplayer2.analytics.DrmKeysAction;
import com.hjq.permissions.XXPermissions;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;


/**
 * NetEase Cloud Music source: a searchable song list (MusicNetEaseAdapter), playback of a song with MediaPlayer and
 * the bottom bar, and a song dialog whose download asks for the storage permission first.
 */
@Inverse("")
public class MusicNetEaseActivity extends MusicSourceActivity {
    /**
     * Made in initActivity; songs() returns it, and handleItemClick marks its selected row.
     */
    public MusicNetEaseAdapter adapter;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new NavigationClickRouter(this, 6));
        binding.textInputLayout.setEndIconMode(com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM);
        binding.textInputLayout.setEndIconDrawable(R.drawable.svg_ic_music_big);
        binding.textInputLayout.setEndIconOnClickListener(new ActivityNavClickListener(this, 6));
        // Returning true only for the search action consumes it; other editor actions fall through
        // to the default handling.
        binding.textInputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(String.valueOf(binding.textInputEditText.getText()));
                return true;
            }
            return false;
        });
        binding.playCard.setOnClickListener(new MenuClickRouter(this, 5));
        binding.downCard.setOnClickListener(new ToolClickDispatcher(this, 2));
        // Empty until a search reply is parsed into rows.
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
        // Element type Gson uses in search to parse the reply's song list into HashMap rows.
        return new MusicNetEaseActivity$6().getType();
    }

    /** A row's click: select it and play it. */
    public static void handleItemClick(MusicNetEaseActivity activity, View view, HashMap item, int position) {
        activity.adapter.setSelection(position);
        // Playback starts only after requestSong's reply parses as JSON; the selection is set
        // beforehand.
        activity.requestSong(item, activity::playSong);
    }

    /** A row's more button: play or open the song dialog. */
    public static void onMoreClick(MusicNetEaseActivity activity, View view, HashMap item, int position) {
        // Choosing play in the popup reuses handleItemClick; the other choice opens the song
        // dialog, whose buttons MusicNetEaseConsumer wires.
        activity.showSongMenu(view, item, () -> handleItemClick(activity, view, item, position),
                (dialog, song) -> new MusicNetEaseConsumer(activity, song).accept(dialog));
    }

    /** The song dialog is on screen: download and close. */
    public static void onDialogShown(AlertDialog dialog, MusicNetEaseActivity activity, JSONObject song) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener4(activity, dialog, song, 0));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ViewClickListener(dialog, 5));
    }

    /** The song dialog's download: storage permission first. */
    public static void onSongItemClick(MusicNetEaseActivity activity, AlertDialog dialog, JSONObject song, View view) {
        // The permission outcome goes to MusicNetEaseActivity$9, which carries the dialog,
        // activity and song forward.
        new XXPermissions(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new MusicNetEaseActivity$9(dialog, activity, song));
    }

    public static void onDialogViewClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /** Permission granted: the download link is shown for confirmation. */
    public static void onAllPermissionsGranted(MusicNetEaseActivity activity, JSONObject song) {
        // The confirm dialog's buttons are wired by AtlasDownloadConsumer with the link that
        // confirmDownload read from the song.
        activity.confirmDownload(song, (dialog, url) -> new AtlasDownloadConsumer(activity, url, 1).accept(dialog));
    }

    public static void onPartialPermissionsGranted(MusicNetEaseActivity activity, JSONObject song) {
        Toast.makeText(activity.context, stringDecrypt("", 67), Toast.LENGTH_SHORT).show();
    }

    public static void onDownloadDialog(MusicNetEaseActivity activity, String url, AlertDialog dialog) {
        // Unlike the Kugou screen, the confirm click calls download directly, which closes the
        // dialog and queues the file.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> activity.download(url, dialog));
    }

    /** The bottom bar's play card: pause or go on. */
    public static void onEaseClick(MusicNetEaseActivity activity, View view) {
        // Acts on the inherited player field, the same one playSong loads.
        activity.togglePlay(activity.mediaPlayer);
    }

    public static void onNetEaseClick(MusicNetEaseActivity activity, View view) {
        // Uses the field's current text, the same input the keyboard search reads.
        activity.search(String.valueOf(activity.binding.textInputEditText.getText()));
    }

    public static void onNetEaseItem(MusicNetEaseActivity activity, View view) {
        activity.onBackPressed();
    }
}
