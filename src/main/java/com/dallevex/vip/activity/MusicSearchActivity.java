/*
 * Multi-source music search screen. initActivity wires the views and loads a first list through
 * MusicSearchActivity$5; search and play send requests whose replies go to MusicSearchActivity$6
 * and MusicSearchActivity$2. play records the chosen target and label so the download card can
 * later pass them to downMusic. The player, the main-thread handler and updateRunnable are shared:
 * the runnable moves the progress bar while the player plays, and onDestroy stops it before
 * releasing the player. The static handlers take the activity and a dialog as parameters and wire
 * or act on the link and tag dialogs' buttons.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityMusicSearchBinding;
import com.dallevex.vip.databinding.DialogEditBinding;
import com.dallevex.vip.databinding.DialogEditMusicBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import http.HttpRequest;

/**
 * Multi-source music search: a list of songs from the sources, a search field, a dialog that
 * parses a shared link, a tag dialog, playback of the chosen song in a dialog with MediaPlayer and
 * the bottom bar, and downloads through Aria after the storage permission.
 */
@Inverse("")
public class MusicSearchActivity extends BaseActivity<ActivityMusicSearchBinding> {
    /**
     * Owned by this screen and released in onDestroy; other classes reach it through
     * getMediaPlayer.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Bound to the main looper so updateRunnable touches the progress bar on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // One instance: the pause removes exactly the runnable that the start posted.
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once playback stops, so a pause or the end of a song ends
            // the loop without a removeCallbacks call.
            if (mediaPlayer.isPlaying()) {
                // getCurrentPosition is in milliseconds, so 12.5 s into a song sets 12500.
                binding.progressBar.setProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };
    /**
     * Set by MusicSearchActivity$2 when the detail reply opens the play dialog, and read through
     * getPlayDialog.
     */
    AlertDialog playDialog;
    /**
     * Null until play runs; the download card does nothing while it is null.
     */
    private String playingTarget;
    private String playingLabel;

    public static MediaPlayer getMediaPlayer(MusicSearchActivity activity) {
        return activity.mediaPlayer;
    }

    public static Handler getHandler(MusicSearchActivity activity) {
        return activity.handler;
    }

    public static Runnable getUpdateRunnable(MusicSearchActivity activity) {
        return activity.updateRunnable;
    }

    /**
     * Returns the same handler as getHandler; both names lead to one instance.
     */
    public static Handler getProgressHandler(MusicSearchActivity activity) {
        return activity.handler;
    }

    /**
     * Same runnable as getUpdateRunnable, so removing it by either name stops the one loop.
     */
    public static Runnable getProgressRunnable(MusicSearchActivity activity) {
        return activity.updateRunnable;
    }

    public static AlertDialog getPlayDialog(MusicSearchActivity activity) {
        return activity.playDialog;
    }

    public static String stringDecrypt(String encryptedText, int seed) {
        return "";
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.textInputLayout.setEndIconMode(com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM);
        binding.textInputLayout.setEndIconDrawable(R.drawable.svg_ic_music_big);
        binding.textInputLayout.setEndIconOnClickListener(v -> showTagDialog());
        binding.textInputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(String.valueOf(binding.textInputEditText.getText()));
                return true;
            }
            return false;
        });
        // Downloads what play last chose, using the label as the file name.
        binding.downCard.setOnClickListener(v -> {
            if (playingTarget != null) {
                downMusic(playingLabel, playingTarget);
            }
        });
        // The first page is the sources' list, shown through the result handler with the transition.
        HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
        request.url = stringDecrypt("", 22);
        request.build().enqueue(new MusicSearchActivity$5(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one onOptionsItemSelected checks to open the link dialog.
        menu.add(0, 1, 0, stringDecrypt("", 21)).setIcon(R.drawable.svg_ic_music_big).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            showLinkDialog();
            return true;
        }
        // Any other id is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /** Searches the sources for the text; an empty text is refused. */
    public void search(String query) {
        // Whitespace-only text counts as empty, so '   ' is refused here.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            Toast.makeText(context, stringDecrypt("", 23), Toast.LENGTH_SHORT).show();
            return;
        }
        CommonUtils.hideKeyboard(context, binding.textInputEditText);
        HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
        // The query is trimmed and then encoded, so '  hello world ' is sent as 'hello%20world'.
        request.url = stringDecrypt("", 24) + Uri.encode(query.trim());
        request.build().enqueue(new MusicSearchActivity$6(this));
    }

    /** Asks the source for the song's details; the reply opens the play dialog and starts playback. */
    public void play(String target, String label) {
        // Stored before the request so the download card acts on this song even if the detail
        // reply fails.
        playingTarget = target;
        playingLabel = label;
        HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
        request.url = stringDecrypt("", 25) + target;
        request.build().enqueue(new MusicSearchActivity$2(this, target, label));
    }

    /** Downloads the song to the music folder once the storage permission is granted. */
    public void downMusic(String name, String url) {
        StoragePaths.requestStoragePermission(this, activity -> {
            // Runs only once the storage permission callback fires. Path separators in the name
            // become underscores, so a name 'AC/DC' gives the file 'AC_DC' plus the suffix in the
            // music folder instead of a subfolder, and a null name becomes 'null'.
            Aria.download(activity).load(url).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(name)
                    .setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.MUSIC_DIR
                            + String.valueOf(name).replace('/', '_').replace('\\', '_') + stringDecrypt("", 26))
                    .create();
            Snackbar snackbar = Snackbar.make(binding.getRoot(), stringDecrypt("", 27), Snackbar.LENGTH_SHORT);
            // Anchored to the bottom bar so the snackbar shows above it rather than over it.
            snackbar.setAnchorView(binding.bottom);
            snackbar.show();
        });
    }

    private void showLinkDialog() {
        DialogEditBinding dialogBinding = DialogEditBinding.inflate(getLayoutInflater());
        // Buttons get null listeners here and are wired after the dialog shows, so a click does
        // not close the dialog unless the handler does.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(stringDecrypt("", 28), null)
                .setNegativeButton(stringDecrypt("", 29), null)
                .create();
        dialog.setTitle(stringDecrypt("", 30));
        dialog.setOnShowListener(new MusicSearchDialogListener(dialog, this, dialogBinding));
        dialog.show();
    }

    private void showTagDialog() {
        DialogEditMusicBinding dialogBinding = DialogEditMusicBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(stringDecrypt("", 31), null)
                .setNegativeButton(stringDecrypt("", 32), null)
                .create();
        dialog.setTitle(stringDecrypt("", 33));
        dialog.setOnShowListener(new EditDialogShowListener(this, dialog, dialogBinding, 0));
        dialog.show();
    }

    /** The link dialog is on screen: its text watcher and its buttons. */
    public static void onDialogShow(MusicSearchActivity activity, AlertDialog dialog, DialogEditBinding binding, DialogInterface dialogInterface) {
        binding.textInputEditText.addTextChangedListener(new MusicSearchActivity$8(binding));
        // Replacing the button listener after show keeps the dialog open when onDialogConfirm
        // rejects blank text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MusicDialogClickListener(dialog, activity, binding));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DialogClickListener3(dialog, 0));
    }

    /** The link dialog's confirm: the link is sent, and the reply lists the sources it matches. */
    public static void onDialogConfirm(MusicSearchActivity activity, DialogEditBinding binding, AlertDialog dialog, View view) {
        String link = String.valueOf(binding.textInputEditText.getText());
        // A blank link sets an error on the field and keeps the dialog open; only non-blank input
        // closes it and sends the trimmed link.
        if (TextUtils.isEmpty(link.trim())) {
            binding.textInputLayout.setError(stringDecrypt("", 34));
            return;
        }
        dialog.dismiss();
        HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(activity.context);
        request.url = stringDecrypt("", 35) + link.trim();
        // The untrimmed link is passed on to MusicSearchActivity$1, while the request carries the
        // trimmed one.
        request.build().enqueue(new MusicSearchActivity$1(activity, link));
    }

    public static void onSearchDialogClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissSearchDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /** The tag dialog is on screen: its text watcher, its buttons and the request for its tags. */
    public static void onEditDialogShow(MusicSearchActivity activity, AlertDialog dialog, DialogEditMusicBinding binding, DialogInterface dialogInterface) {
        binding.textInputEditText.addTextChangedListener(new MusicSearchActivity$4(binding));
        // The tag dialog starts with whatever is in the main search field.
        binding.textInputEditText.setText(activity.binding.textInputEditText.getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CopyClickListener(dialog, activity, binding));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ActivityClickRouter(dialog, 7));
        // Unlike the other requests, this one is built without showLoadingAndCreate, so no loading
        // dialog appears while the tags load.
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 36);
        // The reply goes to MusicSearchActivity$10 with the dialog, activity and binding.
        request.build().enqueue(new MusicSearchActivity$10(dialog, activity, binding));
    }

    /** The tag dialog's confirm: its text becomes the search. */
    public static void saveMusicEdit(MusicSearchActivity activity, DialogEditMusicBinding binding, AlertDialog dialog, View view) {
        String text = String.valueOf(binding.textInputEditText.getText());
        // Blank text sets a field error and keeps the dialog open; the search field is only
        // changed for non-blank text.
        if (TextUtils.isEmpty(text.trim())) {
            binding.textInputLayout.setError(stringDecrypt("", 37));
            return;
        }
        dialog.dismiss();
        applyFilter(activity.binding.textInputEditText, text);
    }

    /** Puts the keyword into the search field and runs the search from there. */
    public static void applyFilter(EditText target, String keyword) {
        target.setText(keyword);
        // Fires the listener set in initActivity, so this search goes through the same empty check
        // and keyboard hiding as a typed search.
        target.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Lists the song's details from the play reply. */
    public static void showResults(MusicSearchActivity activity, HashMap params, HashMap<String, String> data) {
        StringBuilder text = new StringBuilder();
        // A null detail map gives an empty message; each entry becomes one 'key, separator, value'
        // line, and trim drops the final newline.
        if (data != null) {
            for (Object o : data.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                text.append(entry.getKey()).append(stringDecrypt("", 38)).append(entry.getValue()).append('\n');
            }
        }
        // The title comes from one entry of params, and String.valueOf shows 'null' when it is
        // missing.
        CommonUtils.showAlertDialog(activity, String.valueOf(params.get(stringDecrypt("", 39))), text.toString().trim());
    }

    @Override
    protected void onDestroy() {
        // The progress loop is stopped before release, since isPlaying on a released player throws
        // IllegalStateException.
        handler.removeCallbacks(updateRunnable);
        mediaPlayer.release();
        super.onDestroy();
    }
}
