/*
 * Gson type token for reading a map with string keys.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MapTypeToken extends TypeToken<HashMap<String, Object>> {
}
