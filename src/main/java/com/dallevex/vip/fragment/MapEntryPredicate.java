/*
 * Adapts TwoFragment.hasUrlPrefix to a raw Predicate, casting each tested element to Map.Entry.
 */
package com.dallevex.vip.fragment;

import java.util.Map;
import java.util.function.Predicate;

public final class MapEntryPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return TwoFragment.hasUrlPrefix((Map.Entry) obj);
    }
}
