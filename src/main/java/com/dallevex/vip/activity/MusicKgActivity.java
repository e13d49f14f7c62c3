/*
 * Kugou song screen on top of MusicSourceActivity. initActivity wires the toolbar, search field,
 * bottom-bar cards and song list to listener objects, and the static methods take the activity as
 * a parameter in a form those objects can call. A row click selects the row, fetches the song
 * through requestSong and plays it with playSong. The more button opens showSongMenu, whose
 * download path runs a storage permission request, then confirmDownload, then download through
 * Aria. The adapter is made in initActivity and has to exist before songs() or any row handler
 * runs.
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

import com.arialyy.aria.core.Aria;
import com.dallevex.vip.ClickDispatcher;
import com.dallevex.vip.R;
import com.dallevex.vip.adapter.MusicKg2Adapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseAdapter;
import com.google.android.exoplayer2.ClickInsetsPermissionRouter;
import com.hjq.permissions.XXPermissions;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;


/**
 * Kugou source: a searchable song list (MusicKg2Adapter), playback of a song with MediaPlayer and
 * the bottom bar, and a song dialog whose download asks for the storage permission first.
 */
@Inverse("")
public class MusicKgActivity extends MusicSourceActivity implements MusicKg2Adapter.OnMoreClickListener {
    /**
     * songs() returns this adapter, so search replies are written into it, and the row handlers
     * call setSelection on it.
     */
    public MusicKg2Adapter adapter;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 5));
        binding.textInputLayout.setEndIconMode(com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM);
        binding.textInputLayout.setEndIconDrawable(R.drawable.svg_ic_music_big);
        binding.textInputLayout.setEndIconOnClickListener(new ActivityClickRouter(this, 6));
        // Only the keyboard's search action starts a search and is consumed; any other action
        // returns false so the field handles it as usual.
        binding.textInputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(String.valueOf(binding.textInputEditText.getText()));
                return true;
            }
            return false;
        });
        binding.playCard.setOnClickListener(new BottomSheetClickListener2(this, mediaPlayer, 1));
        binding.downCard.setOnClickListener(new ClickDispatcher(this, 4));
        // Starts with no rows; each successful search replaces them through refreshData.
        adapter = new MusicKg2Adapter(new ArrayList<>());
        adapter.setOnItemClickListener(new ClickInsetsPermissionRouter(this, 2));
        // The activity implements MusicKg2Adapter.OnMoreClickListener, so it takes the rows'
        // more-button clicks itself.
        adapter.setOnMoreClickListener(this);
        binding.rv.setAdapter(adapter);
    }

    @Override
    BaseAdapter<HashMap<String, Object>> songs() {
        return adapter;
    }

    @Override
    Type songListType() {
        // search passes this type to Gson to turn the reply's song entry into a list of HashMap
        // rows.
        return new MusicKgActivity$6().getType();
    }

    /** A row's click: select it and play it. */
    public static void showMusicMenu(MusicKgActivity activity, View view, HashMap item, int position) {
        activity.adapter.setSelection(position);
        // playSong runs only once the reply arrives and parses as JSON; the row is marked selected
        // before that.
        activity.requestSong(item, activity::playSong);
    }

    /** A row's more button: play or open the song dialog. */
    public static void showMoreMenu(MusicKgActivity activity, View view, HashMap item, int position) {
        // The play action reuses a plain row click, and the second callback wires the song
        // dialog's buttons through ActivityDispatchConsumer once the dialog is shown.
        activity.showSongMenu(view, item, () -> showMusicMenu(activity, view, item, position),
                (dialog, song) -> new ActivityDispatchConsumer(1, activity, song).accept(dialog));
    }

    /** The song dialog is on screen: download and close. */
    public static void onDialogShow(AlertDialog dialog, MusicKgActivity activity, JSONObject song) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener2(activity, dialog, song, 1));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new AppListClickListener(dialog, 7));
    }

    /** The song dialog's download: storage permission first. */
    public static void onKgItemSelected(MusicKgActivity activity, AlertDialog dialog, JSONObject song, View view) {
        // XXPermissions reports the outcome to MusicKgActivity$8, which is given the dialog,
        // activity and song it needs to carry on.
        new XXPermissions(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new MusicKgActivity$8(dialog, activity, song));
    }

    public static void onDialogViewClicked(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /** Permission granted: the download link is shown for confirmation. */
    public static void onAllPermissionsGranted(MusicKgActivity activity, JSONObject song) {
        // confirmDownload reads the stream link from the song and shows it;
        // ExpressDownloadConsumer then wires that dialog.
        activity.confirmDownload(song, (dialog, url) -> new ExpressDownloadConsumer(activity, url, 1).accept(dialog));
    }

    public static void onPartialPermissionsGranted(MusicKgActivity activity, JSONObject song) {
        // Only a toast is shown here; no download is queued from this path.
        Toast.makeText(activity.context, stringDecrypt("", 67), Toast.LENGTH_SHORT).show();
    }

    public static void onDialogReady(MusicKgActivity activity, String url, AlertDialog dialog) {
        // The confirm button is rewired so a click goes to DialogAcceptConsumer with the link
        // instead of the builder's default close.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> new DialogAcceptConsumer(activity, url, 1).accept(dialog));
    }

    /** The download is confirmed: Aria saves it to the music folder. */
    public static void onDialogConfirmed(MusicKgActivity activity, String url, AlertDialog dialog) {
        activity.download(url, dialog);
    }

    public static void onPlayerViewClicked(MusicKgActivity activity, MediaPlayer mediaPlayer, View view) {
        activity.togglePlay(mediaPlayer);
    }

    /** The bottom bar's download card opens the download list. */
    public static void handleClick(MusicKgActivity activity, View view) {
        activity.startActivity(new Intent(activity.context, DownActivity.class));
    }

    public static void onKgClick(MusicKgActivity activity, View view) {
        activity.search(String.valueOf(activity.binding.textInputEditText.getText()));
    }

    public static void onViewClicked(MusicKgActivity activity, View view) {
        activity.onBackPressed();
    }
}
