package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token that reads the reply object as a HashMap keyed by String.
 */
class AbbreviationActivity$2$1 extends TypeToken<HashMap<String, Object>> {
}
