/*
 * Gson type token for string-to-string maps, used to parse request headers.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ShortVideoActivity$2 extends TypeToken<HashMap<String, String>> {
    public ShortVideoActivity$2() {}
}
