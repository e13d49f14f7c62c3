/*
 * Lets the user pick an image, lists the colours Palette finds in it as tappable rows, and copies
 * a row's hex code to the clipboard. The picker result goes to onImagePicked, which fills the
 * colors container and shows the card holding it. The static methods take the activity as an
 * explicit argument and then copy a colour, hide the card or finish the screen.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.palette.graphics.Palette;

import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureColorBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;

import java.util.Locale;

/**
 * Colours of a picture: lists the main colours of the picked picture; a tap copies one.
 */
@Inverse("")
public class PictureColorActivity extends BaseActivity<ActivityPictureColorBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new ActivityClickDispatcher2(this, 7));
        CommonUtils.setInsetsPadding(binding.linear, 10);
        // Registration has to happen here, before the activity is started. The GetContent contract
        // hands back a null Uri when the user cancels.
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);
        binding.button1.setOnClickListener(new ActivityClickListener4(launcher, 4));
        binding.card.setOnClickListener(new NavigationClickRouter(this, 7));
    }

    public static void onLaunchClick(ActivityResultLauncher launcher, View view) {
        launcher.launch("image/*");
    }

    private void onImagePicked(Uri uri) {
        if (uri == null) {
            return;
        }
        // decodeFile returns null for a file it cannot decode, so that case ends quietly and
        // leaves the previous list in place.
        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getPathFromUri(context, uri));
        if (bitmap == null) {
            return;
        }
        binding.img.setImageBitmap(bitmap);
        // Rows from an earlier picture are cleared, so only the current picture's swatches appear.
        binding.colors.removeAllViews();
        for (Palette.Swatch swatch : Palette.from(bitmap).generate().getSwatches()) {
            TextView row = new TextView(context);
            // The mask drops the alpha byte, so the string always has six hex digits: opaque
            // 0xFF3366CC becomes #3366CC.
            String hex = String.format(Locale.ROOT, "#%06X", swatch.getRgb() & 0xFFFFFF);
            row.setText(hex + "  (" + swatch.getPopulation() + ")");
            // The tag is what onViewClicked reads back from the tapped view to get the text it
            // copies.
            row.setTag(hex);
            row.setBackgroundColor(swatch.getRgb());
            // OR-ing with Color.BLACK forces full alpha, because the body text colour Palette
            // returns can be partly transparent.
            row.setTextColor(swatch.getBodyTextColor() | Color.BLACK);
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(new ActivityClickListener(this, 5));
            binding.colors.addView(row);
        }
        binding.card.setVisibility(View.VISIBLE);
    }

    /** Copies the colour of the tapped row. */
    public static void onViewClicked(PictureColorActivity activity, View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns a missing tag into the text "null" instead of throwing.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, String.valueOf(view.getTag())));
        Toast.makeText(activity.context, R.string.image_copied, Toast.LENGTH_SHORT).show();
    }

    /** Closes the colour list. */
    public static void onColorBack(PictureColorActivity activity, View view) {
        activity.binding.card.setVisibility(View.GONE);
    }

    public static void onBackClick(PictureColorActivity activity, View view) {
        activity.finish();
    }
}
