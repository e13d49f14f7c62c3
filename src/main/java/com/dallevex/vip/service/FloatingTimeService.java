/*
 * Keeps a small always-on-top window that shows the current time down to milliseconds and
 * refreshes it about every 10 ms. onCreate puts the view into the shared FloatingWindowHolder
 * singleton if it is not there yet, builds overlay layout params, attaches a drag listener, adds
 * the view through the window manager and starts the ticker. Each tick formats the time, passes it
 * to the holder and then reposts itself. onDestroy stops the ticker before it removes the view and
 * clears the holder's view and window manager, so a later onCreate starts again from scratch.
 */
package com.dallevex.vip.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.StringBuilderStarter;

import com.dallevex.vip.R;
import com.dallevex.vip.widget.FloatingWindowHolder;
import com.dallevex.vip.widget.FloatingTouchListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class FloatingTimeService extends Service {

    /**
     * Delay in milliseconds between ticks, short enough that the milliseconds field changes
     * visibly.
     */
    public final int updateInterval = 10;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread, so ticks run where view updates are allowed.
     */
    public final Handler handler = new Handler();

    {
        new SimpleDateFormat(decode("0567153067302e67"));
    }

    /**
     * Each run reschedules itself, so the ticker keeps going until onDestroy removes it from the
     * handler.
     */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            FloatingWindowHolder holder = FloatingWindowHolder.getInstance(FloatingTimeService.this);
            holder.updateTime(currentTime());
            handler.postDelayed(this, updateInterval);
        }
    };

    // Decodes a hex string obfuscated with a chained XOR.
    public static String decode(String value) {
        // Each pair of hex characters becomes one byte. The first byte is XORed with 0x4d, and
        // each later byte is XORed with the byte decoded before it and with the key 103, so every
        // output byte depends on the whole chain before it. An empty input throws on data[0] and
        // returns "".
        try {
            byte[] data = new byte[value.length() / 2];
            char[] chars = value.toCharArray();
            for (int i = 0; i < data.length; i++) {
                int index = i * 2;
                data[i] = (byte) ("0123456789abcdef".indexOf(chars[index]) << 4 | "0123456789abcdef".indexOf(chars[index + 1]));
            }
            byte key = (byte) 103;
            byte current = (byte) (data[0] ^ 0x4d);
            data[0] = current;
            for (int i = 1; i < data.length; i++) {
                current = (byte) (current ^ data[i] ^ key);
                data[i] = current;
            }
            return new String(data, "UTF-8");

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the calendar in a zone named by a decoded id and joins hour, minute, second and
     * milliseconds with a decoded separator. Each field gets a decoded prefix when it is short:
     * hour, minute and second under 10 get one byte, milliseconds under 10 get two bytes, and
     * milliseconds under 100 get one byte.
     */
    public static String currentTime() {
        Calendar calendar = Calendar.getInstance();
        // TimeZone.getTimeZone falls back to GMT when it does not recognise the id.
        calendar.setTimeZone(TimeZone.getTimeZone(decode("0a6d7e1874656d67")));
        String h;
        String m;
        String s;
        String ms;
        h = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            h = decode("7d") + h;
        }
        m = String.valueOf(calendar.get(Calendar.MINUTE));
        if (calendar.get(Calendar.MINUTE) < 10) {
            m = decode("7d") + m;
        }
        s = String.valueOf(calendar.get(Calendar.SECOND));
        if (calendar.get(Calendar.SECOND) < 10) {
            s = decode("7d") + s;
        }

        // Example: 7 ms takes the two-byte prefix, 45 ms takes the one-byte prefix and 123 ms
        // takes none, so all three come out three characters wide.
        ms = String.valueOf(calendar.get(Calendar.MILLISECOND));
        if (calendar.get(Calendar.MILLISECOND) < 10) {
            ms = decode("7d67") + ms;
        } else if (calendar.get(Calendar.MILLISECOND) < 100) {
            ms = decode("7d") + ms;
        }

        return StringBuilderStarter.startWith(h).append(decode("77")).append(m).append(decode("77")).append(s).append(decode("77")).append(ms).toString();
    }


    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FloatingWindowHolder floatingWindowHolder = FloatingWindowHolder.getInstance(this);
        // Keeps a view the singleton already holds instead of inflating a second one.
        if (floatingWindowHolder.view == null) {
            floatingWindowHolder.view = LayoutInflater.from(floatingWindowHolder.context).inflate(R.layout.layout_floating_time, null);
        }
        String serviceName;
        try {
            // Decodes in the same chained way as decode, with key 7, first-byte mask 4 and a fixed
            // six bytes. The result names the system service that is cast to WindowManager, and ""
            // is used if decoding fails.
            char[] chars = "7319000d0c1f".toCharArray();
            byte[] data = new byte[6];
            for (int i = 0; i < 6; i++) {
                int index = i * 2;
                data[i] = (byte) ("0123456789abcdef".indexOf(chars[index]) << 4 | "0123456789abcdef".indexOf(chars[index + 1]));
            }
            byte key = (byte) 7;
            byte current = (byte) (data[0] ^ 4);
            data[0] = current;
            for (int i = 1; i < 6; i++) {
                current = (byte) (current ^ data[i] ^ key);
                data[i] = current;
            }
            serviceName = new String(data, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            serviceName = "";
        }
        floatingWindowHolder.windowManager = (WindowManager) floatingWindowHolder.context.getSystemService(serviceName);
        floatingWindowHolder.screenHeight = floatingWindowHolder.windowManager.getDefaultDisplay().getHeight();
        floatingWindowHolder.screenWidth = floatingWindowHolder.windowManager.getDefaultDisplay().getWidth();
        floatingWindowHolder.layoutParams = new WindowManager.LayoutParams();
        // This type is replaced below by the choice made from the API level.
        floatingWindowHolder.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // With these flags the window never takes key focus, and touches outside it go through to
        // whatever lies beneath.
        floatingWindowHolder.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        floatingWindowHolder.layoutParams.format = PixelFormat.TRANSLUCENT;
        // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY, and older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            floatingWindowHolder.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            floatingWindowHolder.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        floatingWindowHolder.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatingWindowHolder.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With TOP|END gravity, x is measured from the end edge and y from the top.
        floatingWindowHolder.layoutParams.gravity = Gravity.TOP | Gravity.END;

        DisplayMetrics outMetrics = floatingWindowHolder.context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        // Example: with a display 2000 pixels high in both measures, y = 2000 - 2000*4/5 = 400, so
        // the window sits a fifth of the way down.
        floatingWindowHolder.layoutParams.y = height - floatingWindowHolder.screenHeight * 4 / 5;
        floatingWindowHolder.layoutParams.x = width;
        floatingWindowHolder.view.setBackgroundColor(Color.TRANSPARENT);
        floatingWindowHolder.view.setVisibility(View.VISIBLE);
        // The listener gets the holder so it can move the window through the shared layout params.
        floatingWindowHolder.view.setOnTouchListener(new FloatingTouchListener(floatingWindowHolder));

        // addView throws when the overlay cannot be shown, for example without overlay permission.
        // The error is only logged, and the ticker still starts.
        try {
            floatingWindowHolder.windowManager.addView(floatingWindowHolder.view, floatingWindowHolder.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows a time at once instead of waiting for the first tick.
        FloatingWindowHolder.getInstance(this).updateTime(currentTime());
        handler.postDelayed(ticker, updateInterval);
    }

    @Override
    public void onDestroy() {
        // Stops the ticker first so that no tick reaches the holder after its view is cleared.
        handler.removeCallbacks(ticker);

        FloatingWindowHolder floatingWindowHolder = FloatingWindowHolder.getInstance(this);
        if (floatingWindowHolder.windowManager != null && floatingWindowHolder.view != null) {
            // Only a view that is still attached is removed, and removeViewImmediate detaches it
            // synchronously.
            if (floatingWindowHolder.view.getParent() != null) {
                floatingWindowHolder.windowManager.removeViewImmediate(floatingWindowHolder.view);
            }
            floatingWindowHolder.view = null;
            floatingWindowHolder.windowManager = null;
        }

        super.onDestroy();
    }
}
