/*
 * Runs one of three deferred jobs picked by kind. Kind 0 rebuilds the avatar grid, kind 1 enables
 * a button on the folder cleaning screen, and any other kind makes a KWebView load a fixed
 * address.
 */
package com.dallevex.vip.activity;

import androidx.activity.result.AvatarFrameItemClickCallback;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dallevex.vip.adapter.AvatarMakeAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityAvatarMakeBinding;
import com.dallevex.vip.widget.KWebView;

import java.util.Objects;

public final class AvatarRefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AvatarRefreshRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                AvatarMakeActivity$3 callback = (AvatarMakeActivity$3) target;
                AvatarMakeActivity activity = callback.activity;
                // The delayed transition begins before the adapter swap, so the layout change that
                // follows is animated.
                TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
                // Each run builds a fresh adapter from the activity's current avatar list, and its
                // item clicks go to a callback built from the same AvatarMakeActivity$3 with kind
                // 1.
                BaseAdapter adapter = new AvatarMakeAdapter(AvatarMakeActivity.getAvatarList(activity));
                adapter.setOnItemClickListener(new AvatarFrameItemClickCallback(callback, 1));
                activity.binding.rv.setAdapter(adapter);
                // requireNonNull throws if the RecyclerView has no adapter, but one was set on the
                // line before.
                Objects.requireNonNull(activity.binding.rv.getAdapter()).notifyDataSetChanged();
                return;
            }
            case 1: {
                ((FolderCleanActivity) target).binding.button1.setEnabled(true); // what FolderCleanActivity.enableStartButton does (private there)
                return;
            }
        }
        int mode = KWebView.mode;
        KWebView kWebView = (KWebView) target;
        // Any kind other than 0 or 1 reaches this branch and needs a KWebView target. The address
        // is the string returned by KWebView.decryptString.
        kWebView.loadUrl(KWebView.decryptString("291509090c0e0f05071a50530019141506475a150909202e13165a571c0f392204190f185311054a131a1b440712511512080616150444571c0f2f371716161504192f25332b183731121653115102071f55106c75736d59191e15092402071f7912050d59131a1b4407100c"));
    }
}
