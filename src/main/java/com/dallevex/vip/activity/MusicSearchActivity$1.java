/*
 * Handles a string response together with the query it was created with. It closes the progress
 * dialog and digs nested objects out of the JSON with the MusicSearchActivity$2$x type tokens.
 * When the nested list is present and non-empty, it collects one line per entry into
 * resultBuilder. It then checks the query for four constants, adding a label and a matching site
 * name for each one found, and shows the labels in a single-choice dialog whose positive button
 * goes to MusicSearchDialogClickListener. A JSON or null failure ends the method before any dialog
 * appears.
 */
package com.dallevex.vip.activity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicSearchActivity$1 extends ResponseConverter {
    /**
     * Assigned a new builder only when the parsed list is non-empty; otherwise it keeps its
     * earlier value, null on a fresh instance.
     */
    public StringBuilder resultBuilder;
    public final MusicSearchActivity activity;
    public final String query;

    public MusicSearchActivity$1(MusicSearchActivity activity, String query) {
        super(1);
        this.activity = activity;
        this.query = query;
    }

    // Decodes a hex string whose bytes are chained together with XOR.
    @SuppressWarnings("all")
    public static String decodeHexXor(String s) {
        // Each pair of lowercase hex digits becomes one byte, so an odd trailing character is
        // ignored and only the digits in the lookup string are recognised.
        try {
            final var arr = s.toCharArray();
            byte[] result = new byte[arr.length / 2];

            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ("0123456789abcdef".indexOf(arr[i * 2]) << 4 | ("0123456789abcdef".indexOf(arr[i * 2 + 1])));
            }
            // Each output byte is the previous output byte XOR the current input byte XOR the key,
            // and the first byte is XORed with 0x23. For input bytes 0x01, 0x02 this gives 0x22,
            // then 0x22 ^ 0x02 ^ 0x2d = 0x0d. Since every byte depends on the one before, one
            // wrong input byte changes all bytes after it.
            byte key = (byte) 45;
            byte prev = (byte) (result[0] ^ 0x23);
            result[0] = prev;
            for (int i = 1; i < result.length; i++) {
                prev = (byte) (prev ^ result[i] ^ key);
                result[i] = prev;
            }
            // The charset is given by name, which throws a checked exception; that is why the
            // catch is here.
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onSuccess(Object result) {
        // The converter must deliver a String; any other type throws ClassCastException, which the
        // catch below does not handle.
        String s = (String) result;
        final String content = query;
        // The progress dialog is closed before parsing, so it closes even when parsing fails.
        CommonUtils.dismissDialog();
        try {
            // Gson returns null for empty input, and the next dataMap.get then throws a
            // NullPointerException that the catch absorbs.
            HashMap<String, Object> dataMap=new Gson().fromJson(s, new MusicSearchActivity$2$1().getType());
            // Serialising the nested value and parsing it again with its own token yields a
            // HashMap; Gson otherwise gives nested objects its own map type, and the cast would
            // fail.
            HashMap<String, Object> map = new Gson().fromJson(new Gson().toJson(dataMap.get(decodeHexXor("47283838"))), new MusicSearchActivity$2$2().getType());
            // titleMap is not read here; it is passed to the positive-button listener below.
            HashMap<String, Object> titleMap = new Gson().fromJson(new Gson().toJson((map.get(decodeHexXor("50312c24232a2524")))), new MusicSearchActivity$2$3().getType());
            // String.valueOf turns a missing value into "null", so a missing key still enters this
            // branch. Gson then parses "null" to null, arr.size() throws, and the catch ends the
            // whole method without showing the dialog.
            if (!String.valueOf(map.get(decodeHexXor("4f333c2228372a"))).equals(decodeHexXor("4d36342d"))) {
                ArrayList<HashMap<String, Object>> arr = new Gson().fromJson(new Gson().toJson(map.get(decodeHexXor("4f333c2228372a"))), new MusicSearchActivity$2$4().getType());
                if (arr.size() != 0) {
                    resultBuilder = new StringBuilder();
                    for (int i = 0; i < arr.size(); i++) {
                        // The value is parsed as a double, cut to an int, then scaled to
                        // milliseconds: "12.75" gives 12, then 12000. A missing or non-numeric
                        // value throws NumberFormatException, and that entry is skipped.
                        final String duration;
                        try {
                            duration = CommonUtils.formatDuration(Long.parseLong(String.valueOf((int) Double.parseDouble(String.valueOf(((HashMap<String, Object>) arr.get(i)).get(decodeHexXor("57302925")))) * 1000)));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            continue;
                        }
                        // Each kept entry appends, in order, a constant prefix, the formatted
                        // duration, a constant separator, another field of the entry and a
                        // constant terminator. A missing field is appended as the text "null".
                        resultBuilder.append(decodeHexXor("78")).append(duration)
                                .append(decodeHexXor("0d332d40")).append(((HashMap<String, Object>) arr.get(i)).get(decodeHexXor("4f282a260418263627"))).append(decodeHexXor("29"));
                    }
                }
            }
            // The two lists grow in step, so index i of the labels matches index i of the site
            // names. Both are later passed to the dialog listener.
            ArrayList<String> titleArr = new ArrayList<>();
            ArrayList<String> siteNameList = new ArrayList<>();
            // The four checks are independent and run in a fixed order, so a query can add zero to
            // four items. With none, the dialog still opens, with an empty item list.
            if (content.contains(decodeHexXor("112f2d2d"))) {
                // The label is a constant prefix, the part of the query between two constant
                // markers, and a constant suffix.
                titleArr.add(decodeHexXor("c55c1a6b463f9f6627202fa17e19") + CommonUtils.substringBetween(content, decodeHexXor("4126302b3e383c72252f2d2d31672430322138637127202f6272373e3272"), decodeHexXor("41")) + decodeHexXor("41a07e18"));
                siteNameList.add(decodeHexXor("112f2d2d762027202f"));
            }
            if (content.contains(decodeHexXor("102c2f"))) {
                titleArr.add(decodeHexXor("cb731e4d5b3f816d306ef17e19") + CommonUtils.substringBetween(content, decodeHexXor("4126302b3e383c72242c2f31672430322138637a306e3272373e3272"), decodeHexXor("41")) + decodeHexXor("41a07e18"));
                siteNameList.add(decodeHexXor("102c2f762b306e"));
            }
            if (content.contains(decodeHexXor("122e27"))) {
                titleArr.add(decodeHexXor("ca6f1e505b3f816d306ef17e19") + CommonUtils.substringBetween(content, decodeHexXor("4126302b3e383c72262e2739672430322138637a306e3272373e3272"), decodeHexXor("41")) + decodeHexXor("41a07e18"));
                siteNameList.add(decodeHexXor("122e277e2b306e"));
            }
            if (content.contains(decodeHexXor("422d2f"))) {
                titleArr.add(decodeHexXor("c57e194b5f3d85612d2fa17e19") + CommonUtils.substringBetween(content, decodeHexXor("4126302b3e383c7223213967243032213863762d2f6272373e3272"), decodeHexXor("41")) + decodeHexXor("41a07e18"));
                siteNameList.add(decodeHexXor("17217e272d2f"));
            }
            // toArray with a zero-length array returns a new array sized to the list.
            String[] list3 = titleArr.toArray(new String[0]);
            // Checked index 0 preselects the first label. The item listener is null, and the
            // positive listener gets this handler, the site names, titleMap and the labels.
            AlertDialog dialog = new MaterialAlertDialogBuilder(activity.context)
                    .setPositiveButton(decodeHexXor("c7711e4e782d"), new MusicSearchDialogClickListener(this, siteNameList, titleMap, list3))
                    .setNegativeButton(decodeHexXor("c647345d7d13"), null)
                    .setSingleChoiceItems(list3, 0, null)
                    .create();
            dialog.setTitle(decodeHexXor("ca5b017671316c442442400f"));
            dialog.show();
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // On failure the progress dialog is only closed; no message or dialog is shown.
        CommonUtils.dismissDialog();
    }
}
