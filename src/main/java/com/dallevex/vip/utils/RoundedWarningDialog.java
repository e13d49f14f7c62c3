/*
 * Builds a rounded alert dialog from DialogRoundedBinding with up to five warning rows and three
 * configurable buttons. The constructor creates the dialog and attaches the inflated layout. Each
 * button setter optionally relabels its button and wires it through bindClick. setWarning and
 * populateRows fill rows through fillWarningRow, which takes the message line limit from the
 * mutable maxLines field. populateRows supplies fixed drawables and strings decoded by this
 * class's decodeString.
 */
package com.dallevex.vip.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.dallevex.vip.activity.DialogClickListener2;
import com.dallevex.vip.databinding.DialogRoundedBinding;

import java.util.function.Consumer;

public final class RoundedWarningDialog {
    public final AlertDialog dialog;
    public final DialogRoundedBinding binding;
    public final Context context;
    /**
     * Read each time fillWarningRow runs, so a new value affects only rows filled afterwards; the
     * default keeps each message to one line.
     */
    public int maxLines = 1;

    public RoundedWarningDialog(@NonNull Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();

        binding = DialogRoundedBinding.inflate(LayoutInflater.from(context));
        dialog.setView(binding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(2131165558);
        }

    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeString(String data) {
        try {
            int len = data.length() / 2;
            char[] arr = data.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(arr[i * 2]) << 4) | "0123456789abcdef".indexOf(arr[(i * 2) + 1])));
            }
            // The first byte is XORed with 0x20 and each later byte with the previous decoded byte
            // and 62, so hex 21 00 yields 0x01 then 0x3f. Only lowercase hex digits map correctly,
            // and an empty string ends in the catch with an empty result.
            bytes[0] = (byte) (bytes[0] ^ 0x20);
            for (int i2 = 1; i2 < len; i2++) {
                bytes[i2] = (byte) (bytes[i2] ^ bytes[i2 - 1] ^ 62);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A null view is skipped; otherwise the view is made visible and DialogClickListener2 gets the
     * constant 1, this object and the consumer, so visibility and click wiring always happen
     * together.
     */
    public final void bindClick(View view, Consumer consumer) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new DialogClickListener2(1, this, consumer));
    }

    public void setPositiveButton(String text, Consumer consumer) {
        TextView buttonPositive = binding.buttonPositive;
        // Null or empty text keeps the label from the layout, but the button is still shown and
        // wired.
        if (StringUtils.isNotEmpty(text)) {
            buttonPositive.setText(text);
        }
        bindClick(buttonPositive, consumer);
    }

    public void setNeutralButton(String text, Consumer consumer) {
        TextView buttonNeutral = binding.buttonNeutral;
        // Same rule as the positive button: only a non-empty label replaces the layout text.
        if (StringUtils.isNotEmpty(text)) {
            buttonNeutral.setText(text);
        }
        bindClick(buttonNeutral, consumer);
    }


    public void setNegativeButton(String text, Consumer consumer) {
        TextView buttonNegative = binding.buttonNegative;
        // Same rule again; the consumer is attached even when the label is left unchanged.
        if (StringUtils.isNotEmpty(text)) {
            buttonNegative.setText(text);
        }
        bindClick(buttonNegative, consumer);
    }

    /**
     * Targets the first row's views; populateRows calls fillWarningRow directly for rows two to
     * five.
     */
    public void setWarning(Drawable drawable, String titleText, String messageText) {
        ConstraintLayout waringLayout1 = binding.waringLayout1;
        MaterialCardView image = binding.image1;

        AppCompatImageView imageImage = binding.imageView1;
        AppCompatTextView text1 = binding.text1;
        AppCompatTextView text2 = binding.text2;

        fillWarningRow(waringLayout1, image, imageImage, text1, text2, drawable, titleText, messageText);
    }



    /**
     * Each view is made visible only when it is non-null, and the image holder only when drawable
     * is non-null, so a null drawable leaves that row's image as the layout defines it.
     */
    public final void fillWarningRow(@Nullable ConstraintLayout waringLayout1,
                                @Nullable MaterialCardView image,
                                @Nullable AppCompatImageView imageImage,
                                @Nullable AppCompatTextView text1,
                                @Nullable AppCompatTextView text2,
                                @Nullable Drawable drawable,
                                @Nullable String titleText,
                                @Nullable String messageText) {
        if (waringLayout1 != null) {
            waringLayout1.setVisibility(View.VISIBLE);
        }

        if (drawable != null) {
            image.setVisibility(View.VISIBLE);
            imageImage.setImageDrawable(drawable);
        }

        if (text1 != null) {
            text1.setVisibility(View.VISIBLE);
            text1.setText(titleText);
        }

        if (text2 != null) {
            text2.setVisibility(View.VISIBLE);
            text2.setText(messageText);
        }
        // Applies maxLines as it stands at this call, so the same dialog can hold rows with
        // different limits.
        text2.setMaxLines(maxLines);
    }


    /**
     * Fills five rows in order, each with a drawable resource and a decoded title and message;
     * since the IDs and strings are fixed, repeated calls produce the same content.
     */
    public final void populateRows() {
        final Context ctx = context;

        setWarning(
                ContextCompat.getDrawable(ctx, 2131165412),
                decodeString("c6440e7747126a620d5d6b3e"),
                decodeString("c75b05625c0261620657430478511371511c72620d5d6b3e")
        );

        // Rows two to five bypass setWarning and pass their binding views straight to
        // fillWarningRow, sharing its visibility and maxLines handling.
        fillWarningRow(binding.waringLayout2, binding.image21, binding.imageView2, binding.text21, binding.text22,
                ContextCompat.getDrawable(ctx, 2131165408),
                decodeString("c66d0459711153420f72620d5d6b3e"),
                decodeString("c75b05625c026d511371511c7e613a656b2f746d0459711153420f72620d5d6b3e")
        );

        fillWarningRow(binding.waringLayout3, binding.image31, binding.imageView3, binding.text31, binding.text32,
                ContextCompat.getDrawable(ctx, 2131165405),
                decodeString("c57f1756530060691f465615"),
                decodeString("c75b05625c02607f1756530060691f465615b7f56b144e623e6f5306686d0459711153420f72620d5d6b3e")
        );

        fillWarningRow(binding.waringLayout4, binding.image41, binding.imageView4, binding.text41, binding.text42,
                ContextCompat.getDrawable(ctx, 2131165407),
                decodeString("c64f09786b184f620d5d6b3e"),
                decodeString("c879266f551178622c726d0459711153420f73560068541e")
        );

        fillWarningRow(binding.waringLayout5, binding.image51, binding.imageView5, binding.text51, binding.text52,
                ContextCompat.getDrawable(ctx, 2131165410),
                decodeString("c6513c534418617d1a5a463c46620b5b78397275195f7518"),
                decodeString("c879266c5e08644004c4001111b24920546d0a5650365e6d0e575d3556550b6075195f7518536b2c7561336d6b3f6a541e756120")
        );
    }

}
