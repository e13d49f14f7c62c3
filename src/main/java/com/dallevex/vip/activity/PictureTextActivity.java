/*
 * Renders a picked picture as text art. The picture is shrunk to at most 60 columns, each pixel's
 * brightness picks a character from a ramp running from dense to blank, and the lines are shown in
 * a TextView. The picked bitmap is kept in a field between the picker callback and onTextClick.
 */
package com.dallevex.vip.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureTextBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;

/**
 * Picture to text: draws the picked picture with characters, darker pixels with denser ones.
 */
@Inverse("")
public class PictureTextActivity extends BaseActivity<ActivityPictureTextBinding> {

    /**
     * Ordered from darkest to lightest: index 0 is used for black, and the last character, a
     * space, for white.
     */
    private static final String RAMP = "@%#*+=-:. ";
    private static final int COLUMNS = 60;

    private Bitmap bitmap;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        CommonUtils.setInsetsPadding(binding.linear, 10);
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);
        binding.button1.setOnClickListener(v -> launchPicker(launcher, v));
        binding.button2.setOnClickListener(new ActivityClickRouter(this, 9));
    }

    public static void launchPicker(ActivityResultLauncher launcher, View view) {
        launcher.launch("image/*");
    }

    private void onImagePicked(Uri uri) {
        if (uri != null) {
            bitmap = BitmapFactory.decodeFile(StoragePaths.getPathFromUri(context, uri));
            binding.img.setImageBitmap(bitmap);
        }
    }

    public static void onTextClick(PictureTextActivity activity, View view) {
        if (activity.bitmap == null) {
            Toast.makeText(activity.context, R.string.image_no_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        // A picture narrower than 60 pixels keeps one column per pixel instead of being enlarged.
        int columns = Math.min(COLUMNS, activity.bitmap.getWidth());
        // Characters are about twice as high as wide, so take half as many rows.
        int rows = Math.max(1, activity.bitmap.getHeight() * columns / activity.bitmap.getWidth() / 2);
        // An 800 x 600 picture gives 60 columns and 600 * 60 / 800 / 2 = 22 rows, while Math.max
        // keeps a very wide, flat picture at one row.
        Bitmap small = Bitmap.createScaledBitmap(activity.bitmap, columns, rows, true);
        StringBuilder text = new StringBuilder();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                int p = small.getPixel(x, y);
                // The weights 30, 59 and 11 add up to 100, so grey stays within 0 to 255.
                int grey = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
                // Maps grey onto the ten ramp indexes: 0 gives index 0 (@), 255 gives 9 (space),
                // and 128 gives 128 * 9 / 255 = 4 (+).
                text.append(RAMP.charAt(grey * (RAMP.length() - 1) / 255));
            }
            text.append('\n');
        }
        activity.binding.textview.setText(text);
    }
}
