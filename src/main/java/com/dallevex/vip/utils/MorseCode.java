/*
 * Converts both ways between text and Morse using two parallel tables, where the character at
 * index i of CHARS is encoded by CODES[i]. A reverse map built once at class load serves decoding.
 */
package com.dallevex.vip.utils;

import java.util.HashMap;

/**
 * International Morse code: letters, digits and punctuation, letters separated by a space and
 * words by " / ".
 */
public class MorseCode {
    /**
     * Only upper-case letters appear here, which is why textToMorse upper-cases its input first.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?'!/()&:;=+-_\"$@";
    private static final String[] CODES = {
            ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
            "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----.",
            ".-.-.-", "--..--", "..--..", ".----.", "-.-.--", "-..-.", "-.--.", "-.--.-", ".-...",
            "---...", "-.-.-.", "-...-", ".-.-.", "-....-", "..--.-", ".-..-.", "...-..-", ".--.-."};
    /**
     * Filled from the two tables in the static block below, so each code maps back to exactly one
     * character.
     */
    private static final HashMap<String, Character> DECODE = new HashMap<>();

    static {
        for (int i = 0; i < CODES.length; i++) {
            DECODE.put(CODES[i], CHARS.charAt(i));
        }
    }

    /** Characters without a code are dropped. */
    public String textToMorse(String text) {
        StringBuilder out = new StringBuilder();
        // An empty or all-blank input yields one empty word, no letters and so an empty result.
        for (String word : text.trim().toUpperCase().split("\\s+")) {
            StringBuilder letters = new StringBuilder();
            for (char c : word.toCharArray()) {
                int index = CHARS.indexOf(c);
                if (index >= 0) {
                    // "Hi 5" runs through here as "HI" and then "5", giving ".... .. / .....".
                    letters.append(letters.length() > 0 ? " " : "").append(CODES[index]);
                }
            }
            // A word with no codable characters is left out entirely, so no empty " / " segment
            // appears.
            if (letters.length() > 0) {
                out.append(out.length() > 0 ? " / " : "").append(letters);
            }
        }
        return out.toString();
    }

    /** Throws IllegalArgumentException on a sequence that is no Morse letter. */
    public String morseToText(String morse) {
        StringBuilder out = new StringBuilder();
        // Slashes with any spacing around them separate words, so ".... ../....." decodes the same
        // as ".... .. / .....".
        for (String word : morse.trim().split("\\s*/\\s*")) {
            // Every word after the first gets a space, even an empty one, so "A / / B" in Morse
            // decodes to two spaces between the letters.
            if (out.length() > 0) {
                out.append(' ');
            }
            for (String code : word.trim().split("\\s+")) {
                // Skips the empty piece that splitting an empty word gives.
                if (code.isEmpty()) continue;
                Character c = DECODE.get(code);
                if (c == null) {
                    throw new IllegalArgumentException(code);
                }
                out.append(c);
            }
        }
        return out.toString();
    }
}
