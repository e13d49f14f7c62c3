/*
 * Empty marker interface, installed in Hilt's ActivityComponent as a generated entry point.
 */
package com.dallevex.vip.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface HiltEntryPoint2 {
}
