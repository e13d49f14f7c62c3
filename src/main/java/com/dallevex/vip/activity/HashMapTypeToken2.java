/*
 * Subclass keeping HashMap<String, Object> as a Gson-readable generic superclass type.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken2 extends TypeToken<HashMap<String, Object>> {
}
