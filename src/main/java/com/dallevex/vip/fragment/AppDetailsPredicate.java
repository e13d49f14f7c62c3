/*
 * Adapts AppListFragment.isRecentEntity to a raw Predicate. Each tested object is cast to
 * AppDetailsEntity before the check.
 */
package com.dallevex.vip.fragment;

import com.dallevex.vip.service.domain.AppDetailsEntity;

import java.util.function.Predicate;

public final class AppDetailsPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return AppListFragment.isRecentEntity((AppDetailsEntity) obj);
    }
}
