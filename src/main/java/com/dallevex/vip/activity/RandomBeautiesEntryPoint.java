package com.dallevex.vip.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(u639u643ufeedufed9.ufeddu628u640u642.class)
@GeneratedEntryPoint
public interface RandomBeautiesEntryPoint {
    /**
     * The activity's generated component is cast to this interface to inject
     * RandomBeautiesActivity.
     */
    void injectRandomBeauties(RandomBeautiesActivity instance);
}
