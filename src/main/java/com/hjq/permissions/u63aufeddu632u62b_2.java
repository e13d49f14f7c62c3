package com.hjq.permissions;

/** The sound-level meter's smoothing state: the shown level and its last step. */
public final class u63aufeddu632u62b_2 {
    public static float ﻝبـق;
    public static float ﺯﺵتﻝ;
}
