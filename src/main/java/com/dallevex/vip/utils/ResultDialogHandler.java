/*
 * Handles a string response by parsing it as JSON and reading a field two objects deep. It then
 * shows a single-choice dialog whose options depend on which marker substrings that field
 * contains. Labels and keys are built in parallel lists, and the keys and parsed maps go to the
 * positive button's listener. Key names and texts are hex strings decoded by decryptString.
 * Success and failure both first dismiss a dialog through CommonUtils.
 */
package com.dallevex.vip.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResultDialogHandler extends ResponseConverter {
    public final Context context;
    public final Activity activity;
    public final ConstraintLayout layout;

    public ResultDialogHandler(Context context, Activity activity, ConstraintLayout layout) {
        super(1);
        this.context = context;
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Uses the same chained XOR scheme, with the seed and key taken from single characters. An
     * empty input fails on the first byte and, like any other exception, returns an empty string.
     */
    public static String decryptString(String encryptedString) {
        try {
            int len = encryptedString.length() / 2;
            char[] hexChars = encryptedString.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int h = "0123456789abcdef".indexOf(hexChars[2 * i]);
                int l = "0123456789abcdef".indexOf(hexChars[2 * i + 1]);
                bytes[i] = (byte) ((h << 4) | l);
            }
            byte key = "6".getBytes()[0]; // 0x36

            // XOR 解密
            byte previous = (byte) ("&".getBytes()[0] ^ bytes[0]); // 首字节与初始值异或

            bytes[0] = previous;
            // 应用异或运算进行解密
            for (int i = 1; i < len; i++) {
                previous = (byte) (previous ^ bytes[i] ^ key);
                bytes[i] = previous;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onSuccess(Object o) {
        String result = (String) o;
        Context context = this.context;
        CommonUtils.dismissDialog();
        // 解析JSON响应
        try {
            // Each nested value is serialized again with toJson and re-parsed so it can be read as
            // a HashMap. A missing key makes the next get throw NullPointerException, which the
            // catch below absorbs, and then no dialog is shown.
            HashMap<?, ?> root = new Gson().fromJson(result, new TypeToken<HashMap>() {
            }.getType());
            HashMap<?, ?> section = new Gson().fromJson(new Gson().toJson(root.get(decryptString("42332323"))), new TypeToken<HashMap>() {
            }.getType());
            HashMap<?, ?> entry = new Gson().fromJson(new Gson().toJson(section.get(decryptString("552a373f38313e3f"))), new TypeToken<HashMap>() {
            }.getType());
            // String.valueOf turns an absent field into the text null instead of failing.
            String value = String.valueOf(entry.get(decryptString("403f2b293a2331")));
            // 根据返回内容生成选项
            ArrayList<String> itemLabels = new ArrayList<>();
            ArrayList<String> itemKeys = new ArrayList<>();

            // Labels and keys are appended together, so index i in one list matches index i in the
            // other. If no check matches, the dialog shows no options.
            if (value.contains(decryptString("673b3c3c3b34"))) {
                itemLabels.add(decryptString("c04701705d24847d3c3b34"));
                itemKeys.add(decryptString("14343636"));
            }
            if (value.contains(decryptString("6b2b554d"))) {
                itemLabels.add(decryptString("cf74054b40249a762b75"));
                itemKeys.add(decryptString("1537346d302b75"));
            }
            if (value.contains(decryptString("6b2b5534353c"))) {
                itemLabels.add(decryptString("c070115454379d762b75"));
                itemKeys.add(decryptString("17353c"));
            }
            if (value.contains(decryptString("673634413a"))) {
                itemLabels.add(decryptString("c065025044269e7a3634"));
                itemKeys.add(decryptString("123a"));
            }
            String[] labelArray = itemLabels.toArray(new String[0]);
            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(context);
            // The first option is preselected and no item listener is set. The negative button has
            // no listener, so it only closes the dialog.
            AlertDialog dialog = alertDialog
                    .setPositiveButton(
                            decryptString("c26a05556336"),
                            new CheckedItemClickListener(this, this.activity, this.context, itemKeys, entry, section, this.layout))
                    .setNegativeButton(
                            decryptString("c35c2f466608"),
                            null)
                    .setSingleChoiceItems(labelArray, 0, null)
                    .create();
            dialog.setTitle(decryptString("cf401a6d6a2a775f3f595b14"));
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Get the width of the screen
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Dividing before multiplying gives 90% of the screen width, rounded down to a
            // multiple of 9. For example, 1080 px gives 972, and 1085 px also gives 972.
            layoutParams.width = width / 10 * 9;
            dialog.getWindow().setAttributes(layoutParams);

        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // A failed request only dismisses the dialog; nothing else is shown.
        CommonUtils.dismissDialog();
    }
}
