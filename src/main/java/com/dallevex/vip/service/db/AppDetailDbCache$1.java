/*
 * Gson type token that keeps the generic type ArrayList<AppDetailsEntity> for parsing cached
 * lists.
 */
package com.dallevex.vip.service.db;

import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.service.domain.AppDetailsEntity;

import java.util.ArrayList;

class AppDetailDbCache$1 extends TypeToken<ArrayList<AppDetailsEntity>> {
    public AppDetailDbCache$1() {
    }
}
