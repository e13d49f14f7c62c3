/*
 * Holds one target object and forwards whichever of four callback interfaces is called, casting
 * the target to the type that callback needs. A caller may use only the interface that matches the
 * object it passed in. Any other call throws ClassCastException.
 */
package com.google.android.exoplayer2;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.dallevex.vip.activity.AppListSearchActivity;
import com.dallevex.vip.activity.AvatarMakeActivity;

import org.apache.commons.lang3.Functions;
import com.google.android.exoplayer2.util.ListenerSet;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class LoadMoreResultRouter implements ListenerSet.Event, OnLoadMoreListener, ActivityResultCallback, Functions.FailableSupplier {
    /**
     * Set once. Its runtime type decides which of the four methods can run without a cast failure.
     */
    public final Object target;

    public LoadMoreResultRouter(Object obj) {
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        AvatarMakeActivity.onAvatarPicked((AvatarMakeActivity) this.target, (Uri) obj);
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onPlaybackParametersChanged(((PlaybackInfo) this.target).playbackParameters);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        AppListSearchActivity.dispatchLoadMore((AppListSearchActivity) this.target, refreshLayout);
    }

    @Override // org.apache.commons.lang3.Functions.FailableSupplier
    public final Object get() throws Throwable {
        return ((Functions.FailableCallable) this.target).call();
    }
}
