package com.dallevex.vip.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Empty entry point installed in the named component; it declares no accessors.
 */
@InstallIn(u639u643ufeedufed9.ufeddu628u640u642.class)
@GeneratedEntryPoint
public interface HiltEntryPoint2 {
}
