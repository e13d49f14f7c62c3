package androidx.concurrent.futures;

/**
 * The optimizer's outline of {@code builder.append(first).append(second).toString()} (an app
 * helper, not androidx's).
 */
public final class u628ufe99u630u646_2 {

    public static String ثيغه(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
