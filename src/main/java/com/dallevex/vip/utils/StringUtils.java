/*
 * Small static checks where null counts as empty or absent instead of throwing.
 */
package com.dallevex.vip.utils;

/**
 * Null-safe string helpers used across the screens.
 */
public final class StringUtils {

    /** Returns value, or def when value is null. */
    public static Object nvl(Object value, Object def) {
        return value == null ? def : value;
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isEmpty(CharSequence cs) {
        // Only null or zero length count; a string of spaces is not empty.
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * Called with no arguments, the loop never runs and the result is false.
     */
    public static boolean isAnyEmpty(CharSequence... values) {
        for (CharSequence cs : values) {
            if (isEmpty(cs)) {
                return true;
            }
        }
        return false;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // Compares content across CharSequence types, so a StringBuilder holding "ab" equals the
        // String "ab"; two nulls are equal.
        return a == null ? b == null : b != null && a.toString().contentEquals(b);
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
