/*
 * Gson type token for HashMap<String, Object>, used for cached maps.
 */
package com.dallevex.vip.service.db;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AppDetailDbCache$2 extends TypeToken<HashMap<String, Object>> {
    public AppDetailDbCache$2() {
    }
}
