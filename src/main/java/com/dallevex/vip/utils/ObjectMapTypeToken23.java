/*
 * Captures HashMap<String, Object> so Gson can read that generic type at runtime.
 */
package com.dallevex.vip.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ObjectMapTypeToken23 extends TypeToken<HashMap<String, Object>> {
}
