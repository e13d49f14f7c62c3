package androidx.concurrent.futures;

/**
 * The optimizer's outline of {@code builder.append(first).append(second).toString()} (an app
 * helper, not androidx's).
 */
public final class StringBuilderFinisher {

    public static String appendBothToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
