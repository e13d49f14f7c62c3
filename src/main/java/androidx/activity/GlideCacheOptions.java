package androidx.activity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The optimizer's outline of the option tail that the lists put on each Glide load (an app
 * helper, not androidx's): cache both the source and the resized image.
 */
public final class GlideCacheOptions {

    public static <T> RequestBuilder<T> cacheAll(RequestBuilder<T> builder) {
        return builder.diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
