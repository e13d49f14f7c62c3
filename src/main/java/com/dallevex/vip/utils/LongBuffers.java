package com.dallevex.vip.utils;

/**
 * A growable list of longs, as OkHttpSingleton.toByteArray reads it: the first size values are used.
 */
public final class LongBuffers {

    public static final class LongArrayList implements Cloneable {
        public long[] values = new long[0];
        public int size;
    }
}
