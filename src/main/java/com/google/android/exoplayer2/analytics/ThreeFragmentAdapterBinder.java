package com.google.android.exoplayer2.analytics;

import android.view.View;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.fragment.ThreeFragment;

import java.util.HashMap;

import org.apache.commons.lang3.function.FailableToIntBiFunction;

/**
 * Holds no state. Item clicks go straight to ThreeFragment.showItem.
 */
public final class ThreeFragmentAdapterBinder implements BaseAdapter.ItemClickCallback, FailableToIntBiFunction {
    @Override // org.apache.commons.lang3.function.FailableToIntBiFunction
    public int applyAsInt(Object u, Object t) {
        return FailableToIntBiFunction.ﻝبـق(u, t);
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public void dispatchItem(View p0, int p1, Object p2) {
        // The item must be a HashMap, and position moves from second to last argument.
        ThreeFragment.showItem(p0, (HashMap) p2, p1);
    }
}
