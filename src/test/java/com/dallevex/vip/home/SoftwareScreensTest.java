/*
 * Covers the software tab and the screens around it, building on ScreenSupport, whose start,
 * search and app members the tests use. Helpers build an AppDetailsEntity whose URL is derived
 * from its name, build a download line, and read the favourites list from ConfigDbCache. The tests
 * seed AppDetailDbCache's static caches, AppConfig.configCache or Aria's task list directly, start
 * a screen, and check what it shows, stores or starts. Several pin where a screen's run ends under
 * the configuration given here.
 */
package com.dallevex.vip.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.arialyy.aria.core.Aria;
import com.dallevex.vip.AppConfig;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.activity.AppDetailsActivity;
import com.dallevex.vip.activity.AppDetailsActivity$2;
import com.dallevex.vip.activity.AppListSearchActivity;
import com.dallevex.vip.activity.DownActivity;
import com.dallevex.vip.activity.LanzouFolderActivity;
import com.dallevex.vip.activity.MainActivity;
import com.dallevex.vip.activity.MyCollectionActivity;
import com.dallevex.vip.activity.SearchActivity;
import com.dallevex.vip.fragment.AppListFragment;
import com.dallevex.vip.fragment.TwoFragment;
import com.dallevex.vip.image.ScreenSupport;
import com.dallevex.vip.service.db.AppDetailDbCache;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SoftwareScreensTest extends ScreenSupport {
    private static AppDetailsEntity entity(String name) {
        AppDetailsEntity entity = new AppDetailsEntity();
        entity.setName_all(name);
        entity.setUrl("https://example.org/" + name);
        return entity;
    }

    /**
     * One download line: a source type and the URL the line opens.
     */
    private static AppDetailsEntity.AppFileEntity line(String source, String url) {
        AppDetailsEntity.AppFileEntity line = new AppDetailsEntity.AppFileEntity();
        line.setSourceType(source);
        line.setUrl(url);
        return line;
    }

    private List<?> favourites() {
        // The first argument is the default returned when nothing is stored, so size checks never
        // meet null.
        return (List<?>) ConfigDbCache.get(new ArrayList<>(), MyCollectionActivity.CollectionKind.COLLECTION.name());
    }

    @Test
    public void softwareTabWithoutConfigurationStillOpensTheDownloads() {
        MainActivity main = start(MainActivity.class);
        // The software page is found by type among the attached fragments rather than by position.
        TwoFragment two = (TwoFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TwoFragment).findFirst().get();
        // No TWO_LIST: the fragment's own catch ends before the category tabs are made.
        assertEquals(0, two.binding.tabs.getTabCount());
        // The downloads button works even with no categories configured.
        two.binding.towBottomDown.performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void softwareTabWithAnEmptyCategoryListOpensWithNoTabs() {
        // An empty category list under TWO_LIST's keyName.
        AppConfig.configCache.put(ConfigKeys.ConfigKey.TWO_LIST.keyName, new ArrayList<>());
        try {
            MainActivity main = start(MainActivity.class);
            TwoFragment two = (TwoFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof TwoFragment).findFirst().get();
            assertEquals(0, two.binding.tabs.getTabCount());
        } finally {
            AppConfig.configCache.clear();
        }
    }

    @Test
    public void theCachedCategoryPagesByTwentyAndFiltersByName() {
        ArrayList<AppDetailsEntity> apps = new ArrayList<>();
        // 45 entries, App0 to App44.
        for (int i = 0; i < 45; i++) {
            apps.add(entity("App" + i));
        }
        AppDetailDbCache.listCache.put("https://example.org/paging", apps);
        // Pages hold 20: page 1 is App0 to App19, page 2 App20 to App39.
        assertEquals(20, AppDetailDbCache.queryPage("https://example.org/paging", 1, "").size());
        // A null filter acts like the empty one; page 3 starts at App40.
        assertEquals("App40", AppDetailDbCache.queryPage("https://example.org/paging", 3, null).get(0).getName_all());
        // Page 3 holds the last five, App40 to App44.
        assertEquals(5, AppDetailDbCache.queryPage("https://example.org/paging", 3, "").size());
        // The filter keeps App4 and App40 to App44, six items that fit on page 1, in list order.
        assertEquals(List.of("App4", "App40", "App41", "App42", "App43", "App44"), AppDetailDbCache.queryPage("https://example.org/paging", 1, "App4")
                .stream().map(AppDetailsEntity::getName_all).collect(Collectors.toList()));
        // Page 4 starts at index 60, beyond the 45 entries, so it is empty.
        assertTrue(AppDetailDbCache.queryPage("https://example.org/paging", 4, "").isEmpty());
        // An unknown category gives an empty list rather than null.
        assertTrue(AppDetailDbCache.queryPage("https://example.org/none", 1, "").isEmpty());
        // Only a category whose page map is kept too counts as cached.
        assertFalse(AppDetailDbCache.hasCache("https://example.org/paging"));
        // hasCache turns true only once a map entry exists as well.
        AppDetailDbCache.mapCache.put("https://example.org/paging", new HashMap<>());
        assertTrue(AppDetailDbCache.hasCache("https://example.org/paging"));
    }

    @Test
    public void categorySearchStopsOnItsHiddenKeyboardServiceWhenItsFirstRefreshRuns() {
        String category = "https://example.org/search";
        // Both caches are seeded for the category before the screen starts.
        AppDetailDbCache.listCache.put(category, new ArrayList<>(List.of(entity("Alpha"), entity("Beta"))));
        AppDetailDbCache.mapCache.put(category, new HashMap<>());
        // TwoFragment's search button sends the category's address and its tab index.
        Intent intent = new Intent(app, AppListSearchActivity.class)
                .putExtra(ConfigKeys.ConfigKey.URL.key, category).putExtra("", 0);
        // Right after setup no adapter is attached.
        AppListSearchActivity activity = Robolectric.buildActivity(AppListSearchActivity.class, intent).setup().get();
        assertNull(activity.binding.rv.getAdapter());
        // The refresh hides the keyboard first, asking for its service under a hidden (blank) name.
        assertThrows(NullPointerException.class, () -> ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS));
    }

    @Test
    public void categoryListSearchStartsOnTheKeyboardsActionAndStopsOnItsHiddenKeyboardService() {
        String category = "https://example.org/list";
        AppDetailDbCache.listCache.put(category, new ArrayList<>(List.of(entity("Alpha"), entity("Beta"))));
        // TwoFragment's pager hosts one AppListFragment per category address.
        AppListFragment list = new AppListFragment(category);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously so its binding is ready.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // One simulated second lets the fragment's first load run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The keyboard's action starts the name filter, whose page load hides the keyboard first,
        // asking for its service under a hidden (blank) name, so the filtered page is never shown.
        NullPointerException stop = assertThrows(NullPointerException.class, () -> search(list.binding.textQueryApp, "Alp"));
        // The top stack frame names the method the run ends in.
        assertEquals("hideKeyboard", stop.getStackTrace()[0].getMethodName());
        assertNull(list.binding.rv.getAdapter());
    }

    @Test
    public void aCategoryListRebuiltWithoutArgumentsOffersItsOneLine() {
        // The constructor the FragmentManager uses when it restores the page.
        AppListFragment list = new AppListFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // The xl button opens a dialog listing the available lines.
        list.binding.xl.performClick();
        ListView lines = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // With no arguments the dialog lists exactly one line.
        assertEquals(1, lines.getAdapter().getCount());
    }

    @Test
    public void detailPageSharesCopiesKeepsAFavouriteAndOffersEachDownloadLine() {
        AppDetailsEntity alpha = entity("Alpha");
        // Two download lines, A then B; the dialog's second row picks B.
        alpha.setDowUrlList(new ArrayList<>(List.of(line("A", "https://example.org/a.apk"), line("B", "https://example.org/b.apk"))));
        // AppListFragment and AppListSearchActivity hand the entity on as JSON under their (hidden) extra name.
        Intent intent = new Intent(app, AppDetailsActivity.class).putExtra("", new Gson().toJson(alpha));
        // The title shows the entity's name.
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        assertEquals("Alpha", activity.binding.alertTitle.getText().toString());

        activity.binding.share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The shared text is the name, a newline and the URL, carried inside the chooser's
        // EXTRA_INTENT.
        assertEquals("Alpha\nhttps://example.org/Alpha",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.binding.copy.performClick();
        // The copy button puts the URL on the system clipboard.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/Alpha", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The collection button toggles: the first press adds the app to favourites, the second
        // removes it.
        activity.binding.collection.performClick();
        assertEquals(1, favourites().size());
        activity.binding.collection.performClick();
        assertEquals(0, favourites().size());

        // Behind the share-task check: the user is marked as its positive reply marks them.
        AppDetailsActivity.markShareUser(activity);
        // With the user marked, the download opens the line dialog; the idle runs what the click
        // posts.
        activity.binding.download.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lines = dialog.getListView();
        // Position 1 picks line B; the positive button then starts a view of its URL.
        lines.performItemClick(lines.getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse("https://example.org/b.apk"), shadowOf(activity).getNextStartedActivity().getData());

        // Back finishes the screen.
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadOfAnUnmarkedUserStopsAtTheShareTaskCheck() {
        AppDetailsEntity alpha = entity("Alpha");
        Intent intent = new Intent(app, AppDetailsActivity.class).putExtra("", new Gson().toJson(alpha));
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        // The dialog shown before the click is kept, so assertSame below shows the click brought
        // up no new one.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        activity.binding.download.performClick();
        // The check's address is hidden, so its request fails: nothing is downloaded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(shown, ShadowDialog.getLatestDialog());
        // A reply whose task is not done shows the task's warning with its copy button alone.
        new AppDetailsActivity$2(activity).onSuccess("{\"\":{}}");
        // The latest dialog is now the warning shown for the reply.
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // Only the neutral button stays visible; negative and positive are GONE.
        assertEquals(View.VISIBLE, warning.findViewById(com.dallevex.vip.R.id.buttonNeutral).getVisibility());
        assertEquals(View.GONE, warning.findViewById(com.dallevex.vip.R.id.buttonNegative).getVisibility());
        assertEquals(View.GONE, warning.findViewById(com.dallevex.vip.R.id.buttonPositive).getVisibility());
        // Neither the reply nor its warning starts a download.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lanzouFolderEndsOnItsFailurePathWhileTheAddressIsHidden() {
        // AppListFragment puts the folder address and the tab index under the same hidden extra name.
        Intent intent = new Intent(app, LanzouFolderActivity.class)
                .putExtra("", "https://example.org/folder").putExtra("", 0);
        // Both extras share one name, so the second put replaces the first in the bundle and only
        // the int remains.
        LanzouFolderActivity activity = Robolectric.buildActivity(LanzouFolderActivity.class, intent).setup().get();
        // Two simulated seconds let the request run its course.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // getStr stays null after the failed request.
        assertNull(LanzouFolderActivity.getStr(activity));
        // The request for no address fails at once, and the screen ends its refresh.
        assertFalse(activity.binding.srl.isRefreshing());
        assertNull(activity.binding.rv.getAdapter());
    }

    @Test
    public void downloadListShowsAriaTasksAndItsChipsAndDeleteAllClearThem() {
        // Adds one task through Aria's API, saved to the app's files directory;
        // ignoreCheckPermissions skips Aria's permission check.
        Aria.download(app).load("https://example.org/one.apk")
                .setFilePath(new File(app.getFilesDir(), "one.apk").getPath()).ignoreCheckPermissions().add();
        // FourFragment, TwoFragment and the "view downloads" snackbars start it with no extras.
        DownActivity activity = start(DownActivity.class);
        // The list shows the one added task.
        assertEquals(1, activity.binding.rv.getAdapter().getItemCount());

        // The two chip names are hidden and equal, so a chip runs both removals.
        activity.binding.switchRv.getChildAt(0).performClick();
        // After the chip's removals the list is empty.
        assertEquals(0, activity.binding.rv.getAdapter().getItemCount());
        // The chip row turns INVISIBLE rather than GONE, so it still takes its space.
        assertEquals(View.INVISIBLE, activity.binding.switchLayout.getVisibility());

        // The icon card shows exactly one toast.
        activity.binding.iconCard.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        activity.binding.back.performClick();
        // The back button finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appSourcesOfTheSearchTabEndOnTheirFailurePath() {
        SearchActivity search = start(SearchActivity.class);
        // Text must be entered before the chip starts a search.
        search.getBinding().searchEdit.setText("qq");
        // Clicking the first chip starts the search for the typed text.
        search.getBinding().switchRv.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Selects each of the last three tabs in turn, giving each two simulated seconds; these
        // are the three app sources checked below.
        for (int tab = search.getBinding().tabs.getTabCount() - 3; tab < search.getBinding().tabs.getTabCount(); tab++) {
            search.getBinding().tabs.getTabAt(tab).select();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        // Each source ends with its refresh indicator off and no adapter.
        assertFalse(search.vxatAppFragment.binding.srl.isRefreshing());
        assertNull(search.vxatAppFragment.binding.rv.getAdapter());
        assertFalse(search.hlxAppFragment.binding.srl.isRefreshing());
        assertNull(search.hlxAppFragment.binding.rv.getAdapter());
        assertFalse(search.hlxSqAppFragment.binding.srl.isRefreshing());
        assertNull(search.hlxSqAppFragment.binding.rv.getAdapter());
    }
}
