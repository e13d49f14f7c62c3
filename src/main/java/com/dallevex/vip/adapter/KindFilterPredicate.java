/*
 * Predicate whose test depends on kind. Kind 0 passes a string to HomeTwoAdapter.isNotInListAlt
 * with the captured list.
 */
package com.dallevex.vip.adapter;

import java.util.ArrayList;
import java.util.function.Predicate;

import org.apache.commons.lang3.compare.ComparableUtils;

public final class KindFilterPredicate implements Predicate
{
    public final int kind;
    public final Object arg;
    public KindFilterPredicate(Object a, int k)
    {
        kind = k;
        arg = a;
    }
    @Override
    public final boolean test(Object o)
    {
        switch (kind)
        {
            case 0:
                return HomeTwoAdapter.isNotInListAlt((String) o, (ArrayList) arg);
            default:
                // With arg 5, test(7) and test(5) are true and test(3) is false, since
                // ComparableUtils.ge checks the tested value is at least arg.
                return ComparableUtils.ge((Comparable) arg).test((Comparable) o);
        }
    }
}
