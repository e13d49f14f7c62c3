/*
 * Displays an SVG icon handed in through the intent, lets the user switch between its own colors
 * and one picked color, and saves the rendered picture to a file. Two fields carry the state:
 * svgString holds the untouched markup and imageColor the current pick, and every recolor starts
 * again from svgString so colors never stack. The toggle group and the color dialog both rerender
 * through setColor, while the save menu item shows a loading dialog, draws on a worker thread,
 * runs a media scan and reports the saved path in a toast.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.PictureDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityIconMakerBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;
import com.dallevex.vip.widget.ColorPickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IconMakerActivity extends BaseActivity<ActivityIconMakerBinding> {

    /**
     * Original markup from the intent; it is only read after this, so switching back to original
     * colors reparses it unchanged.
     */
    private String svgString;
    /**
     * Starts black, so choosing the colorful option before any pick paints the icon black; it also
     * seeds the picker's initial color.
     */
    private int imageColor = Color.BLACK;

    @SuppressLint("ResourceAsColor")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentBar()
                .titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 109)));
        binding.toolbar.setNavigationOnClickListener(view -> navigateBack(this, view));

        CommonUtils.setInsetsPadding(binding.linear, 10);
        binding.nameEdit.setText(getIntent().getStringExtra(stringDecrypt("", 109)));
        svgString = getIntent().getStringExtra(stringDecrypt("", 109));
        // A parse failure is only logged; svgString stays set, so each later toggle parses it
        // again.
        try {
            SVG svg = SVG.getFromString(svgString);
            binding.img.setSVG(svg);
        } catch (SVGParseException e) {
            e.printStackTrace();
        }

        binding.chooseColor.setOnClickListener(view -> onChooseColorClick(this, view));

        // The listener also fires for the button being unchecked, so the isChecked test lets only
        // the newly checked button act.
        binding.colorGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (checkedId == R.id.blackBulRadioButton && isChecked) {
                try {
                    SVG svg = SVG.getFromString(svgString);
                    binding.img.setSVG(svg);
                } catch (SVGParseException e) {
                    e.printStackTrace();
                }
                // beginDelayedTransition must come before the visibility change for it to be
                // animated; 0x00800005 is Gravity.END, so the color button slides out toward the
                // end edge, while the colorful branch uses 0x00800003, Gravity.START.
                TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(0x00800005));
                binding.chooseColor.setVisibility(View.GONE);
            }
            if (checkedId == R.id.colorfulBulRadioButton && isChecked) {
                try {
                    SVG svg = SVG.getFromString(setColor(svgString, imageColor));
                    binding.img.setSVG(svg);
                } catch (SVGParseException e) {
                    e.printStackTrace();
                }
                TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(0x00800003));
                binding.chooseColor.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 109);
    }

    public static void navigateBack(IconMakerActivity activity, View view) {
        activity.onBackPressed();
    }
    public static void onChooseColorClick(IconMakerActivity activity,View v) {
        ColorPickerDialog.ColorPickerBuilder builder = ColorPickerDialog.newBuilder();
        builder.dialogType = 0;
        builder.showAlphaSlider = false;
        builder.color = activity.imageColor;
        builder.showColorShades = true;
        ColorPickerDialog dialog = builder.build();
        dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                // The pick is stored and shown on the swatch even in original-colors mode, and is
                // applied to the icon only while the colorful button is checked.
                activity.imageColor = color;
                activity.binding.imageColor.setBackgroundColor(activity.imageColor);
                if (activity.binding.colorGroup.getCheckedButtonId() == R.id.colorfulBulRadioButton) {
                    SVG svg;
                    try {
                        svg = SVG.getFromString(activity.setColor(activity.svgString, activity.imageColor));
                        activity.binding.img.setSVG(svg);
                    } catch (SVGParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        });
        dialog.show(activity.getSupportFragmentManager(), stringDecrypt("", 109));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is what onOptionsItemSelected tests to start a save.
        menu.add(Menu.NONE,0,0,stringDecrypt("", 109)).setIcon(R.drawable.ic_save_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            CommonUtils.showLoadingDialog(this.context);
            // Saving runs off the main thread; the loading dialog shown just before is dismissed
            // on both the success and the null-path branch of saveIcon.
            new Thread(() -> saveIcon(this)).start();
        }
        return super.onOptionsItemSelected(item);
    }

    public static void saveIcon(IconMakerActivity activity) {
        PictureDrawable pictureDrawable = (PictureDrawable) activity.binding.img.getDrawable();
        AlertDialog alertDialog = CommonUtils.dialog;
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        // The bitmap takes the picture's intrinsic size with an alpha channel, and setBounds below
        // fits the drawable to exactly that size.
        Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0f, 0f, (bitmap.getWidth() + 50), (bitmap.getHeight() + 50), paint);
        pictureDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        pictureDrawable.draw(canvas);
        String path = CommonUtils.saveBitmapToFile(activity,bitmap, stringDecrypt("", 109) + StoragePaths.PathConstants.IMAGE_DIR + stringDecrypt("", 109), stringDecrypt("", 109) + new SimpleDateFormat(stringDecrypt("", 109)).format(new Date()) + stringDecrypt("", 109));
        // A null path means no file was written, so only the dialog is dismissed and no toast
        // appears.
        if (path != null) {
            // The scan-complete callback does not run on the main thread, which is why the toast
            // is posted through runOnUiThread.
            MediaScannerConnection.scanFile(activity.context, new String[]{path}, null,
                    (path1, uri) -> {
                        Intent intent = new Intent(stringDecrypt("", 109));
                        intent.setData(uri);
                        activity.context.sendBroadcast(intent);
                        CommonUtils.dismissDialog();
                        activity.runOnUiThread(() -> {
                            // The toast shows the part of the saved path that follows the storage
                            // root.
                            Toast.makeText(activity.context, stringDecrypt("", 109) + CommonUtils.substringBetween(path, StoragePaths.getRootPath(), ""), Toast.LENGTH_SHORT).show();
                        });
                    });
        } else {
            CommonUtils.dismissDialog();
        }
    }

    private String setColor(String svgCode, int color) {
        // Splits the markup on a delimiter and keeps codes[0] as is; each later piece is rejoined
        // with the delimiter and gets the color written in, either by replacing the text between
        // two markers or by a plain replacement plus a suffix. If the delimiter never occurs,
        // codes has one element and the input comes back unchanged; a null svgCode becomes the
        // text "null" through String.valueOf.
        String[] codes = String.valueOf(svgCode).split(stringDecrypt("", 109));
        StringBuilder svg = new StringBuilder();
        for (int i = 1; i < codes.length; i++) {
            if (codes[i].contains(stringDecrypt("", 109))) {
                // replaceAll reads its first argument as a regular expression, so the extracted
                // text is matched as a pattern. For opaque 0xFF2196F3, toHexString gives
                // "ff2196f3" and substring(2) drops the alpha pair, leaving "2196f3".
                svg.append(stringDecrypt("", 109)).append(codes[i].replaceAll(CommonUtils.substringBetween(codes[i], stringDecrypt("", 109), stringDecrypt("", 109)), stringDecrypt("", 109) + Integer.toHexString(color).substring(2)));
            } else {
                svg.append(stringDecrypt("", 109)).append(codes[i].replaceAll(stringDecrypt("", 109), stringDecrypt("", 109) + Integer.toHexString(color).substring(2))).append(stringDecrypt("", 109));
            }
        }
        return codes[0] + svg;
    }

    /**
     * Same two-stage decode as in HotSearchActivity, but the first byte is XORed with 11 and the
     * key byte is key ^ 0x32; with key 109 that is 0x6D ^ 0x32 = 0x5F.
     */
    public static String stringDecrypt(String input, int key) {
        try {
            // 将十六进制字符串转字节数组

            int length = input.length() / 2;
            char[] values = input.toCharArray();
            byte[] output = new byte[length];
            for (int i = 0; i < length; i++) {
                output[i] = (byte) (((("".indexOf(values[2 * i]) << 4) | "".indexOf(values[2 * i + 1]))));
            }

            // 流式异或解密
            byte prevByte = 11;
            byte keyByte = (byte) (key ^ 0x32); // 加密时的异或值

            // 逆向异或计算
            for (int i = 0; i < output.length; i++) {
                if (i == 0) {
                    prevByte ^= output[i]; // 首字节异或
                    output[0] = prevByte;
                } else {
                    // A wrong byte here shifts every later byte too, since each one is XORed with
                    // the decoded value before it.
                    byte temp = (byte) (prevByte ^ output[i] ^ keyByte);
                    prevByte = temp;
                    output[i] = temp;
                }
            }

            return new String(output, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the same color picker as the chooseColor button.
     */
    public static void onIconMakerClick(IconMakerActivity activity, View view) {
        onChooseColorClick(activity, view);
    }

    public static void onMakeIconClick(IconMakerActivity activity, View view) {
        navigateBack(activity, view);
    }
}
