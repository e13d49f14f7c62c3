/*
 * Builds a rounded alert dialog from the ItemLlRoundedBinding layout and fills its single warning
 * row from a JSON map held in CommonUtils. The constructor creates the dialog and attaches the
 * inflated view. populateContent then Base64-decodes CommonUtils.encodedText, parses it into a map
 * and shows two of its values as title and message beside a fixed drawable. bindClick makes a
 * given view visible and routes its clicks to a ClipboardClickListener built from this object and
 * a consumer.
 */
package com.dallevex.vip.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.dallevex.vip.activity.ClipboardClickListener;
import com.dallevex.vip.databinding.ItemLlRoundedBinding;
import com.dallevex.vip.fragment.AppIntentConsumer;

import java.util.HashMap;

public final class ItemRoundedDialog {
    public final AlertDialog dialog;
    public final ItemLlRoundedBinding binding;
    public final Context context;

    public ItemRoundedDialog(@NonNull final Context context) {
        this.context = context;

        dialog = new AlertDialog.Builder(context).create();

        binding = ItemLlRoundedBinding.inflate(LayoutInflater.from(context));
        dialog.setView(binding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(2131165558);
        }
    }


    /**
     * A null view is ignored; otherwise the view is made visible and its listener receives the
     * constant 1, this object and the consumer, so visibility and click wiring always happen
     * together.
     */
    public final void bindClick(View view, AppIntentConsumer appIntentConsumer) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new ClipboardClickListener(1, this, appIntentConsumer));
    }


    public final void populateContent() {
        final Context ctx = context;

        // The bytes are turned into text with the platform default charset and parsed with
        // StringMapTypeToken's type; malformed JSON makes fromJson throw out of this method.
        HashMap hashMap = new Gson().fromJson(new String(Base64.decode(CommonUtils.encodedText, Base64.DEFAULT)), new StringMapTypeToken().getType());
        Drawable drawable = ContextCompat.getDrawable(ctx, 2131165412);
        String decodeString = decodeString("3a56");
        // Both keys are decoded names; a key absent from the map yields null, which is then passed
        // to setText.
        String title = (String) hashMap.get(decodeString);
        String decodeString2 = decodeString("3b4c415a514b5a");
        String message = (String) hashMap.get(decodeString2);

        View waringLayout1 = binding.waringLayout1;
        View image1 = binding.image1;
        AppCompatImageView imageView1 = binding.imageView1;
        AppCompatTextView text1 = binding.text1;
        AppCompatTextView text2 = binding.text2;

        if (waringLayout1 != null) {
            waringLayout1.setVisibility(View.VISIBLE);
        }

        // The image holder is made visible only when the drawable resource resolves.
        if (drawable != null) {
            image1.setVisibility(View.VISIBLE);
            imageView1.setImageDrawable(drawable);
        }

        if (text1 != null) {
            text1.setVisibility(View.VISIBLE);
            text1.setText(title);
        }

        if (text2 != null) {
            text2.setVisibility(View.VISIBLE);
            text2.setText(message);
        }
        // The message view is limited to one line, unlike RoundedWarningDialog, where the limit
        // comes from a field.
        text2.setMaxLines(1);
    }


    public static String decodeString(String hex) {
        try {
            int len = hex.length() / 2;
            byte[] buf = new byte[len];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < len; i++) {
                buf[i] = (byte) ("0123456789abcdef".indexOf(chars[2 * i]) << 4 |
                        "0123456789abcdef".indexOf(chars[2 * i + 1]));
            }
            // Same hex scheme as the other decoders, but the first byte is XORed with 88 and each
            // later byte with the previous decoded byte and 64; the compound ^= narrows back to
            // byte implicitly.
            int key = 64;
            buf[0] = (byte) ((int)buf[0] ^ 88);
            for (int i = 1; i < len; i++) {
                buf[i] ^= buf[i - 1] ^ key;
            }
            return new String(buf, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
