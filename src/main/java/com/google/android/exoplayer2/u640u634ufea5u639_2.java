package com.google.android.exoplayer2;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.dallevex.vip.activity.AppListSearchActivity;
import com.dallevex.vip.activity.AvatarMakeActivity;

import org.apache.commons.lang3.Functions;

/**
 * Holds one target. Each interface method casts it to its own type, so an instance works only for
 * the interface its target fits.
 */
public final class u640u634ufea5u639_2 implements com.google.android.exoplayer2.util.ufeddu641ufef1u647_2.ufeddu628u640u642, ufe99ufec5ufeabu637.ufeb5ufeb1ufeedu639_2, ActivityResultCallback, Functions.FailableSupplier {
    public final Object ﻝجﻭق;

    public u640u634ufea5u639_2(Object obj) {
        this.ﻝجﻭق = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        AvatarMakeActivity.onAvatarPicked((AvatarMakeActivity) this.ﻝجﻭق, (Uri) obj);
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onPlaybackParametersChanged(((u628ufe8fufec5u644_2) this.ﻝجﻭق).ﺯكعض);
    }

    @Override
    public final void ﺙلﺩج(ufee1u644u639u64a.ufe99u644ufea9u62c_2 refreshLayout) {
        AppListSearchActivity.invokeLoadMore((AppListSearchActivity) this.ﻝجﻭق, refreshLayout);
    }

    @Override // org.apache.commons.lang3.Functions.FailableSupplier
    public final Object get() throws Throwable {
        // Any Throwable thrown by call() propagates unchanged.
        return ((Functions.FailableCallable) this.ﻝجﻭق).call();
    }
}
