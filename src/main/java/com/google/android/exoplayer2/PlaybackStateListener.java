/*
 * Adapts one stored target to four callback interfaces, and each method casts target to its own
 * type. That type is a failable callable, a playback snapshot, a history or music-list screen, or
 * an activity applying window insets. Only onItemClick reads kind: 3 shows a history detail
 * dialog, and any other value forwards the click to the music list activity.
 */
package com.google.android.exoplayer2;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.internal.ViewUtils;
import com.dallevex.vip.activity.AtlasParseActivity;
import com.dallevex.vip.activity.HistoryActivity;
import com.dallevex.vip.activity.HistoryActivity$2;
import com.dallevex.vip.activity.MusicNetEaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.utils.CommonUtils;

import java.util.HashMap;

import org.apache.commons.lang3.function.FailableCallable;
import org.apache.commons.lang3.function.FailableSupplier;

public final class PlaybackStateListener implements ListenerSet.Event, ViewUtils.OnApplyWindowInsetsListener, BaseAdapter.ItemClickCallback, FailableSupplier {

    public final int kind;
    public final Object target;

    public PlaybackStateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs the stored callable and rethrows whatever it throws.
     */
    @Override
    public Object get() throws Throwable {
        FailableCallable callable = (FailableCallable) target;
        return callable.call();
    }

    @Override
    public void invoke(Object invokeObject) {
        PlaybackInfo playbackInfo = (PlaybackInfo) target;
        Player.Listener listener = (Player.Listener) invokeObject;

        // Only the state field of the snapshot is reported.
        listener.onPlaybackStateChanged(playbackInfo.playbackState);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        switch (kind) {
            case 3:
                HashMap<String, Object> item = (HashMap<String, Object>) data;
                HistoryActivity$2 callback = (HistoryActivity$2) target;

                // Fails early with NullPointerException if target is null.
                callback.getClass();
                String title = HistoryActivity$2.stringDecrypt("8f5d326c5c0e534327646030");

                HistoryActivity historyActivity = callback.this$0;
                // The message comes from the activity's own list at position, not from data, and
                // is trimmed; a missing entry shows as "null".
                CommonUtils.showAlertDialog(historyActivity, title
                        , String.valueOf(((HashMap) HistoryActivity.getListmap(historyActivity).get(position)).get(HistoryActivity$2.stringDecrypt("0c0f"))).trim());
                return;
            default:
                MusicNetEaseActivity.handleItemClick((MusicNetEaseActivity) target, view,
                        (HashMap<String, Object>) data, position);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding initialPadding) {
        // Inset handling is delegated to the activity, together with the view's initial padding.
        return AtlasParseActivity.applyDownInsets((AtlasParseActivity) target, view, windowInsets, initialPadding);
    }
}
