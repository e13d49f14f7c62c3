package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token that reads a JSON array as an ArrayList of strings.
 */
class AbbreviationActivity$2$2 extends TypeToken<ArrayList<String>> {
}
