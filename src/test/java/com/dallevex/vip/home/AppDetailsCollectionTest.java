package com.dallevex.vip.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dallevex.vip.activity.AppDetailsActivity;
import com.dallevex.vip.activity.MyCollectionActivity;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDetailsCollectionTest {

    private static int stored() {
        return ((List<?>) ConfigDbCache.get(new java.util.ArrayList<>(), MyCollectionActivity.CollectionKind.COLLECTION.name())).size();
    }

    // The favourite button's listener keeps the list it was built with: a second click must see the first one's change.
    @Test
    public void favouriteButtonAddsTheAppAndTakesItOutAgain() {
        AppDetailsEntity entity = new AppDetailsEntity();
        entity.setName_all("Demo app");
        // The callers put the entity under a hidden extra name, which is empty here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("", new Gson().toJson(entity));
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();

        activity.binding.collection.performClick();
        assertEquals(1, stored());
        assertEquals(1f, activity.binding.collection.getAlpha(), 0f);

        activity.binding.collection.performClick();
        assertEquals(0, stored());
        assertEquals(0.4f, activity.binding.collection.getAlpha(), 0f);
    }
}
