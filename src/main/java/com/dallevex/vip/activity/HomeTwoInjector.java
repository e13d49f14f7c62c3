/*
 * Hilt entry point installed in the activity component, through which Hilt performs member
 * injection on a HomeTwoActivity.
 */
package com.dallevex.vip.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface HomeTwoInjector {
  void inject(HomeTwoActivity activity);
}
