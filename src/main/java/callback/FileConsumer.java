package callback;

/**
 * Receives one result, such as a file that was just written.
 */
public interface FileConsumer {
    void accept(Object result);
}
