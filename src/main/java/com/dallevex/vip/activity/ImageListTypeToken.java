/*
 * Captures the full generic type of a list of string-keyed maps, so Gson can rebuild that exact
 * shape.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ImageListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
