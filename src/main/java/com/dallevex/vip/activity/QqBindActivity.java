/*
 * A screen that sends the typed text as one request parameter to the address of the chosen lookup
 * line, then shows the reply in a card that can be copied. initActivity builds one label per
 * LINE_URLS entry and wires the views. The line dialog writes the picked index into line, and
 * onSubmitClicked later uses that index into LINE_URLS, so the labels and the addresses must stay
 * in the same order. The static handlers take the activity as their first argument.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityQqBindBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;

import http.HttpRequest;

/**
 * QQ binding lookup: sends the number to the chosen line and shows the reply, which can be copied.
 */
@Inverse("")
public class QqBindActivity extends BaseActivity<ActivityQqBindBinding> {

    /** The lines' addresses are hidden strings in this build. */
    private static final String[] LINE_URLS = {"", ""};

    /**
     * Labels for the line dialog, one per LINE_URLS entry and in the same order, so a position
     * here is also an index into LINE_URLS.
     */
    private final ArrayList<String> lines = new ArrayList<>();
    /**
     * Index of the chosen line. It starts at 0 and is set only from a checked position of the
     * dialog's list, which keeps it inside LINE_URLS.
     */
    private int line;

    @SuppressLint("RestrictedApi")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new ActivityClickListener4(this, 5));
        CommonUtils.setInsetsPadding(binding.linear, 10);
        ViewUtils.doOnApplyWindowInsets(binding.fab, new DispatchCallback(this, 1));
        // With two addresses, for example, the labels are the lookup_line text followed by " 1"
        // and " 2".
        for (int i = 0; i < LINE_URLS.length; i++) {
            lines.add(getString(R.string.lookup_line) + " " + (i + 1));
        }
        // Reads lines.get(0) at start, so LINE_URLS must not be empty.
        binding.line.setText(lines.get(line));
        binding.line.setOnClickListener(v -> showLineDialog());
        binding.fab.setOnClickListener(new ActivityClickListener(this, 6));
        binding.copy.setOnClickListener(new com.dallevex.vip.ToolClickDispatcher(this, 6));
    }

    private void showLineDialog() {
        // The items have no click listener, so the choice is read only when OK is pressed. Tapping
        // an item and then leaving the dialog another way keeps the old line.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.lookup_line)
                .setSingleChoiceItems(lines.toArray(new String[0]), line, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The OK button can be fetched only after the dialog is shown, which is why its listener
        // is set from a show listener.
        dialog.setOnShowListener(new QqBindShowListener(this, dialog, lines));
        dialog.show();
    }

    public static void onLineDialogShow(DialogInterface dialogInterface, AlertDialog dialog, QqBindActivity activity, ArrayList list) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new QqBindClickListener(dialogInterface, dialog, activity, list));
    }

    public static void onLineSelected(QqBindActivity activity, DialogInterface dialogInterface, AlertDialog dialog, ArrayList list, View view) {
        // A position of -1 means nothing is checked; the old line and label are then kept.
        int position = dialog.getListView().getCheckedItemPosition();
        if (position >= 0) {
            activity.line = position;
            activity.binding.line.setText(String.valueOf(list.get(position)));
        }
        dialogInterface.dismiss();
    }

    public static void onSubmitClicked(QqBindActivity activity, View view) {
        // An empty field shows the error and sends no request.
        if (TextUtils.isEmpty(activity.binding.textInputEditText.getText())) {
            activity.binding.textInputLayout.setError(activity.getString(R.string.lookup_empty));
            activity.binding.textInputLayout.setErrorEnabled(true);
            return;
        }
        // Clears an error left by an earlier empty submit.
        activity.binding.textInputLayout.setErrorEnabled(false);
        HttpRequest request = LoadingHttpRequestFactory.showLoadingAndCreate(activity.context);
        // The chosen line's index selects the address the request is sent to.
        request.url = LINE_URLS[activity.line];
        request.addParam(PhoneAttributionActivity.stringDecrypt("", 27), String.valueOf(activity.binding.textInputEditText.getText()));
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object response) {
                // Both outcomes call CommonUtils.dismissDialog before updating the screen. The
                // card stays hidden until the first successful reply.
                CommonUtils.dismissDialog();
                activity.binding.textview.setText(String.valueOf(response));
                activity.binding.card.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Exception e) {
                CommonUtils.dismissDialog();
                CommonUtils.showAlertDialog(activity.context, activity.getString(R.string.lookup_line) + " " + (activity.line + 1), String.valueOf(e));
            }
        });
    }

    public static void onCopyClicked(QqBindActivity activity, View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever the reply view holds, with no clip label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, activity.binding.textview.getText()));
        Toast.makeText(activity.context, R.string.image_copied, Toast.LENGTH_SHORT).show();
    }

    public static void onBackClicked(QqBindActivity activity, View view) {
        activity.finish();
    }

    @SuppressLint("RestrictedApi")
    public static WindowInsetsCompat buildFabInsetListener(QqBindActivity activity, View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int margin = (int) ViewUtils.dpToPx(activity.context, 16);
        // Keeps a 16 dp margin on every side and lifts the button above the bottom system inset.
        // For example, a 48 px bar at density 2 gives a bottom margin of 48 + 32 = 80 px.
        params.setMargins(margin, margin, margin, insets.getSystemWindowInsetBottom() + margin);
        view.setLayoutParams(params);
        // Returns the insets it was given, unchanged.
        return insets;
    }
}
