package com.hjq.permissions;

/** The sound-level meter's smoothing state: the shown level and its last step. */
public final class DecibelSmoothingState {
    public static float shownLevel;
    public static float lastStep;
}
