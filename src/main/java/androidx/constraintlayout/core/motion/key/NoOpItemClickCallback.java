package androidx.constraintlayout.core.motion.key;

import android.view.View;

import com.dallevex.vip.base.BaseAdapter;

/**
 * The optimizer's one copy of the empty item-click lambda that several lists share (an app class,
 * not constraintlayout's): a click on such an item does nothing.
 */
public final class NoOpItemClickCallback implements BaseAdapter.ItemClickCallback {
    @Override
    public void onItemClick(View view, int position, Object item) {
    }
}
