/*
 * Adapts OneFragment.compareByCreateTime to a raw Comparator for sorting AppDetailsEntity items;
 * any other element type throws ClassCastException.
 */
package com.dallevex.vip.fragment;

import com.dallevex.vip.service.domain.AppDetailsEntity;

import java.util.Comparator;

public final class AppDetailsComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {return OneFragment.compareByCreateTime((AppDetailsEntity) object1, (AppDetailsEntity) object2);}

}
