/*
 * Carries the HashMap<String, Object> type for Gson when ImageUrlCallback parses the response
 * body.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringObjectMapType
        extends TypeToken<HashMap<String , Object>> {
    public StringObjectMapType() {
    }
}
