package androidx.activity.result;

/**
 * The optimizer's outline of {@code new StringBuilder().append(text)} (an app helper, not
 * androidx's).
 */
public final class u628ufe99u630u646_2 {

    public static StringBuilder ﺯﺵتﻝ(String text) {
        return new StringBuilder().append(text);
    }
}
