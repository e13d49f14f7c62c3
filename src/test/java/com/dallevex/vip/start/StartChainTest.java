/*
 * Drives the app's start chain under Robolectric: the splash screen leading to the main screen,
 * the lock-password gate, and the table that maps tool names to activities. The main looper is
 * advanced by hand so the splash's delayed work runs. Each test then reads the activity's shadow
 * queue of started intents to see which screen would open next.
 */
package com.dallevex.vip.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.RouteLauncher;
import com.dallevex.vip.activity.AppManagerActivity;
import com.dallevex.vip.activity.AvatarMakeActivity;
import com.dallevex.vip.activity.DebugActivity;
import com.dallevex.vip.activity.FirstActivity;
import com.dallevex.vip.activity.HistoryActivity;
import com.dallevex.vip.activity.LengthActivity;
import com.dallevex.vip.activity.MainActivity;
import com.dallevex.vip.activity.MusicKgActivity;
import com.dallevex.vip.activity.MusicNetEaseActivity;
import com.dallevex.vip.activity.MusicSearchActivity;
import com.dallevex.vip.activity.ProtractorActivity;
import com.dallevex.vip.activity.SearchActivity;
import com.dallevex.vip.activity.SgameQueryActivity;
import com.dallevex.vip.activity.VolumeActivity;
import com.dallevex.vip.fragment.FourFragment;
import com.dallevex.vip.fragment.OneFragment;
import com.dallevex.vip.fragment.ThreeFragment;
import com.dallevex.vip.fragment.TwoFragment;
import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.service.db.ConfigDbCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void splashOpensTheMainScreenWithItsFourTabs() {
        // setup takes the activity through create, start and resume, so the splash's timer is
        // already posted.
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Advances four seconds of main-looper time so the splash's delayed step runs. With a
        // shorter advance, the next started activity could still be null.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // getNextStartedActivity removes the intent it returns from the queue, so a second read
        // returns null unless another start has happened.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Laid out with the home tab and the software tab beside it; the tools tab binds its cards
        // only when shown (they need colours from the remote configuration, whose keys are hidden).
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<Class<?>> live = new ArrayList<>();
        // Only the fragments attached to the manager are collected. The expected list holds just
        // the first two pages, because the other two are created later.
        main.getSupportFragmentManager().getFragments().forEach(f -> live.add(f.getClass()));
        assertEquals(List.of(OneFragment.class, TwoFragment.class), live);
        assertEquals(4, main.binding.viewPager.getAdapter().getItemCount());
        assertEquals(4, main.binding.tabLayout.getTabCount());
        List<Class<?>> pages = new ArrayList<>();
        // Calling createFragment directly builds new instances, so this checks the adapter's
        // position-to-class mapping without changing what is attached.
        for (int i = 0; i < 4; i++) {
            pages.add(((FragmentStateAdapter) main.binding.viewPager.getAdapter()).createFragment(i).getClass());
        }
        assertEquals(List.of(OneFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class), pages);
    }

    @Test
    public void aLockPasswordKeepsTheSplashUntilItIsTyped() {
        // The password is stored before the splash is created, so the splash reads it at startup.
        // The key is the enum constant's name.
        ConfigDbCache.put("1234", ConfigKeys.ExtraType.LOCK_PASSWORD.name());
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Even after four seconds nothing starts while a password is set.
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.binding.password.setText("9999");
        // A wrong password leaves the start queue empty.
        splash.binding.unlock.performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.binding.password.setText("1234");
        splash.binding.unlock.performClick();
        // The matching password starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aToolNameRoutesToItsInverseActivityAndAnUnknownOneToNothing() {
        // DebugActivity serves only as the context that routeTo starts from.
        DebugActivity screen = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // A known name resolves through the RouteLauncher table to HistoryActivity.
        RouteLauncher.routeTo(screen, "历史上的今天");
        assertEquals(HistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // An unknown name starts nothing and throws nothing.
        RouteLauncher.routeTo(screen, "no such tool");
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Tools whose route names are hidden (blank in this build) stand under the blank name.
        assertTrue(((List<?>) RouteLauncher.activityRoutes.get("")).containsAll(List.of(VolumeActivity.class,
                LengthActivity.class, ProtractorActivity.class, AppManagerActivity.class, MusicActivity.class,
                MusicSearchActivity.class, MusicKgActivity.class, MusicNetEaseActivity.class, AvatarMakeActivity.class,
                SearchActivity.class, SgameQueryActivity.class)));
    }
}
