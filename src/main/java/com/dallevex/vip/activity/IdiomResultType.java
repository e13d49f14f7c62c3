/*
 * Captures HashMap<String, Object> as a Gson type token for parsing idiom replies.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class IdiomResultType extends TypeToken<HashMap<String, Object>> {
	public IdiomResultType() {
	}
}
