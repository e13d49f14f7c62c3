/*
 * Gson type token for a string-keyed map, used to parse a refresh response body.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class RefreshMapToken extends TypeToken<HashMap<String, Object>> {
    public RefreshMapToken() {
    }
}
