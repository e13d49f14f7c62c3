/*
 * Runs once an Activity is handed to accept and queues a music download through the Aria library,
 * then shows a Snackbar. It cuts the download URL out of the response text stored in url. It
 * builds the target path under the storage root's music directory from two params entries and a
 * piece of parts[index]. All fields come from MusicSearchResultHandler, which passes itself as
 * owner so this class can reach the activity's views.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityMusicSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;

import java.util.HashMap;
import java.util.function.Consumer;

public final class MusicDownloadConsumer implements Consumer {
    public final String url;
    public final MusicSearchResultHandler owner;
    public final int index;
    public final String[] parts;
    public final HashMap params;

    public MusicDownloadConsumer(MusicSearchResultHandler owner, String url, HashMap params, String[] parts, int index) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.parts = parts;
        this.index = index;
    }

    @Override
    public final void accept(Object object) {
        Activity activity = (Activity) object;
        DownloadReceiver downloadReceiver = Aria.download(activity);
        // substringBetween takes the text between two markers. Both markers are decoded with
        // MusicSearchResultHandler.decryptString, as are the other literal pieces in this method.
        String extractedUrl = CommonUtils.substringBetween(this.url, MusicSearchResultHandler.decryptString("1c0d145b"), MusicSearchResultHandler.decryptString("63"));
        // ignoreCheckPermissions and ignoreFilePathOccupy tell Aria to skip its own permission
        // check and to go on even if the target path is already taken. setExtendField attaches a
        // decoded tag string to the task.
        HttpBuilderTarget httpBuilderTarget = downloadReceiver.load(extractedUrl).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(MusicSearchResultHandler.decryptString("807c26504139"));
        // 设置下载路径
        String basePath = StoragePaths.getRootPath() + StoragePaths.PathConstants.MUSIC_DIR + MusicSearchResultHandler.decryptString("46") + fileNamePart(this.params.get(MusicSearchResultHandler.decryptString("1a160b0323250602"))) + MusicSearchResultHandler.decryptString("44") + fileNamePart(this.params.get(MusicSearchResultHandler.decryptString("08190c17100d"))) + MusicSearchResultHandler.decryptString("47") + fileNamePart(CommonUtils.substringBetween(this.parts[this.index], MusicSearchResultHandler.decryptString("44"), MusicSearchResultHandler.decryptString("86593e")));
        // setFilePath must come before create, because create submits the task with whatever path
        // is set at that moment.
        httpBuilderTarget.setFilePath(basePath).create();
        // 显示Snackbar提示
        MusicSearchActivity$1 musicSearchActivity$1 = this.owner.owner;
        Snackbar snackBar = Snackbar.make(musicSearchActivity$1.activity.binding.getRoot(), MusicSearchResultHandler.decryptString("8c580f5e5b065465204f67325e5639695f0a526715754303"), Snackbar.LENGTH_LONG);
        // Anchoring to binding.bottom places the Snackbar above that view instead of covering it.
        snackBar.setAnchorView(musicSearchActivity$1.activity.binding.bottom);
        // MusicClickListener gets mode 0, the result handler and the activity that was passed to
        // accept.
        snackBar.setAction(MusicSearchResultHandler.decryptString("8c660e625134"), new MusicClickListener(0, this.owner, activity));
        snackBar.show();
    }

    /**
     * String.valueOf turns a missing (null) entry into the text "null" rather than failing. Both
     * separator kinds become underscores, so "AC/DC" becomes "AC_DC".
     */
    private static String fileNamePart(Object value) {
        return String.valueOf(value).replace('/', '_').replace('\\', '_');
    }
}
