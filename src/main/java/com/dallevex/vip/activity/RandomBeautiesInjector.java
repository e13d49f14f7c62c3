/*
 * Sets the inverseAspect field of RandomBeautiesActivity to the given RouteLauncher, the field
 * injection that Dagger-generated code performs. The annotation names the field being written.
 */
package com.dallevex.vip.activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

// dagger synthetic
@DaggerGenerated
@QualifierMetadata
public final class RandomBeautiesInjector {
    @InjectedFieldSignature("com.dallevex.vip.activity.RandomBeautiesActivity.inverseAspect")
    public static void injectInverseAspect(RandomBeautiesActivity randomBeautiesActivity, com.dallevex.vip.RouteLauncher routeLauncher) {
        randomBeautiesActivity.inverseAspect = routeLauncher;
    }
}
