package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityDrawBinding;
import com.dallevex.vip.databinding.DialogSeekbarBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;
import com.dallevex.vip.widget.ColorPickerDialog;
import com.dallevex.vip.widget.PaletteView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 绘画页面
 */
@Inverse("")
public class DrawActivity extends BaseActivity<ActivityDrawBinding> {
    private int textColor = Color.BLACK;
    private int hbdx = 6;

    @Override
    public String getPageName() {
        return stringDecrypt("", 94);
    }

    @SuppressLint({"ResourceAsColor", "RestrictedApi"})
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(!(getResources().getConfiguration().uiMode == 33))
                .navigationBarDarkIcon(!(getResources().getConfiguration().uiMode == 33))
                .init();
        binding.toolbar.setTitle(stringDecrypt("", 94));
        binding.toolbar.setSubtitle(stringDecrypt("", 94));
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        binding.card3.setCardBackgroundColor(MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondaryContainer, R.color.toolbar_content_color));
        binding.card1.setOnClickListener(v -> {
            // Undo: move the last stroke to the removed list
            PaletteView paletteView = binding.paletteView;
            ArrayList<PaletteView.DrawingInfo> drawingList = paletteView.drawingList;
            int size = drawingList == null ? 0 : drawingList.size();
            if (size > 0) {
                PaletteView.DrawingInfo info = paletteView.drawingList.remove(size - 1);
                if (paletteView.removedList == null) {
                    paletteView.removedList = new ArrayList<>(20);
                }
                if (size == 1) {
                    paletteView.hasDrawing = false;
                }
                paletteView.removedList.add(info);
                paletteView.redraw();
            }
        });
        binding.card2.setOnClickListener(v -> {
            // Redo: restore the last removed stroke
            PaletteView paletteView = binding.paletteView;
            ArrayList<PaletteView.DrawingInfo> removedList = paletteView.removedList;
            int size = removedList == null ? 0 : removedList.size();
            if (size > 0) {
                PaletteView.DrawingInfo info = paletteView.removedList.remove(size - 1);
                paletteView.drawingList.add(info);
                paletteView.hasDrawing = true;
                paletteView.redraw();
            }
        });
        binding.card3.setOnClickListener(v -> {
            binding.card3.setCardBackgroundColor(MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondaryContainer, R.color.toolbar_content_color));
            binding.card4.setCardBackgroundColor(Color.TRANSPARENT);
            binding.paletteView.setMode(PaletteView.PaletteMode.PEN);
        });
        binding.card4.setOnClickListener(v -> {
            binding.card4.setCardBackgroundColor(MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondaryContainer, R.color.toolbar_content_color));
            binding.card3.setCardBackgroundColor(Color.TRANSPARENT);
            binding.paletteView.setMode(PaletteView.PaletteMode.ERASER);
        });
        binding.card5.setOnClickListener(v -> {
            // Clear all strokes and the drawn bitmap
            PaletteView paletteView = binding.paletteView;
            if (paletteView.bufferBitmap != null) {
                ArrayList<PaletteView.DrawingInfo> drawingList = paletteView.drawingList;
                if (drawingList != null) {
                    drawingList.clear();
                }
                ArrayList<PaletteView.DrawingInfo> removedList = paletteView.removedList;
                if (removedList != null) {
                    removedList.clear();
                }
                paletteView.hasDrawing = false;
                paletteView.bufferBitmap.eraseColor(Color.TRANSPARENT);
                paletteView.invalidate();
            }
        });
        CommonUtils.setRoundedBackground(context, binding.bottom, MaterialColors.getColor(context, android.R.attr.colorBackground, R.color.toolbar_above), 3);
        CommonUtils.setInsetsPadding(binding.bottom, 0);
        CommonUtils.setInsetsPadding(binding.linear, 0);
    }

    // The snackbar's action button needs no work of its own
    public static void noOpClick(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, stringDecrypt("", 94)).setIcon(R.drawable.signature_writing).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 1, 0, stringDecrypt("", 94)).setIcon(R.drawable.search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 2, 0, stringDecrypt("", 94)).setIcon(R.drawable.write_outline).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            DialogSeekbarBinding dialogBinding = DialogSeekbarBinding.inflate(LayoutInflater.from(context));
            AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 94), null)
                    .setNegativeButton(stringDecrypt("", 94), null)
                    .setView(dialogBinding.getRoot())
                    .create();
            dialog.setTitle(stringDecrypt("", 94));
            dialog.setOnShowListener(dialogInterface -> {
                View positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                View negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                positiveButton.setOnClickListener(view -> {
                    dialog.dismiss();
                    hbdx = (int) dialogBinding.seekbar.getValue();
                    binding.paletteView.setPenRawSize(hbdx);
                });
                negativeButton.setOnClickListener(view -> dialog.dismiss());
            });
            dialog.show();
            dialogBinding.seekbar.setValue(hbdx);
            dialogBinding.seekbar.setLabelFormatter(value -> String.valueOf((int) value));
        }
        if (item.getItemId() == 1) {
            ColorPickerDialog.ColorPickerBuilder builder = ColorPickerDialog.newBuilder();
            builder.dialogType = 0;
            builder.showAlphaSlider = false;
            builder.color = textColor;
            builder.showColorShades = true;
            ColorPickerDialog colorPickerDialog = builder.build();
            colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onColorSelected(int dialogId, int color) {
                    textColor = color;
                    binding.paletteView.setPenColor(textColor);
                }

                @Override
                public void onDialogDismissed(int dialogId) {
                }
            });
            colorPickerDialog.show(getSupportFragmentManager(), stringDecrypt("", 94));
        }
        if (item.getItemId() == 2) {
            CommonUtils.showLoadingDialog(context);
            new Thread(() -> {
                try {
                    Bitmap bitmap = Bitmap.createBitmap(binding.paletteView.getDrawingCache());
                    binding.paletteView.destroyDrawingCache();
                    String savePath = CommonUtils.saveBitmapToFile(this, bitmap, stringDecrypt("", 94) + StoragePaths.PathConstants.APP_FOLDER + stringDecrypt("", 94), stringDecrypt("", 94) + new SimpleDateFormat(stringDecrypt("", 94)).format(new Date()) + stringDecrypt("", 94));
                    if (savePath != null) {
                        MediaScannerConnection.scanFile(context, new String[]{savePath}, null, (path, uri) -> {
                            Intent mediaScanIntent = new Intent(stringDecrypt("", 94));
                            mediaScanIntent.setData(uri);
                            this.context.sendBroadcast(mediaScanIntent);
                            CommonUtils.dismissDialog();
                            ((Activity) context).runOnUiThread(() -> {
                                Snackbar snackbar = Snackbar.make(binding.getRoot(), stringDecrypt("", 94) + CommonUtils.substringBetween(savePath, StoragePaths.getRootPath(), ""), Snackbar.LENGTH_LONG);
                                snackbar.setAnchorView(binding.bottom);
                                snackbar.setAction(stringDecrypt("", 94), view -> { });
                                snackbar.show();
                            });
                        });
                    } else {
                        CommonUtils.dismissDialog();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    CommonUtils.dismissDialog();
                    ((Activity) context).runOnUiThread(() -> Toast.makeText(context, stringDecrypt("", 94), Toast.LENGTH_SHORT).show());
                }
            }).start();
        }
        return super.onOptionsItemSelected(item);
    }

    // Decodes hex character pairs, then undoes an XOR chain over the bytes
    public static String stringDecrypt(String source, int dynamicKey) {
        try {
            int textLength = source.length() / 2;
            char[] chars = source.toCharArray();
            byte[] encryptedBytes = new byte[textLength];
            for (int i = 0; i < textLength; ++i) {
                int highNibble = "".indexOf(chars[i * 2]);
                encryptedBytes[i] = (byte)((highNibble << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            byte derivedKey = (byte)('\u0004' ^ dynamicKey);
            byte previousByte = (byte)('H' ^ encryptedBytes[0]);
            encryptedBytes[0] = previousByte;
            for (int i = 1; i < textLength; ++i) {
                byte currentByte = (byte)(previousByte ^ encryptedBytes[i] ^ derivedKey);
                encryptedBytes[i] = currentByte;
                previousByte = currentByte;
            }
            return new String(encryptedBytes, "");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
}
