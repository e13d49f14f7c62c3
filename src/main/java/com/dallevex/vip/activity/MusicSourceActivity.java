package com.dallevex.vip.activity;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityMusicSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

/**
 * What the Kugou and NetEase sources share: search into the song list, ask for a song, and play it
 * in the bottom bar.
 */
public abstract class MusicSourceActivity extends BaseActivity<ActivityMusicSearchBinding> {
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    public static String stringDecrypt(String encryptedText, int seed) {
        return "";
    }

    /** The list the search fills. */
    abstract BaseAdapter<HashMap<String, Object>> songs();

    /** The Gson type of the reply's song list. */
    abstract Type songListType();

    /** Searches the source; the reply fills the list. An empty text is refused. */
    public void search(String query) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            Toast.makeText(context, stringDecrypt("", 50), Toast.LENGTH_SHORT).show();
            return;
        }
        CommonUtils.hideKeyboard(context, binding.textInputEditText);
        HttpRequest request = com.google.android.exoplayer2.ufea1u633u646u627.بﺙذن(context);
        request.url = stringDecrypt("", 51) + query.trim();
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object result) {
                CommonUtils.dismissDialog();
                try {
                    HashMap<String, Object> map = new Gson().fromJson((String) result, new MusicSearchActivity$2$1().getType());
                    ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(map.get(stringDecrypt("", 52))), songListType());
                    songs().refreshData(list == null ? new ArrayList<>() : list);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                CommonUtils.dismissDialog();
                CommonUtils.showAlertDialog(context, stringDecrypt("", 53), e.toString());
            }
        });
    }

    /** Asks the source for the song; the reply is handed on as a JSON object. */
    void requestSong(HashMap item, java.util.function.Consumer<JSONObject> then) {
        HttpRequest request = com.google.android.exoplayer2.ufea1u633u646u627.بﺙذن(context);
        request.url = stringDecrypt("", 54) + item.get(stringDecrypt("", 55));
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object result) {
                CommonUtils.dismissDialog();
                try {
                    then.accept(new JSONObject((String) result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                CommonUtils.dismissDialog();
                CommonUtils.showAlertDialog(context, stringDecrypt("", 56), e.toString());
            }
        });
    }

    /** Plays the song's stream in the bottom bar. */
    void playSong(JSONObject song) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.optString(stringDecrypt("", 57)));
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                binding.progressBar.setMax(mp.getDuration());
                binding.play.setImageResource(R.drawable.stop);
                binding.downCard.setVisibility(View.VISIBLE);
            });
            mediaPlayer.setOnCompletionListener(mp -> binding.play.setImageResource(R.drawable.play));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }
}
