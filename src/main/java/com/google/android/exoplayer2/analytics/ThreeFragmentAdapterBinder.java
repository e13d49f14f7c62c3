/*
 * A stateless adapter click callback that passes the clicked view, the item cast to HashMap and
 * the position to ThreeFragment.showItem. An item that is not a map throws ClassCastException.
 */
package com.google.android.exoplayer2.analytics;

import android.view.View;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.fragment.ThreeFragment;

import java.util.HashMap;

public final class ThreeFragmentAdapterBinder implements BaseAdapter.ItemClickCallback {
    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public void onItemClick(View p0, int p1, Object p2) {
        ThreeFragment.showItem(p0, (HashMap) p2, p1);
    }
}
