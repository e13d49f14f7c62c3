/*
 * Shared base for the Kugou and NetEase screens. Subclasses supply the adapter through songs() and
 * its row type through songListType(). search fills that adapter, and requestSong fetches one song
 * as JSON and hands it to a callback. playSong, showSongMenu, confirmDownload, download and
 * togglePlay build on that result. The single mediaPlayer is reset for every song and released in
 * onDestroy, and each request method closes the loading dialog on both its success and failure
 * paths.
 */
package com.dallevex.vip.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityMusicSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiConsumer;

import http.HttpRequest;

/**
 * What the Kugou and NetEase sources share: search into the song list, ask for a song, and play it
 * in the bottom bar.
 */
public abstract class MusicSourceActivity extends BaseActivity<ActivityMusicSearchBinding> {
    /**
     * Public, and the one player that playSong resets and loads for every song.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    public static String stringDecrypt(String encryptedText, int seed) {
        return "";
    }

    /** The list the search fills. */
    abstract BaseAdapter<HashMap<String, Object>> songs();

    /** The Gson type of the reply's song list. */
    abstract Type songListType();

    /** Searches the source; the reply fills the list. An empty text is refused. */
    public void search(String query) {
        // Whitespace-only text counts as empty, so no request is sent for '   '.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            Toast.makeText(context, stringDecrypt("", 50), Toast.LENGTH_SHORT).show();
            return;
        }
        CommonUtils.hideKeyboard(context, binding.textInputEditText);
        HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
        // Trimmed then encoded: '  hello world ' goes out as 'hello%20world'.
        request.url = stringDecrypt("", 51) + Uri.encode(query.trim());
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object result) {
                CommonUtils.dismissDialog();
                try {
                    HashMap<String, Object> map = new Gson().fromJson((String) result, new MusicSearchActivity$2$1().getType());
                    // The list entry is turned back into JSON and parsed with songListType so each
                    // row becomes a HashMap of the subclass's element type.
                    ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(map.get(stringDecrypt("", 52))), songListType());
                    // A reply without the list entry gives null, which is replaced by an empty
                    // list so the old rows are cleared rather than kept.
                    songs().refreshData(list == null ? new ArrayList<>() : list);
                } catch (JsonSyntaxException | NullPointerException e) {
                    // Malformed JSON, or a reply that parses to null, is only logged and leaves
                    // the list as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                CommonUtils.dismissDialog();
                CommonUtils.showAlertDialog(context, stringDecrypt("", 53), e.toString());
            }
        });
    }

    /** Asks the source for the song; the reply is handed on as a JSON object. */
    void requestSong(HashMap item, java.util.function.Consumer<JSONObject> then) {
        HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
        // The song is named by one entry of the row map; a missing entry is appended as 'null'.
        request.url = stringDecrypt("", 54) + item.get(stringDecrypt("", 55));
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object result) {
                CommonUtils.dismissDialog();
                try {
                    // then runs only for a reply that parses as a JSON object; a parse error shows
                    // an alert instead.
                    then.accept(new JSONObject((String) result));
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.showAlertDialog(context, stringDecrypt("", 56), e.toString());
                }
            }

            @Override
            public void onFailure(Exception e) {
                CommonUtils.dismissDialog();
                CommonUtils.showAlertDialog(context, stringDecrypt("", 56), e.toString());
            }
        });
    }

    /** Plays the song's stream in the bottom bar. */
    void playSong(JSONObject song) {
        try {
            // reset returns the player to the idle state, which setDataSource needs when a song is
            // already loaded or playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.optString(stringDecrypt("", 57)));
            // Start, bar maximum, icon and the download card all wait for preparation, so none of
            // them change if the stream fails to prepare.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                // The bar's maximum is the duration in milliseconds; a 3-minute song gives 180000.
                binding.progressBar.setMax(mp.getDuration());
                binding.play.setImageResource(R.drawable.stop);
                binding.downCard.setVisibility(View.VISIBLE);
            });
            mediaPlayer.setOnCompletionListener(mp -> binding.play.setImageResource(R.drawable.play));
            // Preparation runs without blocking the UI thread; the listeners above must be set
            // before this call to catch it.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Thrown by setDataSource or by a player in the wrong state; the error is shown as a
            // toast and nothing plays.
            e.printStackTrace();
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /** A row's more button: play the song, or open its dialog, whose buttons onShow wires. */
    void showSongMenu(View view, HashMap item, Runnable play, BiConsumer<AlertDialog, JSONObject> onShow) {
        PopupMenu menu = new PopupMenu(context, view);
        // Item id 0 plays the song; id 1, the only other item, opens the song dialog.
        menu.getMenu().add(0, 0, 0, stringDecrypt("", 58));
        menu.getMenu().add(0, 1, 1, stringDecrypt("", 59));
        menu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == 0) {
                play.run();
            } else {
                requestSong(item, song -> {
                    AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                            .setTitle(String.valueOf(item.get(stringDecrypt("", 60))))
                            .setMessage(song.optString(stringDecrypt("", 61)))
                            .setPositiveButton(stringDecrypt("", 62), null)
                            .setNegativeButton(stringDecrypt("", 63), null)
                            .create();
                    // The buttons are wired after show, when getButton can return them; replacing
                    // the builder's null listeners keeps the dialog from closing by default on a
                    // click.
                    dialog.setOnShowListener(d -> onShow.accept(dialog, song));
                    dialog.show();
                });
            }
            return true;
        });
        menu.show();
    }

    /** Permission granted: the download link is shown for confirmation, its buttons wired by onShow. */
    void confirmDownload(JSONObject song, BiConsumer<AlertDialog, String> onShow) {
        // Closes any loading dialog still open before this one shows.
        CommonUtils.dismissDialog();
        String url = song.optString(stringDecrypt("", 57));
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(stringDecrypt("", 64))
                .setMessage(url)
                .setPositiveButton(stringDecrypt("", 65), null)
                .setNegativeButton(stringDecrypt("", 66), null)
                .create();
        dialog.setOnShowListener(d -> onShow.accept(dialog, url));
        dialog.show();
    }

    /** The download is confirmed: Aria saves it to the music folder. */
    void download(String url, AlertDialog dialog) {
        dialog.dismiss();
        // The file name is the current time in milliseconds plus a suffix, so downloads started in
        // different milliseconds get separate files; the link itself goes in the extend field.
        Aria.download(this).load(url).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(url)
                .setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.MUSIC_DIR + System.currentTimeMillis() + stringDecrypt("", 68))
                .create();
        Snackbar snackbar = Snackbar.make(binding.getRoot(), stringDecrypt("", 69), Snackbar.LENGTH_SHORT);
        // Anchored so the snackbar appears above the bottom bar.
        snackbar.setAnchorView(binding.bottom);
        snackbar.show();
    }

    /** The bottom bar's play card: pause or go on. */
    void togglePlay(MediaPlayer mediaPlayer) {
        try {
            // The icon shows the next action: the play icon while paused, the stop icon while
            // playing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                binding.play.setImageResource(R.drawable.play);
            } else {
                mediaPlayer.start();
                binding.play.setImageResource(R.drawable.stop);
            }
        } catch (IllegalStateException e) {
            // If the player rejects the call, the exception is only logged and the icon stays as
            // it was, since it is set after the call.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player; nothing here uses it after this point.
        mediaPlayer.release();
        super.onDestroy();
    }
}
