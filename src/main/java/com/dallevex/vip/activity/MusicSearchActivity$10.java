/*
 * Fills the chip group of an edit-music dialog from a string response. The response is split on a
 * one-character delimiter, and each piece is inflated as a Chip whose clicks go to
 * MusicSearchClickListener along with the dialog and that chip. The additions are animated through
 * a delayed transition on the dialog's window. A failed request changes nothing.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.chip.Chip;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.R;
import com.dallevex.vip.databinding.DialogEditMusicBinding;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.Objects;

public final class MusicSearchActivity$10 extends ResponseConverter {
    public final AlertDialog dialog;
    public final DialogEditMusicBinding binding;
    public final MusicSearchActivity activity;

    public MusicSearchActivity$10(AlertDialog dialog, MusicSearchActivity activity, DialogEditMusicBinding binding) {
        super(1);
        this.activity = activity;
        this.dialog = dialog;
        this.binding = binding;
    }

    /**
     * Builds the delimiter by turning a fixed two-digit hex constant into one byte and XORing it
     * with 0x70. String.split treats the result as a regular expression and drops trailing empty
     * pieces.
     */
    @SuppressWarnings("all")
    public static String decodeDelimiter() {
        try {
            final var arr = "7a".toCharArray();
            byte[] result = new byte[arr.length / 2];
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ("0123456789abcdef".indexOf(arr[i * 2]) << 4 | ("0123456789abcdef".indexOf(arr[i * 2 + 1])));
            }
            result[0] ^= 0x70;
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onSuccess(Object result) {
        String s = (String) result;
        DialogEditMusicBinding binding = this.binding;
        AlertDialog dialog = this.dialog;
        try {
            // The transition must start before the chips are added so their insertion is animated.
            // requireNonNull throws when the dialog has no window yet; the catch absorbs it and no
            // chips are added.
            TransitionManager.beginDelayedTransition((ViewGroup) Objects.requireNonNull(dialog.getWindow()).getDecorView(), new AutoTransition());
            String[] tags = s.split(decodeDelimiter());
            for (String tag : tags) {
                // The chip is inflated with the group as parent for layout parameters but not
                // attached, and is added explicitly below. The context must be an Activity, or the
                // cast throws outside the caught types.
                Chip chip = (Chip) ((Activity) activity.context).getLayoutInflater().inflate(R.layout.item_chip, binding.group, false);
                chip.setText(tag);
                chip.setOnClickListener(new MusicSearchClickListener(this, dialog, chip));
                binding.group.addView(chip);
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves the chip group as it was.
     */
    @Override
    public final void onFailure(Exception e) {
    }
}
