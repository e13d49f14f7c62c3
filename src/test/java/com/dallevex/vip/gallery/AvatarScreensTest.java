package com.dallevex.vip.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.dallevex.vip.activity.AvatarActivity;
import com.dallevex.vip.activity.AvatarDetailsActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AvatarScreensTest {

    @Test
    public void avatarGalleryShowsSixTabsWhoseListsEndOnTheFailurePath() throws Exception {
        AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class).setup().get();
        assertEquals(6, activity.binding.viewPager.getAdapter().getItemCount());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        com.scwang.smart.refresh.layout.api.RefreshLayout list = activity.findViewById(com.dallevex.vip.R.id.srl);
        assertFalse(list.isRefreshing());
    }

    @Test
    public void albumPageOpensWithTheExtrasAnAvatarTabSends() {
        Intent intent = new Intent().putExtra(AvatarDetailsActivity.URL, "").putExtra(AvatarDetailsActivity.TITLE, "");
        AvatarDetailsActivity activity = Robolectric.buildActivity(AvatarDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.binding.rv.getChildCount());
    }

}
