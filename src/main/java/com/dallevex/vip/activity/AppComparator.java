/*
 * Orders AppInfo objects for sorting by casting both arguments and delegating each comparison to
 * AppManagerActivity.compareApps.
 */
package com.dallevex.vip.activity;

import java.util.Comparator;

import model.AppInfo;

public final class AppComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        return AppManagerActivity.compareApps(((AppInfo) obj1), ((AppInfo) obj2));
    }
}
