/*
 * Comparator that orders AppInfo items by delegating to AppManagerActivity.compareApps.
 */
package com.dallevex.vip.activity;

import model.AppInfo;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return AppManagerActivity.compareApps((AppInfo) a,
                (AppInfo) b);
    }
}
