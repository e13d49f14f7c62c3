package com.airbnb.lottie.utils;

/**
 * The app's string outlines (made by the optimizer, not Lottie's): trimming typed or fetched text,
 * and joining a URL or key with its part.
 */
public final class UrlTextOutlines {

    /** Text with its leading and trailing blanks removed. */
    public static String trimmed(String text) {
        return text.trim();
    }

    /** A URL typed into a text field, trimmed. */
    public static String trimmedTypedUrl(String text) {
        return text.trim();
    }

    /** The prefix that an id is appended to. */
    public static String asPrefix(String prefix) {
        return String.valueOf(prefix);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
