/*
 * Drives the app's home screens in Robolectric: the four tabs of MainActivity, the second shell
 * Main2Activity, the favourites screen, the launcher icon switcher and the tool catalogue's
 * adapter. The @Before method puts home lists straight into AppConfig.configCache before each
 * test. The @After method clears that cache and OneFragment.appList, both static, so one test's
 * data cannot reach the next. The helpers start the main screen, attach a tab's page, click a list
 * row and read the debug page's text. Clicks are checked by the intent the shadow activity records
 * next.
 */
package com.dallevex.vip.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.AppConfig;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.MultiActionClickListener;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.AppDetailsActivity;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.DebugActivity;
import com.dallevex.vip.activity.DownActivity;
import com.dallevex.vip.activity.FirstActivity;
import com.dallevex.vip.activity.HomeIconActivity;
import com.dallevex.vip.activity.HomeTwoActivity;
import com.dallevex.vip.activity.Main2Activity;
import com.dallevex.vip.activity.MainActivity;
import com.dallevex.vip.activity.MyCollectionActivity;
import com.dallevex.vip.adapter.BannerAdapter;
import com.dallevex.vip.adapter.HomeTwoAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemHomeTwoBinding;
import com.dallevex.vip.fragment.CollectionSoftwareFragment;
import com.dallevex.vip.fragment.FourFragment;
import com.dallevex.vip.fragment.HomeThreeFragment;
import com.dallevex.vip.fragment.OneFragment;
import com.dallevex.vip.fragment.ThreeFragment;
import com.dallevex.vip.movie.activity.MovieSearchActivity;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.LauncherAliasManager;
import com.google.android.material.chip.Chip;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.BannerItem;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Runs after every test, whatever its outcome.
     */
    @After
    public void forgetStaticState() {
        AppConfig.configCache.clear();
        OneFragment.appList.clear();
    }

    /**
     * Builds and resumes MainActivity, then idles the main looper so work posted during start-up
     * has run before any assertion.
     */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Opens the app's own page for the tab, hosted on the main screen. Switching the pager would lay
     * out the tools tab too, whose cards stop on hidden colour strings.
     */
    static <T extends Fragment> T tab(MainActivity main, int position) {
        @SuppressWarnings("unchecked")
        T page = (T) ((FragmentStateAdapter) main.binding.viewPager.getAdapter()).createFragment(position);
        // createFragment builds a fresh page for the position, and commitNow attaches it
        // synchronously, so its binding is ready on return; the cast is unchecked, so a wrong T
        // fails at the caller's assignment.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * The row must already be laid out, or findViewHolderForAdapterPosition returns null; the
     * result is null when the click started nothing.
     */
    static Intent clickItem(MainActivity main, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The text the debug page shows when started with the intent. */
    static String debugText(Intent intent) {
        // Builds a separate DebugActivity from the intent and reads its text view after setup.
        return Robolectric.buildActivity(DebugActivity.class, intent).setup().get().binding.text.getText().toString();
    }

    /** The remote configuration's home lists, as the app stores them after its start-up fetch. */
    @Before
    public void configureHomeLists() {
        // Becomes the home title checked in the first test.
        AppConfig.configCache.put(ConfigKeys.ConfigKey.APP_TITLE.key, "Toolbox");
        // The first tool has a LINK and no TYPE, the second a TYPE of "later" and no link; the
        // tests expect them to open different screens.
        AppConfig.configCache.put(ConfigKeys.ConfigKey.TOOL_LIST.key, List.of(
                Map.of("TITLE", "Docs", "LINK", "https://example.org/docs"),
                Map.of("TITLE", "Soon", "TYPE", "later")));
        // One banner whose LINK the test expects to open in the browser.
        AppConfig.configCache.put(ConfigKeys.ConfigKey.BANNER_LIST.key, List.of(
                Map.of("TITLE", "News", "LINK", "https://example.org/news", "IMAGE", "")));
        // A single short entry, enough for the shorts card to be shown.
        AppConfig.configCache.put(ConfigKeys.ConfigKey.SHORT_LIST.key, List.of(Map.of("NAME", "Drama", "IMAGE", "")));
    }

    @Test
    public void homeTabListsTheConfiguredToolsBannerAndShortsAndOpensWhatTheyName() {
        MainActivity main = main();
        // The test relies on the home page being the first attached fragment.
        OneFragment home = (OneFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Toolbox", home.binding.title.getText().toString());

        // A tool of the plain type opens its link in the browser; one of another type the debug page.
        Intent tool = clickItem(main, home.binding.rv, 0);
        assertEquals(BrowserActivity.class.getName(), tool.getComponent().getClassName());
        // The extra's key is not fixed here, so any extra whose value is the link passes.
        assertTrue(tool.getExtras().keySet().stream().anyMatch(k -> "https://example.org/docs".equals(tool.getStringExtra(k))));
        Intent other = clickItem(main, home.binding.rv, 1);
        assertEquals(DebugActivity.class.getName(), other.getComponent().getClassName());
        // The debug page's text ends with the tool's title, which shows the title travels in the
        // intent.
        assertTrue(debugText(other).endsWith("Soon"));

        // Clicking the banner's cover opens the configured link in the browser.
        home.binding.banner.findViewById(R.id.cover).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        BannerItem promo = new BannerItem();
        promo.type = "later";
        promo.title = "Promo";
        // handleClick is called directly with a built item, covering the non-link type without a
        // second configured banner.
        BannerAdapter.handleClick(promo, home.binding.banner);
        assertTrue(debugText(shadowOf(main).getNextStartedActivity()).endsWith("Promo"));

        assertEquals(View.VISIBLE, home.binding.shortCard.getVisibility());
        home.binding.viewShortPagerList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.circular).performClick();
        assertEquals(MovieSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The latest dialog before the click is kept, so the check below proves the click showed a
        // new one rather than finding one left from start-up.
        Dialog update = ShadowDialog.getLatestDialog();
        home.binding.towBottomImage.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recentAppsFromTheSoftwareListsShowOnTheHomeTabAndOpenTheirDetails() {
        MainActivity main = main();
        OneFragment home = (OneFragment) main.getSupportFragmentManager().getFragments().get(0);
        // With appList empty the recent-apps card stays hidden.
        assertEquals(View.GONE, home.binding.lastCard.getVisibility());

        // What the software tab's lists do once a category has loaded.
        AppDetailsEntity app = new AppDetailsEntity();
        app.setName_all("Notes");
        OneFragment.appList.add(app);
        // refreshAppRecommend reads the static appList; the looper is idled so any UI work it
        // posted has run before visibility is read.
        OneFragment.refreshAppRecommend();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.binding.lastCard.getVisibility());
        Intent details = clickItem(main, home.binding.viewPagerList, 0);
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Building the details screen from the recorded intent shows the entity arrives intact.
        assertEquals("Notes", Robolectric.buildActivity(AppDetailsActivity.class, details).setup().get().entity.getName_all());
    }

    @Test
    public void meTabOpensItsLinksAndScreensAndStoresTheLockPasswordOnlyWhenBothEntriesMatch() {
        // Four entries, the last three empty; the first gives the name and link of the first item
        // on the page.
        AppConfig.configCache.put(ConfigKeys.ConfigKey.FOUR_LIST.key, List.of(
                Map.of("ONE_NAME", "Help", "DETAIL", "https://example.org/help"), Map.of(), Map.of(), Map.of()));
        MainActivity main = main();
        // Position 3 is the me page.
        FourFragment me = tab(main, 3);
        assertEquals("Help", me.binding.oneName.getText().toString());
        me.binding.itemOne.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getExtras().keySet().stream().anyMatch(k -> "https://example.org/help".equals(link.getStringExtra(k))));
        me.binding.two.performClick();
        // The share item starts a chooser rather than a named screen.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        me.binding.one.performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me.binding.four.performClick();
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me.binding.five.performClick();
        assertEquals(HomeIconActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The lock password is kept in ConfigDbCache under the name of this enum constant.
        String lock = ConfigKeys.ExtraType.LOCK_PASSWORD.name();
        me.binding.three.performClick();
        // The sheet opened by the third item holds two entry fields and a confirm button.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.textInputEditText1)).setText("2468");
        ((TextView) sheet.findViewById(R.id.textInputEditText2)).setText("2460");
        sheet.findViewById(R.id.button2).performClick();
        // 2468 against 2460 do not match, so nothing is stored and get returns the default given
        // as its first argument.
        assertEquals("", ConfigDbCache.get("", lock));
        ((TextView) sheet.findViewById(R.id.textInputEditText2)).setText("2468");
        sheet.findViewById(R.id.button2).performClick();
        // Once both fields read 2468 the value is stored.
        assertEquals("2468", ConfigDbCache.get("", lock));
        // A stored password also closes the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aChosenLauncherIconEnablesItsAliasInPlaceOfTheSplash() {
        // The icon screen is started on its own, with an explicit intent and no extras.
        HomeIconActivity icons = Robolectric.buildActivity(HomeIconActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeIconActivity.class)).setup().get();
        // The app exits half a second after the switch; the looper is not run that far.
        icons.binding.oneRadio8.performClick();
        PackageManager pm = icons.getPackageManager();
        // The eighth radio button maps to alias index 7; choosing it enables that alias and
        // disables the first alias and FirstActivity's own component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(icons, LauncherAliasManager.aliasNames[7])));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(icons, LauncherAliasManager.aliasNames[0])));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(icons, FirstActivity.class)));
        // The chosen button stays checked after the switch.
        assertTrue(icons.binding.oneRadio8.isChecked());
    }

    @Test
    public void favouritesListTheStoredToolsAndApps() {
        // A tool as the catalogue's long-press stores it (the catalogue's own chips stop on hidden strings).
        ConfigDbCache.put(new ArrayList<>(List.of(new HashMap<>(Map.of("", "历史上的今天")))),
                MyCollectionActivity.CollectionKind.TOOL_LIST.name());
        // An app as its detail page stores it.
        AppDetailsEntity app = new AppDetailsEntity();
        app.setName_all("Notes");
        // AppDetailsActivity reads the entity as JSON from the blank-named extra.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("", new Gson().toJson(app));
        // The collection button stores the app among the favourites.
        Robolectric.buildActivity(AppDetailsActivity.class, details).setup().get().binding.collection.performClick();

        MyCollectionActivity favourites = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        // Lets the favourites pages attach and bind before they are read.
        ShadowLooper.idleMainLooper();
        List<Fragment> pages = favourites.getSupportFragmentManager().getFragments();
        // The favourites pager attaches the tools page first and the apps page second.
        HomeThreeFragment tools = (HomeThreeFragment) pages.get(0);
        CollectionSoftwareFragment apps = (CollectionSoftwareFragment) pages.get(1);
        View tool = tools.binding.rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("历史上的今天", ((TextView) tool.findViewById(R.id.text)).getText().toString());
        // Clicking the stored app opens its detail page.
        apps.binding.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), opened.getComponent().getClassName());

        // A long press asks to remove the tool in a dialog whose animation name is hidden, so it stops there.
        favourites.binding.down.performClick();
        // The header's down button opens the downloads screen.
        assertEquals(DownActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        favourites.binding.back.performClick();
        // The back button finishes the screen.
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void toolsTabHeaderOpensDownloadsAndFavourites() {
        MainActivity main = main();
        // Added but not laid out: laying out its tool cards stops on hidden colour strings.
        ThreeFragment tools = tab(main, 2);
        // The page is only attached, so its header buttons work without its cards being laid out.
        tools.binding.down.performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tools.binding.collection.performClick();
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondShellHostsTheSameTabs() {
        Main2Activity shell = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Four pages, as in MainActivity.
        assertEquals(4, shell.binding.viewPager.getAdapter().getItemCount());
        // The first attached page is the home page, as on the main screen.
        assertTrue(shell.getSupportFragmentManager().getFragments().get(0) instanceof OneFragment);
    }

    @Test
    public void toolCatalogueStopsOnItsCategoriesHeldUnderOneBlankKey() {
        // HomeTwoFragment keeps each category's values under the hidden (blank) key, so the adapter gets text where it takes an icon.
        assertThrows(ClassCastException.class, () -> Robolectric.buildActivity(HomeTwoActivity.class).setup());
    }

    @Test
    public void aRowBoundAgainKeepsOneChipPerTag() {
        Main2Activity host = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Every value of a category sits under the hidden (blank) key, so its icon is also its tag text.
        HashMap<String, Object> row = new HashMap<>();
        // One row with a drawable under the blank key.
        row.put("", new ColorDrawable(Color.RED));
        // The first two constructor arguments are null; only the row list is used for create and
        // bind.
        HomeTwoAdapter adapter = new HomeTwoAdapter(null, null, new ArrayList<>(List.of(row)));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        BaseAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        // Chip count after the first bind.
        int chips = ((ItemHomeTwoBinding) holder.binding).group.getChildCount();
        adapter.onBindViewHolder(holder, 0);
        assertTrue(chips > 0);
        // Binding the same holder again must leave the chip count unchanged.
        assertEquals(chips, ((ItemHomeTwoBinding) holder.binding).group.getChildCount());
    }

    @Test
    public void aTagIsCollectedUnlessTheSameTagIsStoredAlready() {
        // The host activity only supplies a context for the list and the chip.
        Main2Activity host = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Seeds the tools favourites with one entry under the blank key.
        ConfigDbCache.put(new ArrayList<>(List.of(new HashMap<>(Map.of("", "二维码生成")))),
                MyCollectionActivity.CollectionKind.TOOL_LIST.name());
        // An empty row list: the adapter serves only as the listener's target.
        HomeTwoAdapter adapter = new HomeTwoAdapter(null, null, new ArrayList<>());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        adapter.onCreateViewHolder(list, 0);
        Chip chip = new Chip(host);
        // The add button of a tag's long-press dialog (the dialog itself stops on its hidden animation name).
        chip.setText("二维码");
        // The listener gets the adapter, a dialog, the chip and action code 3; its click stores
        // the chip's text.
        new MultiActionClickListener(adapter, new AlertDialog.Builder(host).create(), chip, 3).onClick(chip);
        chip.setText("二维码生成");
        // This text equals the stored entry, so nothing new is added; the earlier text is only its
        // prefix and counted as new.
        new MultiActionClickListener(adapter, new AlertDialog.Builder(host).create(), chip, 3).onClick(chip);
        List<?> tools = (List<?>) ConfigDbCache.get(new ArrayList<>(), MyCollectionActivity.CollectionKind.TOOL_LIST.name());
        // Two entries: the seeded one plus the first clicked text.
        assertEquals(2, tools.size());
        // The new tag lands at the front of the list.
        assertTrue(((Map<?, ?>) tools.get(0)).containsValue("二维码"));
    }
}
