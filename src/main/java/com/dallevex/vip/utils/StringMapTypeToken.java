/*
 * Captures HashMap<String, String> so Gson can read that generic type at runtime.
 */
package com.dallevex.vip.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class  StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public StringMapTypeToken() {
    }
}
