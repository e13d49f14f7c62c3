/*
 * Hilt entry point installed in the fragment component, through which ThreeFragment gets its
 * dependencies injected.
 */
package com.dallevex.vip.fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface ThreeFragmentInjector {
    void injectThreeFragment(ThreeFragment fragment);
}
