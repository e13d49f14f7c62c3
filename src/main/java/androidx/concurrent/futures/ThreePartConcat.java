package androidx.concurrent.futures;

/**
 * The optimizer's outline of a three-part concatenation (an app helper, not androidx's).
 */
public final class ThreePartConcat {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
