package com.dallevex.vip.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.RouteLauncher;
import com.dallevex.vip.activity.FirstActivity;
import com.dallevex.vip.activity.HistoryActivity;
import com.dallevex.vip.activity.MainActivity;
import com.dallevex.vip.fragment.FourFragment;
import com.dallevex.vip.fragment.OneFragment;
import com.dallevex.vip.fragment.ThreeFragment;
import com.dallevex.vip.fragment.TwoFragment;
import com.dallevex.vip.service.db.ConfigDbCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void splashOpensTheMainScreenWithItsFourTabs() {
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            pages.add(f.getClass());
        }
        assertTrue(pages.containsAll(List.of(OneFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class)));
    }

    @Test
    public void aLockPasswordKeepsTheSplashUntilItIsTyped() {
        ConfigDbCache.put("1234", ConfigKeys.ExtraType.LOCK_PASSWORD.name());
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.binding.password.setText("9999");
        splash.binding.unlock.performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.binding.password.setText("1234");
        splash.binding.unlock.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aToolNameRoutesToItsInverseActivityAndAnUnknownOneToNothing() {
        Application app = RuntimeEnvironment.getApplication();
        RouteLauncher.routeTo(app, "历史上的今天");
        assertEquals(HistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        RouteLauncher.routeTo(app, "no such tool");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
