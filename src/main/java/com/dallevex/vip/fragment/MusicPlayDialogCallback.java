/*
 * Handles the reply to a music request. On success it parses the JSON, opens a bottom-sheet player
 * filled from the caller's item map, and streams the source named in the reply through the
 * fragment's shared MediaPlayer. MusicPreparedListener starts playback and seekbar updates once
 * the player is ready. DismissOnCompletionListener closes the sheet at the end of the track, and
 * MusicDialogDismissListener resets the player and stops progress updates when the sheet goes
 * away. On failure only the loading dialog is closed.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.activity.BottomSheetClickListener;
import com.dallevex.vip.activity.DialogShowListener3;
import com.dallevex.vip.databinding.DialogMusicPlayBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class MusicPlayDialogCallback extends com.dallevex.vip.utils.ResponseConverter{

    /**
     * The caller's item map, which fills the title and subtitle; the stream source comes from the
     * request reply instead.
     */
    public final HashMap data;
    public final MusicTwoFragment$3 holder;

    public MusicPlayDialogCallback(MusicTwoFragment$3 holder, HashMap data) {
        super(1);
        this.holder = holder;
        this.data = data;
    }

    // Hex-decodes the input, then undoes a chained XOR over the bytes
    public static String decodeHexXor(String data) {
        try {
            byte[] bytes = new byte[data.length() / 2];
            char[] chars = data.toCharArray();

            for (int i = 0; i < bytes.length; ++i) {
                // Two lowercase hex digits make one byte, and an odd trailing character is dropped
                // by the integer halving.
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }


            // Same scheme as ActivityDialogState.decodeString with its own seed and key: the seed
            // is applied to the first byte and the key is chained through the rest; bad or empty
            // input is caught and gives an empty string.
            byte key = (byte) 33;
            byte basic = (byte) 0x71;
            bytes[0] ^= basic;

            for (int i = 1; i < bytes.length; ++i) {
                bytes[i] ^= bytes[i - 1] ^ key;
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onSuccess(Object result) {
        String data = (String) result;
        HashMap obj = this.data;
        MusicTwoFragment$3 holder = this.holder;
        // The loading dialog closes first, so it goes away even when the parsing below fails.
        CommonUtils.dismissDialog();

        try {
            // Malformed JSON throws JsonSyntaxException, which is caught at the end, and then no
            // sheet is shown.
            HashMap map = (new Gson().fromJson(data, (new com.dallevex.vip.fragment.MusicTwoFragment$1$2$1()).getType()));
            MusicTwoFragment fragment = holder.this$0;
            DialogMusicPlayBinding binding = DialogMusicPlayBinding.inflate(LayoutInflater.from(fragment.context));
            BottomSheetDialog dialog = new BottomSheetDialog(fragment.context, 2131886368);
            dialog.setContentView(binding.getRoot());
            // Both listeners are set before show, so the show listener sees the first display and
            // the dismiss listener covers every way the sheet closes.
            dialog.setOnShowListener(new DialogShowListener3(this, dialog, binding, 1));
            dialog.setOnDismissListener(new MusicDialogDismissListener(this));
            dialog.show();
            Window window = dialog.getWindow();
            window.setWindowAnimations(2131886367);
            CommonUtils.setCardCorners(fragment.context, binding.getRoot(), 24, 24, 0, 0);
            binding.title.setText(String.valueOf(obj.get(decodeHexXor("1f2e2d29"))));
            // The value goes back to JSON and is parsed again as a typed list; a missing entry
            // becomes JSON null, gives a null list, and the toArray call below throws the
            // NullPointerException that is caught at the end.
            ArrayList list = (new Gson().fromJson(new Gson().toJson(obj.get(decodeHexXor("1032273c3b26"))), (new com.dallevex.vip.fragment.MusicTwoFragment$1$2$3()).getType()));
            // Arrays.toString wraps the entries in brackets, so two names show as [A, B].
            binding.subTitle.setText(Arrays.toString(list.toArray(new String[0])));
            MusicTwoFragment.setSeekbar(fragment, binding.seekbar);

            try {
                // The shared player may still hold an earlier track, and setDataSource needs an
                // idle player, so it is reset first.
                MusicTwoFragment.getMediaPlayer(fragment).reset();
                MusicTwoFragment.getMediaPlayer(fragment).setDataSource(String.valueOf(map.get(decodeHexXor("1c39273b2b"))));
                MediaPlayer player = MusicTwoFragment.getMediaPlayer(fragment);
                MusicPreparedListener listener = new MusicPreparedListener(this);
                // Preparation completes asynchronously, and MusicPreparedListener then starts
                // playback.
                player.prepareAsync();
                MusicTwoFragment.getMediaPlayer(fragment).setOnPreparedListener(listener);
                MediaPlayer player_ = MusicTwoFragment.getMediaPlayer(fragment);
                DismissOnCompletionListener listener_ = new DismissOnCompletionListener(dialog);
                player_.setOnCompletionListener(listener_);
            } catch (IOException e) {
                e.printStackTrace();
            }

            binding.button1.setOnClickListener(new BottomSheetClickListener(dialog, 7));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * No sheet is opened on failure.
     */
    @Override
    public void onFailure(Exception e) {CommonUtils.dismissDialog();}

}
