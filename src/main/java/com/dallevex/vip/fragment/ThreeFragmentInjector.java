package com.dallevex.vip.fragment;

import components.FragmentScopeComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point, installed in FragmentScopeComponent, that injects ThreeFragment instances.
 */
@InstallIn(FragmentScopeComponent.class)
@GeneratedEntryPoint
public interface ThreeFragmentInjector {
    void injectThreeFragment(ThreeFragment fragment);
}
