/*
 * Shows one film's details, all read from the launching Intent's extras: cover image, name, HTML
 * description, remarks, date and a list of sources. One extra is split into segments, and each
 * segment becomes a two-field map in listmap, which feeds MovieButtonAdapter. Tapping a row opens
 * a dialog whose buttons are wired only after it is shown. The play, open-link and copy handlers
 * are reached through the static bridge methods at the end.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.MovieButtonAdapter;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityMovieDetailsBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MovieDetailsActivity extends BaseActivity<ActivityMovieDetailsBinding> {

    /**
     * Holds the source rows, one map per segment of the split extra; it is filled once in
     * initActivity before the adapter is created.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public String getPageName() {
        return stringDecrypt("", 12);
    }

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        binding.toolbar.setTitle(stringDecrypt("", 12));
        setSupportActionBar(binding.toolbar);
        // This must come after setSupportActionBar; requireNonNull fails at once if no action bar
        // is present.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        binding.toolbar.setNavigationOnClickListener(new MultiActivityClickListener2(this, 8));

        CommonUtils.setInsetsPadding(binding.rv, 15);
        // With room for 9999 off-screen item views, rows that scroll out of sight are kept rather
        // than rebound for lists up to that size.
        binding.rv.setItemViewCacheSize(9999);

        // Runs on every collapse offset change. For example, an offset of -75 gives 75, which is
        // at least 60, so binding.layout is hidden. An offset of -40 shows it again. INVISIBLE
        // keeps the view's space, and each change is animated on that view only.
        binding.appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            TransitionManager.beginDelayedTransition(binding.appbar, new AutoTransition().addTarget(binding.layout));
            if (Math.abs(verticalOffset) >= 60) {
                binding.layout.setVisibility(View.INVISIBLE);
            } else {
                binding.layout.setVisibility(View.VISIBLE);
            }
        });
        // 加载图片
        androidx.activity.GlideCacheOptions.cacheAll(Glide.with(context)
                .load(getIntent().getStringExtra(stringDecrypt("", 12))).centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE))
                .into(binding.image);
        // A missing extra passes null to setText and shows as empty; only the description and
        // sources extras go through requireNonNull, which throws if they are absent.
        binding.name.setText(getIntent().getStringExtra(stringDecrypt("", 12)));
        // Every occurrence of one marker is removed before the description is parsed as HTML in
        // compact mode.
        binding.content.setText(HtmlCompat.fromHtml(Objects.requireNonNull(getIntent().getStringExtra(stringDecrypt("", 12))).replace(stringDecrypt("", 12), ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.remarks.setText(getIntent().getStringExtra(stringDecrypt("", 12)));
        binding.pubdate.setText(getIntent().getStringExtra(stringDecrypt("", 12)));

        {
            // String.split treats the separator as a regular expression and drops trailing empty
            // segments; each remaining segment becomes one row whose two fields
            // CommonUtils.substringBetween cuts out around the same marker.
            String[] t = Objects.requireNonNull(getIntent().getStringExtra(stringDecrypt("", 12))).split(stringDecrypt("", 12));
            for (final String name : t) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(stringDecrypt("", 12), CommonUtils.substringBetween(name, "", stringDecrypt("", 12)));
                map.put(stringDecrypt("", 12), CommonUtils.substringBetween(name, stringDecrypt("", 12), ""));
                listmap.add(map);
            }
        }

        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
        MovieButtonAdapter adapter = new MovieButtonAdapter(listmap);
        // The clicked item is cast to a raw HashMap and passed with its position to
        // showDetailDialog through the static bridge.
        adapter.setOnItemClickListener((view, position, item) -> callShowDetailDialog(this, view, (HashMap) item, position));
        binding.rv.setAdapter(adapter);
    }

    /** 返回上一页 */
    private void navigateBack(View v) {
        onBackPressed();
    }
    /** 播放影片 */
    private void playMovie(AlertDialog dialog, HashMap map, View v) {
        // The dialog is closed here because its button has its own click listener, which stops the
        // automatic close on a tap.
        dialog.dismiss();
        Intent intent = new Intent();
        // Two row values and a false flag go to PlayerActivity; a missing map value becomes the
        // text "null" through String.valueOf.
        intent.putExtra(stringDecrypt("", 12), String.valueOf(map.get(stringDecrypt("", 12))));
        intent.putExtra(stringDecrypt("", 12), String.valueOf(map.get(stringDecrypt("", 12))));
        intent.putExtra(stringDecrypt("", 12), false);
        intent.setClass(context, PlayerActivity.class);
        startActivity(intent);
    }

    /** 打开链接 */
    private void openLink(HashMap map, View v) {
        // Any failure, such as no installed app accepting the intent's action, data and type, is
        // only printed; openLink itself does not close the dialog.
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 12));
            intent.setDataAndType(Uri.parse(String.valueOf(map.get(stringDecrypt("", 12)))), stringDecrypt("", 12));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 复制链接 */
    private void copyLink(AlertDialog dialog, HashMap map, View v) {
        dialog.dismiss();
        ((ClipboardManager) context.getSystemService(stringDecrypt("", 12))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 12), String.valueOf(map.get(stringDecrypt("", 12)))));
        Toast.makeText(context, stringDecrypt("", 12), Toast.LENGTH_SHORT).show();
    }

    /** 设置弹窗按钮 */
    private void setupDialogButtons(AlertDialog dialog, HashMap map, DialogInterface dialogInterface) {
        // getButton returns the buttons only after the dialog is shown, so this runs from the show
        // listener; each listener gets this activity, the row map and, for two of them, the
        // dialog.
        Button playBtn = (Button) dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button linkBtn = (Button) dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button copyBtn = (Button) dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        playBtn.setOnClickListener(new DialogButtonClickListener(this, dialog, map, 1));
        linkBtn.setOnClickListener(new ActivityClickListener2(this, map, 1));
        copyBtn.setOnClickListener(new ClipboardCopyListener2(this, dialog, map, 1));
    }

    /** 显示详情弹窗 */
    private void showDetailDialog(View _view, HashMap map, int _position) {
        // The buttons are created with null listeners so their labels appear; the real listeners
        // are attached after show, so a tap does not close the dialog on its own.
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setNeutralButton(stringDecrypt("", 12), null)
                .setNegativeButton(stringDecrypt("", 12), null)
                .setPositiveButton(stringDecrypt("", 12), null)
                .create();
        dialog.setTitle(stringDecrypt("", 12));
        dialog.setMessage(String.valueOf(map.get(stringDecrypt("", 12))));

        dialog.setOnShowListener(new DialogShowListener4(this, dialog, map, 0));
        dialog.show();
    }

    /** 解码混淆字符串 */
    public static String stringDecrypt(String data, int key) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // This is the same pair-to-nibble and chained-XOR decoding as
            // MorseActivity.stringDecrypt, with other constants: key 12 gives the mask 0x0c ^ 0x2d
            // = 0x21, and byte 0 is XORed with 0x13.
            byte mask = (byte) (key ^ 0x2d);
            byte value = (byte) (bytes[0] ^ 0x13);
            bytes[0] = value;
            for (int index = 1; index < length; index++) {
                value = (byte) (value ^ bytes[index] ^ mask);
                bytes[index] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * These bridges only forward their arguments to the private handlers for dialog and toolbar
     * listeners.
     */
    public static void onPlayClick(MovieDetailsActivity activity, AlertDialog dialog, HashMap map, View view) {
        activity.playMovie(dialog, map, view);
    }

    public static void onBackClick(MovieDetailsActivity activity, View view) {
        activity.navigateBack(view);
    }

    public static void onDialogShow(MovieDetailsActivity activity, AlertDialog dialog, HashMap map, DialogInterface dialogInterface) {
        activity.setupDialogButtons(dialog, map, dialogInterface);
    }

    public static void onOpenLinkClick(MovieDetailsActivity activity, HashMap map, View view) {
        activity.openLink(map, view);
    }

    public static void onCopyClick(MovieDetailsActivity activity, AlertDialog dialog, HashMap map, View view) {
        activity.copyLink(dialog, map, view);
    }

    public static void callShowDetailDialog(MovieDetailsActivity activity, View view, HashMap map, int position) {
        activity.showDetailDialog(view, map, position);
    }

}
