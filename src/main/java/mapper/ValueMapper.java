package mapper;

import java.io.IOException;

/**
 * A function from one value to another that may fail with an IOException.
 */
public interface ValueMapper {
    Object apply(Object input) throws IOException;
}
