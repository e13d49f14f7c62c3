/*
 * Registers two GetContent pickers, and static handlers put a decoded picked image into either the
 * photo view or the frame view. Frame files from a folder under the storage root fill a list,
 * oldest first, and tapping one decodes that file into the frame view. onAvatarClick draws the
 * photo and then the frame onto one square bitmap and previews it; confirmAvatar writes that
 * preview to a PNG under the storage root. When no frame files exist, Download asks for a file
 * name, and saveAvatar hands the chosen file to FileSaver with an AvatarMakeActivity$3 callback.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dallevex.vip.R;
import com.dallevex.vip.adapter.AvatarMakeAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityAvatarMakeBinding;
import com.dallevex.vip.databinding.DialogAvatarPreviewBinding;
import com.dallevex.vip.databinding.DialogSaveFileBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Avatar maker: a picked photo under a frame (one of the unpacked frame pack or a picked picture),
 * drawn into one square picture and saved on the device.
 */
@Inverse("")
public class AvatarMakeActivity extends BaseActivity<ActivityAvatarMakeBinding> {
    /**
     * Both drawables are stretched to this square, so a 1024x768 photo is scaled unevenly to
     * 512x512 pixels.
     */
    private static final int SIZE = 512;

    /**
     * The entry built last; loadFrames replaces it for each file, and getMap and setMap expose it.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * One map per frame file, holding its path; getAvatarList and getListmap both return this same
     * object.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // registerForActivityResult throws IllegalStateException once the activity has started, so
        // both launchers are registered during setup.
        ActivityResultLauncher<String> avatarPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new com.google.android.exoplayer2.LoadMoreResultRouter(this));
        ActivityResultLauncher<String> framePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new com.google.android.exoplayer2.ResultItemTabRouter(this, 1));
        binding.pickAvatar.setOnClickListener(new MultiActivityClickListener2(avatarPicker, 2));
        binding.pickFrame.setOnClickListener(new ActivityClickDispatcher2(framePicker, 1));
        binding.make.setOnClickListener(new BannerClickDispatcher(this, 0));
        binding.frame.setOnClickListener(new ToolClickListener2(0));
        // Runs last, so the pickers and buttons are bound before a possible dialog appears.
        loadFrames();
    }

    // The frames of the pack already on the device; with none, offers to fetch the pack.
    private void loadFrames() {
        String dir = StoragePaths.getRootPath() + AvatarMakeActivity$3.decryptString("e2663776412b4f7433615c2a98");
        // Clearing first keeps a repeated call from stacking duplicate entries.
        listmap.clear();
        for (File file : listFileSortByModifyTime(dir)) {
            // A fresh map per file; reusing one map would make every entry the same object,
            // holding the last path.
            map = new HashMap<>();
            map.put(AvatarMakeActivity$3.decryptString("69282b2f"), file.toString());
            listmap.add(map);
        }
        BaseAdapter adapter = new AvatarMakeAdapter(listmap);
        adapter.setOnItemClickListener(new MultiCallbackListener(this, 1));
        binding.rv.setAdapter(adapter);
        // An empty folder, or a missing one, leads to the offer to fetch the pack.
        if (listmap.isEmpty()) {
            // The storage root is passed as rootPath, so Download derives no subfolder and the
            // file lands directly under the root.
            Download(context, AvatarMakeActivity$3.decryptString("e37b144472277d7433615c2a"), AvatarMakeActivity$3.decryptString(""), "",
                    StoragePaths.getRootPath(), AvatarMakeActivity$3.decryptString("e2663776412b4f7433615c2a9973343e"));
        }
    }

    /** Asks for the name to save the frame pack under, then fetches and unpacks it. */
    public void Download(Context context, String title, String message, String fileName, String rootPath, String targetName) {
        DialogSaveFileBinding dialogBinding = DialogSaveFileBinding.inflate(LayoutInflater.from(context));
        dialogBinding.textInputEditText.setText(targetName);
        dialogBinding.textInputEditText.addTextChangedListener(new AvatarMakeActivity$1(dialogBinding));
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Strips the storage root from rootPath; Math.min avoids StringIndexOutOfBoundsException
        // for a shorter rootPath. With root "/storage/root/" and rootPath "/storage/root/frames/",
        // this yields "frames/".
        String path = rootPath.substring(Math.min(rootPath.length(), StoragePaths.getRootPath().length()));
        // getButton returns null until the dialog is shown, so the save button is rebound in the
        // show callback; a listener passed to setPositiveButton would always close the dialog,
        // while this one lets the save handler decide when to close it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new AvatarSaveClickListener(context, dialog, this, dialogBinding, path, fileName)));
        dialog.show();
    }

    public static void saveAvatar(AvatarMakeActivity activity, DialogSaveFileBinding binding, String path, String fileName, AlertDialog dialog, Context context, View view) {
        String name = String.valueOf(binding.textInputEditText.getText());
        // An empty name turns on the error state and leaves the dialog open.
        if (TextUtils.isEmpty(name)) {
            // Only the error display is enabled; no message text is set here.
            binding.textInputLayout.setErrorEnabled(true);
            return;
        }
        dialog.dismiss();
        // Root "/storage/root/", path "frames/" and name "pack.zip" give
        // "/storage/root/frames/pack.zip".
        File file = new File(StoragePaths.getRootPath() + path + name);
        FileSaver.save(AvatarMakeActivity$3.decryptString(""), file, new AvatarMakeActivity$3(context, dialog, activity, binding, fileName, path));
    }

    public static void launchPicker(ActivityResultLauncher<String> launcher, View view) {
        // Limits the picker to content with an image MIME type.
        launcher.launch("image/*");
    }

    public static void onPickAvatar(ActivityResultLauncher<String> launcher, View view) {
        // Makes the same launch as launchPicker.
        launcher.launch("image/*");
    }

    public static void onAvatarPicked(AvatarMakeActivity activity, Uri uri) {
        // A cancelled pick gives a null Uri, so decode returns null and the current picture stays
        // in place.
        Bitmap bitmap = decode(activity, uri);
        if (bitmap != null) activity.binding.avatar.setImageBitmap(bitmap);
    }

    public static void onImagePicked(AvatarMakeActivity activity, Uri uri) {
        Bitmap bitmap = decode(activity, uri);
        // Works like the photo case, but fills the frame view.
        if (bitmap != null) activity.binding.frame.setImageBitmap(bitmap);
    }

    public static void onItemClick(AvatarMakeActivity activity, View view, HashMap item, int position) {
        // The path is read under the same key that loadFrames stored it with; an unreadable file
        // decodes to null, and the frame stays as it was.
        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(item.get(AvatarMakeActivity$3.decryptString("69282b2f"))));
        if (bitmap != null) activity.binding.frame.setImageBitmap(bitmap);
    }

    /** A click on the frame takes it off the photo. */
    public static void onToolClick(View view) {
        ((ImageView) view).setImageDrawable(null);
    }

    /** Draws the photo and its frame into one picture and shows it for saving. */
    public static void onAvatarClick(AvatarMakeActivity activity, View view) {
        Drawable avatar = activity.binding.avatar.getDrawable();
        // With no photo, nothing is drawn or shown.
        if (avatar == null) return;
        // ARGB_8888 keeps alpha, so transparent parts of the frame let the photo show through.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        avatar.setBounds(0, 0, SIZE, SIZE);
        // The photo is drawn first, so the frame ends up on top.
        avatar.draw(canvas);
        Drawable frame = activity.binding.frame.getDrawable();
        if (frame != null) {
            frame.setBounds(0, 0, SIZE, SIZE);
            frame.draw(canvas);
        }
        DialogAvatarPreviewBinding preview = DialogAvatarPreviewBinding.inflate(LayoutInflater.from(activity));
        preview.preview.setImageBitmap(bitmap);
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity)
                .setView(preview.getRoot())
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // As in Download, both buttons are rebound after the dialog is shown, so a click does not
        // close the dialog by default.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AvatarDialogClickListener(dialog, 0));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new AvatarDialogClickListener(dialog, 1));
        });
        dialog.show();
    }

    /** Saves the shown picture as a PNG beside the app's other files. */
    public static void confirmAvatar(AlertDialog dialog, View view) {
        ImageView preview = dialog.findViewById(R.id.preview);
        // setImageBitmap wraps the bitmap in a BitmapDrawable, so this cast holds for the preview
        // set in onAvatarClick.
        Bitmap bitmap = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The name is "avatar_" plus the current time in milliseconds, so saves at least a
        // millisecond apart get different names.
        File file = new File(StoragePaths.getRootPath(), "avatar_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(dialog.getContext(), file.getPath(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The files in dir, oldest first; none when dir is missing. */
    public static List<File> listFileSortByModifyTime(String dir) {
        // The filter drops subfolders; listFiles returns null when dir is missing, is not a
        // directory or cannot be read.
        File[] files = new File(dir).listFiles(File::isFile);
        if (files == null) return new ArrayList<>();
        // Long.compare avoids the overflow that subtracting the times could cause; the sort is
        // stable, so files with equal times keep the listFiles order, which is itself unspecified.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return new ArrayList<>(Arrays.asList(files));
    }

    private static Bitmap decode(Context context, Uri uri) {
        // GetContent delivers a null Uri when the user backs out.
        if (uri == null) return null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data that is not a decodable image, and a failed open
            // is caught below and also gives null.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * getListmap returns the same object, so callers share the live list rather than a copy.
     */
    public static ArrayList<HashMap<String, Object>> getAvatarList(AvatarMakeActivity activity) {
        return activity.listmap;
    }

    public static ArrayList<HashMap<String, Object>> getListmap(AvatarMakeActivity activity) {
        return activity.listmap;
    }

    public static HashMap<String, Object> getMap(AvatarMakeActivity activity) {
        return activity.map;
    }

    /**
     * Replaces only the field; entries already in listmap keep their own maps.
     */
    public static void setMap(AvatarMakeActivity activity, HashMap<String, Object> map) {
        activity.map = map;
    }
}
