/*
 * Gson type token for HashMap<String, Object>; the callback uses it to retype the nested object
 * taken from the reply.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AvatarOneActivity$1$2 extends TypeToken<HashMap<String, Object>> {}
