/*
 * Imports a zip the user names in the save dialog and lists what it unpacked. It builds the source
 * path from the root path, the stored path and the dialog text, then unzips into a folder under
 * the root. It then creates a subfolder and lists the unzipped folder, sorted by modification
 * time. An empty listing starts a download through the activity instead. Otherwise each file's
 * path is appended to the activity's list of maps and a refresh is posted to the UI thread.
 */
package com.dallevex.vip.activity;

import android.content.Context;

import com.dallevex.vip.databinding.DialogSaveFileBinding;
import com.dallevex.vip.utils.StoragePaths;
import com.dallevex.vip.utils.ZipUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AvatarSaveRunnable implements Runnable {
    public final AvatarMakeActivity$3 owner;
    public final String path;
    public final DialogSaveFileBinding binding;
    public final Context context;
    public final String fileName;

    public AvatarSaveRunnable(AvatarMakeActivity$3 outer, String path, DialogSaveFileBinding dialog, Context context, String fileName) {
        this.owner = outer;
        this.path = path;
        this.binding = dialog;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        String path = this.path;
        DialogSaveFileBinding dialog = this.binding;
        Context context = this.context;
        String fileName = this.fileName;
        AvatarMakeActivity$3 outer = owner;
        // getClass throws NullPointerException at once if owner is null, before the try block, so
        // this failure is not caught below.
        outer.getClass();
        try {
            // The parts are joined with no separator added. Both path and the typed name must
            // already carry any separators they need.
            String sourceDir = StoragePaths.getRootPath().concat(path);
            String sourcePath = sourceDir + dialog.textInputEditText.getText();
            String rootPath2 = StoragePaths.getRootPath();
            String destPath = rootPath2 + AvatarMakeActivity$3.decryptString("e2663776412b4f7433615c2a98");
            ZipUtils.unzip(sourcePath, destPath);
            StoragePaths.createDirectory(StoragePaths.getRootPath() + AvatarMakeActivity$3.decryptString("e2663776412b4f7433615c2a98266726252f262a2f"));
            // The folder listed here is the same as the unzip destination, so the listing shows
            // what the unzip just wrote.
            List<File> files = AvatarMakeActivity.listFileSortByModifyTime(StoragePaths.getRootPath() + AvatarMakeActivity$3.decryptString("e2663776412b4f7433615c2a98"));
            // An empty listing calls Download and returns, so no refresh is posted in that case.
            if (files.size() == 0) {
                AvatarMakeActivity activity = outer.activity;
                String downloadLabel = AvatarMakeActivity$3.decryptString("e37b144472277d7433615c2a");
                String downloadMessage = AvatarMakeActivity$3.decryptString("e15d116b6204417419494a1f707433615c2a51573644782a7e741743603f77421c7b451b787b144472277f52394f4823424c197f661c5e6c29617a277b7e257f541b");
                String rootPath3 = StoragePaths.getRootPath();
                String targetName = AvatarMakeActivity$3.decryptString("e2663776412b4f7433615c2a9973343e");
                activity.Download(context, downloadLabel, downloadMessage, fileName, rootPath3, targetName);
                return;
            } else {
                Iterator<File> it = files.iterator();
                while (it.hasNext()) {
                    File file = it.next();
                    AvatarMakeActivity activity = outer.activity;
                    // A fresh HashMap is created and stored for each file before the put. If one
                    // map were reused, every list entry would alias the same map and show only the
                    // last file.
                    AvatarMakeActivity.setMap(activity, new HashMap<>());
                    AvatarMakeActivity.getMap(activity).put(AvatarMakeActivity$3.decryptString("69282b2f"), file.toString());
                    AvatarMakeActivity.getListmap(activity).add(AvatarMakeActivity.getMap(activity));
                }
            }
            AvatarMakeActivity activity0 = outer.activity;
            Runnable r = new AvatarRefreshRunnable(outer, 0);
            // runOnUiThread makes the view update happen on the main thread wherever run itself
            // executes.
            activity0.runOnUiThread(r);
        } catch (Exception e) {
            // Any failure (unzip, missing text, listing) is printed and dropped. Entries already
            // added in the loop stay in the list, and no refresh is posted.
            e.printStackTrace();
        }
    }
}
