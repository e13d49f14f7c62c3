package com.google.android.material.color.utilities;

import com.dallevex.vip.ConfigKeys;

import java.util.function.Function;

/**
 * The optimizer's merged mapping lambdas (app code, not material's); case 3 gives a choice
 * option's key.
 */
public final class MediaTypeKeyMapper implements Function<Object, String> {
    public final int kind;

    public MediaTypeKeyMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(Object item) {
        return ((ConfigKeys.MediaType) item).key;
    }
}
