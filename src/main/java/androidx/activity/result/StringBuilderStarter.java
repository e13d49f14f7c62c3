package androidx.activity.result;

/**
 * The optimizer's outline of {@code new StringBuilder().append(text)} (an app helper, not
 * androidx's).
 */
public final class StringBuilderStarter {

    public static StringBuilder startWith(String text) {
        return new StringBuilder().append(text);
    }
}
