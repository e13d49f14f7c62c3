/*
 * Gson type token capturing HashMap<String, Object> for generic map parsing.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AppDetailsActivity$14$1 extends TypeToken<HashMap<String, Object>> {
  public AppDetailsActivity$14$1() {
    super();
  }
}
