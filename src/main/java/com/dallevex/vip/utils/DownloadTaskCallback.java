/*
 * Handles the reply to a download-details request. It builds a file name from two params values
 * and a fragment of the reply, and reads a download URL from the reply. It then registers the
 * download with Aria under the app's download directory, but only after isInsideDirectory confirms
 * the path stays inside it. When the download is registered, a Snackbar offers an action handled
 * by ToolClickDispatcher; on failure the callback only closes the dialog.
 */
package com.dallevex.vip.utils;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.activity.ToolClickDispatcher;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class DownloadTaskCallback extends ResponseConverter {
    public final ConstraintLayout constraintLayout;
    public final HashMap params;
    public final Context context;
    public final HashMap extras;


    public DownloadTaskCallback(HashMap hashMap, Context context, HashMap hashMap2, ConstraintLayout constraintLayout) {
        super(1);
        this.params = hashMap;
        this.context = context;
        this.extras = hashMap2;
        this.constraintLayout = constraintLayout;
    }

    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        CommonUtils.dismissDialog();

        // Both params values pass through the same four replace calls, which swap two characters
        // for substitutes and delete two others. They are then joined with separators and a
        // fragment cut from the reply between two markers to form the file name.
        String replace = String.valueOf(this.params.get(decodeString("1b687d66617c"))).replace(decodeString("40"), decodeString("95285c")).replace(decodeString("45"), decodeString("952858")).replace(decodeString("55"), "").replace(decodeString("06"), "");
        String str2 = replace + decodeString("57") + String.valueOf(this.params.get(decodeString("09677a7252547773"))).replace(decodeString("40"), decodeString("95285c")).replace(decodeString("45"), decodeString("952858")).replace(decodeString("55"), "").replace(decodeString("06"), "") + decodeString("54") + CommonUtils.substringBetween(str, decodeString("1c726664776e32"), decodeString("777c"));

        try {
            String baseDir = StoragePaths.getRootPath() + StoragePaths.PathConstants.DOWNLOAD_DIR;
            String filePath = baseDir + decodeString("55") + str2;
            // Returns without downloading or showing the Snackbar when the built name, for example
            // one containing parent-directory steps, would resolve outside baseDir.
            if (!isInsideDirectory(baseDir, filePath)) {
                return;
            }
            // extras travels with the task as a JSON extend field; the download URL is the reply
            // text found between two markers.
            Aria.download(this.context).load(CommonUtils.substringBetween(str, decodeString("0f7c652a"), decodeString("70"))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(new Gson().toJson(this.extras)).setFilePath(filePath).create();
            Snackbar make = Snackbar.make(this.constraintLayout, decodeString("9f297e2f2a772514513e16432f2748182e7b231664043272"), Snackbar.LENGTH_LONG);
            make.setAction(decodeString("9f177f132045"), new ToolClickDispatcher(this.context, 10));
            make.show();
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(Exception exc) {
        CommonUtils.dismissDialog();
    }

    /**
     * Compares canonical paths, which resolve '..' steps and links; the separator is appended so a
     * base of /x/dl does not accept /x/dl2/f. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(String baseDir, String filePath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }


    public static String decodeString(String str) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                bArr[i] = (byte) ((("0123456789abcdef".indexOf(charArray[i * 2]) << 4) | "0123456789abcdef".indexOf(charArray[(i * 2) + 1])));
            }
            // Lowercase hex pairs become bytes; the first is XORed with 122 and each later byte
            // with the already decoded previous byte and 123, so bytes 0x7b, 0x00 become 0x01 then
            // 0x7a. An empty string throws inside the try and yields an empty result.
            bArr[0] = (byte) (bArr[0] ^ 122);
            for (int i2 = 1; i2 < length; i2++) {
                bArr[i2] = (byte) (bArr[i2] ^ bArr[i2 - 1] ^ 123);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
