/*
 * Gson type token for a string-keyed map, also identical to MapTypeToken.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MapTypeToken3 extends TypeToken<HashMap<String, Object>> {
}
