/*
 * Gson type token for reading a JSON array of string-keyed, insertion-ordered maps.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class TwoListTypeToken
        extends TypeToken<ArrayList<LinkedHashMap<String, Object>>> {
    public TwoListTypeToken() {
    }
}
