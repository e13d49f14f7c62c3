// Stand-in for PianoView (com.chengtao.pianoview, served only by JitPack): a scrollable row of
// white and black keys; a touched key is pressed and reported to the OnPianoListener. It plays no
// sound (the library's audio files are not here), so no audio is loaded.
package com.chengtao.pianoview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;
import com.chengtao.pianoview.listener.OnLoadAudioListener;
import com.chengtao.pianoview.listener.OnPianoAutoPlayListener;
import com.chengtao.pianoview.listener.OnPianoListener;

import java.util.ArrayList;
import java.util.List;

public class PianoView extends View {
    private static final int GROUPS = 7;
    // White keys of a group that have a black key to their right: do, re, fa, so, la
    private static final int[] BLACK_AFTER = {0, 1, 3, 4, 5};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Key> whiteKeys = new ArrayList<>();
    private final ArrayList<Key> blackKeys = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPianoListener pianoListener;
    private OnPianoAutoPlayListener autoPlayListener;
    /**
     * Stored but never called in this stub; the library reports the start, progress, end or error
     * of its audio loading through it.
     */
    private OnLoadAudioListener loadAudioListener;
    private boolean canPress = true;
    private boolean isAutoPlaying;
    private int maxStream;
    private int pianoWidth;
    private Key pressed;

    private static final class Key {
        Piano.PianoKeyType type;
        Piano.PianoVoice voice;
        int group;
        int position;
        final Rect rect = new Rect();
    }

    public PianoView(Context context) {
        this(context, null);
    }

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value is kept but unused here; in the library it sets how many sounds its SoundPool may
     * play at once.
     */
    public void setSoundPollMaxStream(int maxStream) {
        this.maxStream = maxStream;
    }

    public void setPianoListener(OnPianoListener listener) {
        this.pianoListener = listener;
    }

    public void setAutoPlayListener(OnPianoAutoPlayListener listener) {
        this.autoPlayListener = listener;
    }

    public void setLoadAudioListener(OnLoadAudioListener listener) {
        this.loadAudioListener = listener;
    }

    public void setCanPress(boolean canPress) {
        this.canPress = canPress;
    }

    public int getLayoutWidth() {
        return getWidth();
    }

    public int getPianoWidth() {
        return pianoWidth;
    }

    /** Scrolls the keyboard to progress percent of the part that does not fit. */
    public void scroll(int progress) {
        scrollTo(Math.max(0, pianoWidth - getWidth()) * progress / 100, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        whiteKeys.clear();
        blackKeys.clear();
        int whiteWidth = Math.max(1, h / 4);
        for (int group = 0; group < GROUPS; group++) {
            for (int i = 0; i < 7; i++) {
                Key key = new Key();
                key.type = Piano.PianoKeyType.WHITE;
                key.voice = Piano.PianoVoice.values()[i];
                key.group = group;
                key.position = i;
                int left = (group * 7 + i) * whiteWidth;
                key.rect.set(left, 0, left + whiteWidth, h);
                whiteKeys.add(key);
            }
            for (int j = 0; j < BLACK_AFTER.length; j++) {
                Key key = new Key();
                key.type = Piano.PianoKeyType.BLACK;
                key.voice = Piano.PianoVoice.values()[BLACK_AFTER[j]];
                key.group = group;
                key.position = j;
                int right = (group * 7 + BLACK_AFTER[j] + 1) * whiteWidth;
                key.rect.set(right - whiteWidth / 3, 0, right + whiteWidth / 3, h * 3 / 5);
                blackKeys.add(key);
            }
        }
        pianoWidth = GROUPS * 7 * whiteWidth;
        if (pianoListener != null) {
            pianoListener.onPianoInitFinish();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Key key : whiteKeys) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(key == pressed ? Color.LTGRAY : Color.WHITE);
            canvas.drawRect(key.rect, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(key.rect, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Key key : blackKeys) {
            paint.setColor(key == pressed ? Color.GRAY : Color.BLACK);
            canvas.drawRect(key.rect, paint);
        }
    }

    private Key keyAt(int x, int y) {
        for (Key key : blackKeys) {
            if (key.rect.contains(x, y)) return key;
        }
        for (Key key : whiteKeys) {
            if (key.rect.contains(x, y)) return key;
        }
        return null;
    }

    private void press(Key key) {
        pressed = key;
        invalidate();
        if (key != null && pianoListener != null) {
            pianoListener.onPianoClick(key.type, key.voice, key.group, key.position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPress) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            press(keyAt((int) event.getX() + getScrollX(), (int) event.getY()));
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pressed = null;
            invalidate();
        }
        return true;
    }

    /** Presses the listed keys one after another, each after its break time. */
    public void autoPlay(List<AutoPlayEntity> list) {
        if (isAutoPlaying) {
            return;
        }
        isAutoPlaying = true;
        setCanPress(false);
        if (autoPlayListener != null) {
            autoPlayListener.onPianoAutoPlayStart();
        }
        long delay = 0;
        if (list != null) {
            for (AutoPlayEntity entity : list) {
                ArrayList<Key> keys = entity.type == Piano.PianoKeyType.BLACK ? blackKeys : whiteKeys;
                int perGroup = entity.type == Piano.PianoKeyType.BLACK ? BLACK_AFTER.length : 7;
                int index = entity.group * perGroup + entity.position;
                if (index >= 0 && index < keys.size()) {
                    Key key = keys.get(index);
                    handler.postDelayed(() -> press(key), delay);
                }
                delay += entity.currentBreakTime;
            }
        }
        handler.postDelayed(() -> {
            pressed = null;
            invalidate();
            isAutoPlaying = false;
            setCanPress(true);
            if (autoPlayListener != null) {
                autoPlayListener.onPianoAutoPlayEnd();
            }
        }, delay);
    }

    public void releaseAutoPlay() {
        handler.removeCallbacksAndMessages(null);
        isAutoPlaying = false;
    }
}
