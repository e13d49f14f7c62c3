/*
 * Filters AppDetailsEntity values in one of two ways picked by caseIndex: index 0 defers to
 * AppDetailsActivity.isSameApp with the stored activity, and any other index treats the target as
 * a String to look for in the entity's getName_all().
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.service.domain.AppDetailsEntity;

import java.util.function.Predicate;

public final class AppDetailsFilter implements Predicate {

    public final int caseIndex;
    public final Object target;

    public AppDetailsFilter(Object target, int index) {
        caseIndex = index;
        this.target = target;
    }

    @Override
    public final boolean test(Object appDetailsEntity) {
        switch (caseIndex) {
            case 0:
                return AppDetailsActivity.isSameApp((AppDetailsActivity) target, (AppDetailsEntity) appDetailsEntity);
            default:
                // String.contains matches case-sensitively.
                return ((AppDetailsEntity) appDetailsEntity).getName_all().contains((String) target);
        }
    }
}
