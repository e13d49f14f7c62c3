package com.dallevex.vip.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.MovieDetailsActivity;
import com.dallevex.vip.movie.activity.MovieActivity;
import com.dallevex.vip.image.ScreenSupport;
import com.dallevex.vip.movie.activity.MovieSearchActivity;
import com.dallevex.vip.movie.fragment.MovieFragment;
import com.dallevex.vip.movie.fragment.MovieFragment$2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    @After
    public void clear() {
        ObfuscatedStringCache.cache.clear();
    }

    @Test
    public void browserShowsCategoryTabsAndTheConfiguredSearchSources() {
        // Two sources are stored before the activity is built, so the screen can show one chip for
        // each.
        ObfuscatedStringCache.cache.put("SEARCH_SOURCES", Arrays.asList("Source A", "Source B"));
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // Six category pages, each with its tab.
        assertEquals(6, activity.binding.viewPager.getAdapter().getItemCount());
        assertEquals(6, activity.binding.tab.getTabCount());
        // One chip per configured source.
        assertEquals(2, activity.binding.flRv.getAdapter().getItemCount());

        // A category page: an empty reply lists nothing, and a film without a status shows no status.
        MovieFragment page = ScreenSupport.fragmentOf(activity, MovieFragment.class);
        // The callback is built with the page and its binding, and given reply text directly
        // without any network. An empty reply leaves the list without an adapter.
        new MovieFragment$2(page, page.binding).onSuccess("");
        assertNull(page.binding.rv.getAdapter());
        // A JSON object with one empty film under the blank key produces a single row.
        new MovieFragment$2(page, page.binding).onSuccess("{\"\":[{}]}");
        assertTrue(ScreenSupport.showsRows(page.binding.rv));
        // With no status field, the row's status view is GONE.
        assertEquals(View.GONE, page.binding.rv.getChildAt(0).findViewById(R.id.position).getVisibility());
    }

    @Test
    public void searchAndDetailsScreensOpen() {
        ObfuscatedStringCache.cache.put("SEARCH_CATEGORIES", Arrays.asList("Source A"));
        MovieSearchActivity search = Robolectric.buildActivity(MovieSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieSearchActivity.class).putExtra("", "film")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("film", String.valueOf(search.binding.searchEdit.getText()));

        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class).putExtra("", "Film")).setup().get();
        assertEquals("Film", String.valueOf(details.binding.name.getText()));
        // Its episode buttons (one per piece of the hidden-split extra) are laid out as rows.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        // The hidden-split extra yields four episode buttons.
        assertEquals(4, details.binding.rv.getAdapter().getItemCount());
        assertTrue(details.binding.rv.getChildCount() > 0);
    }
}
