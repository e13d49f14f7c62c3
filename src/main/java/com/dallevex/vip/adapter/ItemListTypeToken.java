/*
 * Captures ArrayList<HashMap<String, Object>> as a runtime type, so Gson can deserialize into it.
 */
package com.dallevex.vip.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ItemListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public ItemListTypeToken() {
        super();
    }
}
