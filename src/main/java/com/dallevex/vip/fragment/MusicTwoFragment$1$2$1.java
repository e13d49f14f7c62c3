/*
 * Gson type token: a JSON object read as a string-keyed HashMap.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicTwoFragment$1$2$1 extends TypeToken<HashMap<String, Object>> {
}
