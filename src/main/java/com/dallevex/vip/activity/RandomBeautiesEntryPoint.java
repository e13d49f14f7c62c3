/*
 * Hilt entry point installed in the activity component, through which HiltBaseActivity4 requests
 * injection of a RandomBeautiesActivity.
 */
package com.dallevex.vip.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface RandomBeautiesEntryPoint {
    void injectRandomBeauties(RandomBeautiesActivity instance);
}
