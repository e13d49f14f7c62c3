/*
 * Feeds a value to one of two handlers. Kind 0 passes an AlertDialog to
 * HomeIconActivity.checkAndDismiss, and any other kind passes an AppDetailsEntity to
 * AppListFragment.applyCacheInfo. The caller must supply a value of the type that the kind
 * expects.
 */
package com.dallevex.vip.activity;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.fragment.AppListFragment;
import com.dallevex.vip.service.domain.AppDetailsEntity;

import java.util.function.Consumer;

// synthetic dispatcher
public final class ConsumerDispatcher implements Consumer {
    public final int kind;
    public final Object target;

    public ConsumerDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void accept(Object val) {
        if (kind == 0) {
            ((HomeIconActivity)target).checkAndDismiss((AlertDialog)val);
        } else {
            ((AppListFragment)target).applyCacheInfo((AppDetailsEntity)val);
        }
    }
}
