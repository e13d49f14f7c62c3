/*
 * Keeps ArrayList<String> as a full generic type, so Gson can read JSON arrays into string lists
 * even though generic types are erased at runtime.
 */
package com.dallevex.vip.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
