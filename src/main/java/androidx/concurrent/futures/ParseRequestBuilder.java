package androidx.concurrent.futures;

/**
 * The optimizer's outline of a parse line's request: the line's address followed by the page
 * address (an app helper, not androidx's).
 */
public final class ParseRequestBuilder {

    public static String build(String api, String url) {
        return api + url;
    }
}
