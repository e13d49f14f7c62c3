/*
 * Gson type token that lets fromJson return ArrayList<String> for string lists.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ResponseListTypeToken extends TypeToken<ArrayList<String>> {}
