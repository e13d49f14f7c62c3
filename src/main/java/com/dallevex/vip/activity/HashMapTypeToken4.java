/*
 * Fixed HashMap<String, Object> type token, letting Gson deserialize into string-keyed maps.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken4 extends TypeToken<HashMap<String, Object>> {
}
