/*
 * Tests items with one of two checks chosen by kind. Kind 0 compares an AppDetailsEntity against
 * an AppDetailsActivity, and any other kind compares it against the AppDetailsEntity held as
 * target. Both checks are static methods given the target and the item, so the predicate keeps no
 * state beyond these two fields.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.fragment.CollectionSoftwareFragment;
import com.dallevex.vip.service.domain.AppDetailsEntity;

import java.util.function.Predicate;

// synthetic dispatcher
public final class PredicateDispatcher implements Predicate {
    public final int kind;
    public final Object target;

    public PredicateDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final boolean test(Object item) {
        if (kind == 0) {
            return AppDetailsActivity.isDifferentApp((AppDetailsActivity)target, (AppDetailsEntity)item);
        }
        return CollectionSoftwareFragment.isDifferentEntity((AppDetailsEntity)target, (AppDetailsEntity)item);
    }
}
