package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token that lets JSON objects deserialize into a HashMap<String, Object>.
 */
class DictionaryActivity$2$1 extends TypeToken<HashMap<String, Object>> {
  public DictionaryActivity$2$1() {
    super();
  }
}
