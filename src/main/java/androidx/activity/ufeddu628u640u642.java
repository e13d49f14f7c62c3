package androidx.activity;

import com.bumptech.glide.RequestBuilder;

/**
 * The optimizer's outline of the option tail that the image lists put on each Glide request before
 * into(view). Which option it held can't be read from the callers, so the request passes unchanged.
 */
public final class ufeddu628u640u642 {
    public static <T> RequestBuilder<T> ﻝبـق(RequestBuilder<T> builder) {
        return builder;
    }
}
