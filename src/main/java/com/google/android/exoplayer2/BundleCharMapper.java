/*
 * Gathers several small, stateless callbacks in one class. It reads a character through a mapper
 * function, tells a player listener that a seek was processed, and forwards int-to-long conversion
 * and animation updates to static helpers. Its largest job is rebuilding a Tracks.Group from a
 * Bundle.
 */
package com.google.android.exoplayer2;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.internal.MultiViewUpdateListener;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

import org.apache.commons.lang3.function.FailableIntToLongFunction;

public final class BundleCharMapper implements ListenerSet.Event, Bundleable.Creator, com.google.android.exoplayer2.source.ufeafu638ufe95u62d_2.ufeddu628u640u642, MultiViewUpdateListener.Listener, FailableIntToLongFunction {

    /**
     * Reads the character at index and hands it to the mapper; an index outside 0 to length-1
     * makes charAt throw IndexOutOfBoundsException.
     */
    public static Object mapCharacter(CharSequence text, int index, u628ufea9u639ufea1.ufe9du645u62dufeaf_2 mapper) {
        CharSequence charSequence = text;
        int intValue = index;
        u628ufea9u639ufea1.ufe9du645u62dufeaf_2 function = mapper;

        return function.invoke(charSequence.charAt(intValue));
    }

    @Override
    public long applyAsLong(int value) {
        return FailableIntToLongFunction.ﺯﺵتﻝ(value);
    }

    @Override
    public void invoke(Object invokeObject) {
        ((Player.Listener) invokeObject).onSeekProcessed();
    }

    /**
     * Keys are numbers written in base 36, so 0, 1, 3 and 4 become "0", "1", "3" and "4".
     */
    @Override
    public Bundleable fromBundle(Bundle trackGroups) {
        final int i = 0;
        final int j = 1;
        final int m = 3;
        final int n = 4;
        Bundle bundle = trackGroups.getBundle(Integer.toString(i, Character.MAX_RADIX));
        // Throws NullPointerException at once when the outer bundle holds no nested group bundle
        // under "0".
        bundle.getClass();

        ArrayList<Bundle> parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(i, Character.MAX_RADIX));
        // A missing format list yields a group with no formats.
        ImmutableList<Format> formats = parcelableArrayList == null ? ImmutableList.of() : BundleableUtil.fromBundleList(Format.CREATOR, parcelableArrayList);
        String string = bundle.getString(Integer.toString(j, Character.MAX_RADIX), "");

        TrackGroup trackGroup = new TrackGroup(string, (Format[]) formats.toArray(new Format[0]));
        int[] originalSourceTrackIndices = trackGroups.getIntArray(Integer.toString(j, Character.MAX_RADIX));
        int trackCount = trackGroup.length;
        int[] intArray = new int[trackCount];
        // Absent indices default to zeros, one per track; for example, three formats give {0, 0,
        // 0}.
        if (originalSourceTrackIndices == null) {
            originalSourceTrackIndices = intArray;
        }
        boolean[] supportedSelections = trackGroups.getBooleanArray(Integer.toString(m, Character.MAX_RADIX));
        boolean[] booleanArray = new boolean[trackCount];
        // Likewise, absent support flags default to all false, one per track.
        if (supportedSelections == null) {
            supportedSelections = booleanArray;
        }
        // The flag under "4" is false when absent.
        return new Tracks.Group(trackGroup, trackGroups.getBoolean(Integer.toString(n, Character.MAX_RADIX), false), originalSourceTrackIndices, supportedSelections);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator, View view) {
        MultiViewUpdateListener.ﺵﺱﻭع(valueAnimator, view);
    }
}
