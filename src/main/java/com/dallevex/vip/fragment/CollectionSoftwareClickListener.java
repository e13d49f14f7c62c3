/*
 * Routes item clicks from an AppListAdapter to CollectionSoftwareFragment.showPermissionDialog,
 * along with the binding, adapter, clicked view, item and position.
 */
package com.dallevex.vip.fragment;

import android.view.View;

import com.dallevex.vip.adapter.AppListAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.FragmentHomeThreeBinding;
import com.dallevex.vip.service.domain.AppDetailsEntity;

public final class CollectionSoftwareClickListener implements BaseAdapter.OnItemDragListener {

    public final FragmentHomeThreeBinding binding;
    public final AppListAdapter adapter;
    public final CollectionSoftwareFragment fragment;

    public CollectionSoftwareClickListener(CollectionSoftwareFragment fragment, FragmentHomeThreeBinding binding, AppListAdapter adapter) {
        this.fragment = fragment;
        this.binding = binding;
        this.adapter = adapter;
    }

    /**
     * The item is cast to AppDetailsEntity, so the adapter must hold only that type or the click
     * throws ClassCastException.
     */
    @Override
    public void onItemClick(View view, int position, Object object) { fragment.showPermissionDialog(binding, adapter, view, (AppDetailsEntity) object, position); }

}
