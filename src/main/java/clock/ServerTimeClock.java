package clock;

/**
 * The time source the start-up notice compares with its configured date.
 */
public final class ServerTimeClock {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
