/*
 * Subclassing TypeToken lets Gson read the HashMap<String, String> type argument at runtime.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MainWorkTypeToken extends TypeToken<HashMap<String, String>> {
    public MainWorkTypeToken() {
    }
}
