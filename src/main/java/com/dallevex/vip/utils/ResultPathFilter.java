package com.dallevex.vip.utils;

import com.dallevex.vip.ConfigKeys;

import java.util.function.Predicate;

/**
 * Which options the choice dialog lists: every declared one.
 */
public final class ResultPathFilter implements Predicate<ConfigKeys.MediaType> {

    @Override
    public boolean test(ConfigKeys.MediaType type) {
        return type != null;
    }
}
