/*
 * Dagger-generated helper that sets ThreeFragment's inverseAspect field to the given RouteLauncher
 * during member injection.
 */
package com.dallevex.vip.fragment;

import com.dallevex.vip.RouteLauncher;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ThreeFragmentInjector2 {
    @InjectedFieldSignature("com.dallevex.vip.fragment.ThreeFragment.inverseAspect")
    public static void injectInverseAspect(final ThreeFragment fragment, final RouteLauncher inverseAspect) {
        fragment.inverseAspect = inverseAspect;
    }
}
