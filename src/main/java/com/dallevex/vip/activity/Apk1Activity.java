/*
 * When started with a data URI, grants read access on it and launches an activity for it in a new
 * task. The intent carries an action, a category and a MIME type. After the launch it finishes
 * every activity in the task and kills its own process.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityApk1Binding;

public class Apk1Activity extends BaseActivity<ActivityApk1Binding> {

    /**
     * If anything throws, the trace is printed and the activity stays alive, because
     * finishAffinity and killProcess are skipped.
     */
    private void openFileNew(Context context, Uri apkFile) {
        try {
            // 提供URI的读操作权限
            context.grantUriPermission(context.getPackageName(), apkFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent installIntent = new Intent(stringDecrypt("", 11));
            installIntent.addCategory(stringDecrypt("", 11));
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // FLAG_GRANT_READ_URI_PERMISSION是允许被启动的界面读取
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(apkFile, stringDecrypt("", 11));
            context.startActivity(installIntent);
            finishAffinity();
            // Killing the process right after finishAffinity ends the app entirely rather than
            // leaving an empty process behind.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same decoding scheme as the other activities, with its own constants for the first
     * byte and the chain key.
     */
    public static String stringDecrypt(String str, int magic) {
        try {
            String mark = "";
            int byteLen = str.length() / 2;
            char[] strArr = str.toCharArray();
            byte[] byteArr = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                int first = mark.indexOf(strArr[2 * i]) << 4;
                int second = mark.indexOf(strArr[2 * i + 1]);
                byteArr[i] = (byte) (first | second);
            }
            byte secret = (byte) (0x4d ^ magic);
            byteArr[0] ^= 94;
            for (int i = 1; i < byteLen; i++) {
                byteArr[i] ^= byteArr[i - 1] ^ secret;
            }
            return new String(byteArr, mark);
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public String getPageName() {
        return stringDecrypt( "", 11);
    }

    @Override
    public void initActivity(@Nullable Bundle savedInstanceState) {
        // Without data nothing is launched and the screen stays open.
        if (getIntent().getData() != null){
            openFileNew(this, getIntent().getData());
        }
    }
}
