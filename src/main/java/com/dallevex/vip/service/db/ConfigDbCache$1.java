/*
 * Gson type token for a HashMap, used when the default is a map.
 */
package com.dallevex.vip.service.db;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ConfigDbCache$1 extends TypeToken<HashMap<?, ?>> {
    public ConfigDbCache$1() {
    }
}
