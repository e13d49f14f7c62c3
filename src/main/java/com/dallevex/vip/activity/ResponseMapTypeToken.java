/*
 * Gson type token for reading the top-level JSON reply into HashMap<String, Object>.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ResponseMapTypeToken extends TypeToken<HashMap<String, Object>> {}
