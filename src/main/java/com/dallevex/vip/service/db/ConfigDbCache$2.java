/*
 * Gson type token for a list of maps, used when the default is a list.
 */
package com.dallevex.vip.service.db;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ConfigDbCache$2 extends TypeToken<ArrayList<HashMap<?, ?>>> {
    public ConfigDbCache$2() {
    }
}
