/*
 * Gson token for HashMap<String, Object>, the type argument surviving erasure via subclassing.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken3 extends TypeToken<HashMap<String, Object>> {
}
