/*
 * Sorts channel rows by comparing the string found under one key in each row's map.
 */
package com.dallevex.vip.utils;

import com.dallevex.vip.activity.IptvActivity;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders channel rows by their sort letter: "@" first, "#" (no letter) last, the rest A-Z.
 */
public class PriorityMapComparator implements Comparator<HashMap<String, Object>> {

    private static final String KEY = IptvActivity.stringDecrypt("", 28);

    @Override
    public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
        // A missing value becomes the text "null" through String.valueOf and is then compared like
        // any other letter.
        String a = String.valueOf(o1.get(KEY));
        String b = String.valueOf(o2.get(KEY));
        if (a.equals(b)) {
            return 0;
        }
        // "@" against "B" gives -1 here, and "B" against "#" also gives -1; two plain letters such
        // as "A" and "C" reach compareTo below.
        if (a.equals("@") || b.equals("#")) {
            return -1;
        }
        if (a.equals("#") || b.equals("@")) {
            return 1;
        }
        return a.compareTo(b);
    }
}
