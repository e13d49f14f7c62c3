package androidx.concurrent.futures;

/**
 * The optimizer's outline of a parse line's request: the line's address followed by the page
 * address (an app helper, not androidx's).
 */
public final class ufeddu628u640u642 {

    public static String بﺙذن(String api, String url) {
        return api + url;
    }
}
