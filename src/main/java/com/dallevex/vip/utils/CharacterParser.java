package com.dallevex.vip.utils;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into their pinyin (Latin letters, no tones, no spaces); other
 * characters pass through.
 */
public class CharacterParser {

    public static final CharacterParser instance = new CharacterParser();

    private Transliterator toLatin;

    public String convert(String text) {
        if (text == null) {
            return "";
        }
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin.transliterate(text).replace(" ", "");
    }
}
