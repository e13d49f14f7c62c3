/*
 * Gson type token for Object, which lets Gson choose runtime types for other defaults.
 */
package com.dallevex.vip.service.db;

import com.google.gson.reflect.TypeToken;

class ConfigDbCache$3 extends TypeToken<Object> {
    public ConfigDbCache$3() {
    }
}
