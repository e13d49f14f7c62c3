/*
 * Gson type token for a list of string-keyed maps, used to parse a refreshed page.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class RefreshListToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public RefreshListToken() {
    }
}
