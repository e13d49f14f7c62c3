/*
 * Builds the splash screen. It wires four buttons, hides the skip button and shows the lock panel
 * when a lock password is stored, starts a background ActivityRunnable, and runs a three-second
 * countdown. The countdown's end opens MainActivity only when no lock is set. A locked screen
 * opens MainActivity only after the unlock check. runPing fetches JSON from the configured
 * address, stores it in ConfigDbCache and empties AppConfig's cache. openMainActivity is shared by
 * the timer and the unlock path.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.dallevex.vip.AppConfig;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityFirstBinding;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import http.HttpRequest;

/**
 * The splash: refreshes the remote configuration in the background, then opens the main screen
 * when its countdown ends or on skip; with an app-lock password set, it waits for that password.
 */
public class FirstActivity extends BaseActivity<ActivityFirstBinding> {
    /**
     * Kept in a field so the exit and unlock handlers can cancel it.
     */
    private CountDownTimer timer;

    /** What the skip button acts on. */
    public static class SplashCallback {
        public final FirstActivity activity;

        public SplashCallback(FirstActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.skip.setOnClickListener(new NavigationClickRouter(new SplashCallback(this), 3));
        binding.exit.setOnClickListener(new ActivityClickDispatcher2(this, 4));
        binding.link.setOnClickListener(new ActivityClickListener3(this, 1));
        binding.unlock.setOnClickListener(new ViewClickListener(this, 3));
        // Any non-empty stored password counts as a lock. The result is captured here and read
        // again by the timer's onFinish.
        boolean locked = StringUtils.isNotEmpty(lockPassword());
        binding.lock.setVisibility(locked ? View.VISIBLE : View.GONE);
        binding.skip.setVisibility(locked ? View.GONE : View.VISIBLE);
        new Thread(new ActivityRunnable(this, 0)).start();
        // 3000 ms total with a tick every 1000 ms. The label shows whole seconds plus one, so 2400
        // ms left shows 3 and 900 ms shows 1.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.skip.setText(String.valueOf(millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                // When locked, the countdown ends without navigating, and only the unlock button
                // can open MainActivity.
                if (!locked) {
                    openMainActivity(FirstActivity.this);
                }
            }
        };
        timer.start();
    }

    /**
     * Asks ConfigDbCache on every call, so the unlock check compares against the value stored at
     * that moment.
     */
    private static String lockPassword() {
        return (String) ConfigDbCache.get("", ConfigKeys.ExtraType.LOCK_PASSWORD.name());
    }

    /** Fetches the configuration from the configured address and stores it for AppConfig. */
    public static void runPing(FirstActivity activity) {
        HttpRequest request = new HttpRequest();
        request.url = AppConfig.getStringValue(ConfigKeys.ConfigKey.BASE_URL_CONFIG);
        request.build().enqueue(new ResponseConverter(0) {
            @Override
            public void onSuccess(Object response) {
                // A null parse result leaves the stored configuration untouched.
                HashMap map = new Gson().fromJson((String) response, HashMap.class);
                if (map != null) {
                    // The whole map is stored under a key produced by AppConfig.xorDecodeHex.
                    ConfigDbCache.put(map, AppConfig.xorDecodeHex("4d27272e281f16202220110a3a2526"));
                    // Clearing comes after the put, so AppConfig's in-memory cache holds nothing
                    // from before the new map was stored.
                    AppConfig.configCache.clear();
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static CountDownTimer getTimer(FirstActivity activity) {
        return activity.timer;
    }

    public static void openMainActivity(FirstActivity activity) {
        // After finish() isFinishing is true, so a second call, from the timer or a button, does
        // not start MainActivity again.
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    public static void onExitClick(FirstActivity activity, View view) {
        // Cancelling first keeps onFinish from opening MainActivity after the user chose to exit.
        // finishAffinity closes this task's activities.
        activity.timer.cancel();
        activity.finishAffinity();
    }

    public static void onLinkClick(FirstActivity activity, View view) {
        String link = AppConfig.getStringValue(ConfigKeys.ConfigKey.LINK);
        // An empty or absent link does nothing rather than firing an ACTION_VIEW intent.
        if (StringUtils.isNotEmpty(link)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    /** The unlock button: the typed password must be the one FourFragment stored. */
    public static void lambda$onCreate$0(FirstActivity activity, View view) {
        // The typed text is compared with the stored password through StringUtils.equals. A
        // mismatch only clears the field.
        if (StringUtils.equals(String.valueOf(activity.binding.password.getText()), lockPassword())) {
            // Cancelling stops the countdown ticking on a screen that is about to close.
            activity.timer.cancel();
            openMainActivity(activity);
        } else {
            activity.binding.password.setText("");
        }
    }
}
