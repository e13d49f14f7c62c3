/*
 * Feeds a RecyclerView from a list of maps, inflating beauty_view_item for each row and keeping
 * its TikTokView, title and player container in a VideoHolder. Binding reads nothing from the map:
 * it only makes the TikTokView visible and stores the row's position in the holder. The static
 * stringDecrypt helper turns a hex string into bytes and undoes a chained XOR, and it produces the
 * TAG constant.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.vip.R;
import com.dallevex.vip.widget.TikTokView;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautyVideoAdapter extends RecyclerView.Adapter<BeautyVideoAdapter.VideoHolder> {

    private static final String TAG = stringDecrypt("", 0);

    /**
     * The list is held by reference, and the item count follows its current size. Code that
     * changes the list must notify the adapter so RecyclerView stays in step.
     */
    private ArrayList<HashMap<String, Object>> videos;

    public BeautyVideoAdapter(ArrayList<HashMap<String, Object>> videos) {
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(@NonNull VideoHolder holder, final int mPosition) {
        holder.mTikTokView.setVisibility(View.VISIBLE);
        // The holder keeps its bound position, so code that has only the item view (through the
        // tag set in VideoHolder) can learn which row it shows.
        holder.mPosition = mPosition;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_view_item, parent, false);
        return new VideoHolder(view);
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView thumb;
        public AppCompatTextView title;
        public FrameLayout mPlayerContainer;
        public TikTokView mTikTokView;
        public int mPosition;

        public VideoHolder(View v) {
            super(v);
            mTikTokView = v.findViewById(R.id.beauty_view);
            thumb = mTikTokView.findViewById(R.id.thumb);
            title = mTikTokView.findViewById(R.id.main_tik_tok_title);
            mPlayerContainer = v.findViewById(R.id.container);
            // Stores the holder as the item view's tag so it can be recovered from the view alone.
            v.setTag(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public static String stringDecrypt(String string, int i) {
        try {
            // 1. Hex string to byte array
            int len = string.length();
            char[] chars = string.toCharArray();
            byte[] data = new byte[len / 2];
            for (int k = 0; k < len / 2; k++) {
                // Each pair of characters becomes one byte. The first character's index in the
                // lookup string gives the high four bits, and the second character's index gives
                // the low four.
                int hi = "".indexOf(chars[2 * k]) << 4;
                data[k] = (byte) (hi | "".indexOf(chars[2 * k + 1]));
            }

            // 2. Reverse XOR
            byte keyBase = (byte) ('A' ^ i);
            // Byte 0 is XORed with the fixed '`'. Each later byte is XORed with keyBase and with
            // the already decoded byte before it. For example, with i = 0 keyBase is 'A', so
            // output[1] = data[1] ^ 'A' ^ output[0].
            byte prev = (byte) (data[0] ^ '`');
            data[0] = prev;

            for (int k = 1; k < data.length; k++) {
                prev = (byte) (data[k] ^ keyBase ^ prev);
                data[k] = prev;
            }

            return new String(data, "");
        } catch (Exception e) {
            // A failure while parsing, unmasking or looking up the charset is printed and returned
            // as an empty string, so the exception never reaches the caller.
            e.printStackTrace();
            return "";
        }
    }
}
