/*
 * String predicate that delegates to HomeTwoAdapter.isNotInList with the list captured at
 * construction; a non-String input fails the cast.
 */
package com.dallevex.vip.adapter;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class ListContainsPredicate implements Predicate
{
    public final ArrayList list;
    public ListContainsPredicate(ArrayList l)
    {
        list = l;
    }
    @Override
    public final boolean test(Object o)
    {
        return HomeTwoAdapter.isNotInList((String) o, list);
    }
}
