/*
 * Renders each history map as a card whose image, time and name come from the map, then tints the
 * card from the picture. Glide loads the image as a Bitmap into a custom target. When the bitmap
 * arrives it is shown, and Palette extracts a dominant swatch asynchronously; the swatch's colors
 * go to the card background and to both text views. The texts are set right after the load starts,
 * so they appear before the image. Map keys come from the local stringDecrypt helper.
 */
package com.dallevex.vip.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemHistoryBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.Transition;

public class HistoryAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HistoryAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHistoryBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> datas) {
        ItemHistoryBinding itemBinding = (ItemHistoryBinding) binding;
        // asBitmap makes Glide deliver a Bitmap rather than a Drawable, which Palette needs as
        // input.
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .asBitmap()
                .load(String.valueOf(data.get(stringDecrypt("", 73))));
        // A CustomViewTarget is used instead of loading straight into the ImageView, so the bitmap
        // can be both shown and handed to Palette.
        bitmapRequest.into(new CustomViewTarget<ImageView, Bitmap>(itemBinding.image) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        itemBinding.image.setImageBitmap(resource);
                        // Palette.generate works off the main thread and calls the listener back
                        // on the main thread, so changing views inside the listener is allowed.
                        Palette.from(resource).generate(palette -> {
                            // A null palette, or an image without a dominant swatch, leaves the
                            // card and text colors as they were.
                            Palette.Swatch swatch = palette == null ? null : palette.getDominantSwatch();
                            if (swatch != null) {
                                itemBinding.getRoot().setCardBackgroundColor(swatch.getRgb());
                                // The body and title text colors come from the same swatch as the
                                // background, so they are chosen to contrast with the new card
                                // color.
                                itemBinding.time.setTextColor(swatch.getBodyTextColor());
                                itemBinding.name.setTextColor(swatch.getTitleTextColor());
                            }
                        });
                    }

                    // This callback and the one below are empty, so a failed or cleared request
                    // does nothing to the image view.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                });
        // Time and name are plain String.valueOf results, so an absent key shows as "null".
        itemBinding.time.setText(String.valueOf(data.get(stringDecrypt("", 73))));
        itemBinding.name.setText(String.valueOf(data.get(stringDecrypt("", 73))));
    }

    public static String stringDecrypt(String string, int i) {
        try {
            // 1. Hex string to byte array
            int len = string.length();
            char[] chars = string.toCharArray();
            byte[] data = new byte[len / 2];
            for (int k = 0; k < len / 2; k++) {
                int hi = "".indexOf(chars[2 * k]) << 4;
                data[k] = (byte) (hi | "".indexOf(chars[2 * k + 1]));
            }

            // 2. Reverse XOR
            byte keyBase = (byte) ('V' ^ i);
            byte prev = (byte) (data[0] ^ 'W');
            data[0] = prev;

            for (int k = 1; k < data.length; k++) {
                prev = (byte) (data[k] ^ keyBase ^ prev);
                data[k] = prev;
            }

            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
