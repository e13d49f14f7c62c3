/*
 * Handles two kinds of click, chosen by a selector. Selector 0 toggles a MediaPlayer between
 * playing and paused for the music search screen, starting or stopping the periodic UI update on
 * the screen's Handler and swapping the play button icon. Any other selector opens a URL read from
 * the app config in an external viewer, and dismisses the given dialog only if launching fails.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.AppConfig;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityMusicSearchBinding;
import com.dallevex.vip.utils.DialogHelper;

import com.dallevex.vip.ConfigKeys;

public final  class MusicPlayClickListener implements View.OnClickListener {
    public final Object target;
    public final Object extra;
    public final int selector;

    public MusicPlayClickListener(int selector, Object target, Object extra) {
        this.selector = selector;
        this.target   = target;
        this.extra    = extra;
    }

    @Override
    public final void onClick(View view) {
        // For selector 0 the target is a playback handler and the extra is the MediaPlayer; for
        // any other value the target is an activity and the extra is an AlertDialog.
        switch (selector) {

            case 0: {
                MusicPlaybackHandler handler = (MusicPlaybackHandler) target;
                handler.getClass();
                MediaPlayer mediaPlayer = (MediaPlayer) extra;
                // The isPlaying state picks the branch: if playing, the player pauses and the icon
                // shows play; if not, it starts and the icon shows stop.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    MusicSearchActivity musicSearchActivity = handler.owner.outer;
                    // removeCallbacks only matches a posted runnable if getUpdateRunnable returns
                    // the same instance that post received.
                    MusicSearchActivity.getHandler(musicSearchActivity).removeCallbacks(MusicSearchActivity.getUpdateRunnable((MusicSearchActivity) musicSearchActivity));
                    musicSearchActivity.binding.play.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer.start();
                    MusicSearchActivity musicSearchActivity = handler.owner.outer;
                    // Posting the update runnable restarts the periodic UI refresh, which the
                    // pause branch cancels.
                    MusicSearchActivity.getHandler(musicSearchActivity).post(MusicSearchActivity.getUpdateRunnable(musicSearchActivity));
                    musicSearchActivity.binding.play.setImageResource(R.drawable.stop);
                }
                return;
            }
            default: {
                Activity activity = (BaseActivity) target;
                try {
                    Intent intent = new Intent();
                    intent.setAction(DialogHelper.decodeHexXor("7d4a4f535843480f02425f544e5f1f0a4752584344053d5a4957"));
                    // The URL is read from the app config each time the button is clicked.
                    String url = AppConfig.getStringValue(ConfigKeys.ConfigKey.OPEN_URL);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ((AlertDialog) extra).dismiss();
                    return;
                }
            }
        }
    }
}
