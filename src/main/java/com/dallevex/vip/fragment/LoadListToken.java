/*
 * Gson type token for a list of string-keyed maps, used to parse a loaded page.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class LoadListToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public LoadListToken() {
    }
}
