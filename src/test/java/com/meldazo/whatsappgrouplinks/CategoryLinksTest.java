/*
 * Opens category screens from the main screen and checks their group lists, state messages,
 * paging, pull to refresh, link taps and list ads. Groups are seeded under a category location
 * with storeGroup before the screen opens, and rows are read by scrolling to a position and
 * reading its name view. Paging is exercised with the games category, whose first page has 30
 * rows. Binding the last row adds a loading row at position 30 and loads the older page. That page
 * either appends its rows or, when it is empty or refused, the loading row is removed again.
 */
package com.meldazo.whatsappgrouplinks;

import static com.meldazo.whatsappgrouplinks.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meldazo.whatsappgrouplinks.adapters.GroupsListRecyclerViewAdapter;
import com.meldazo.whatsappgrouplinks.enums.ItemType;
import com.meldazo.whatsappgrouplinks.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryLinksTest {

    // Positions on the main screen of the categories used here.
    private static final int ANDROID_APPS = 1;
    /**
     * These must match the order of the categories in the main screen's list, because openCategory
     * taps by position.
     */
    private static final int GAMES = 7;
    private static final int NEWS = 10;

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    private static RecyclerView list(CategoryLinksActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /**
     * Scrolling and idling first makes the row bound so its holder exists; reaching the last row
     * this way is also what triggers paging.
     */
    private static String nameAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.group_name_tv)).getText().toString();
    }

    /**
     * Also asserts that the state view is visible, so callers only get a message while that view
     * is shown.
     */
    private static String stateMessage(CategoryLinksActivity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.state_view).getVisibility());
        return ((TextView) activity.findViewById(R.id.state_message_tv)).getText().toString();
    }

    /**
     * The refresh listener is private to SwipeRefreshLayout, so it is read by reflection and
     * invoked after turning the spinner on, as a user's pull would.
     */
    private static void pullToRefresh(CategoryLinksActivity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
    }

    private static void storeGames(int count) {
        for (int i = 1; i <= count; i++) {
            // Group i gets addTime i*100, so Group 35 is the newest; with 35 groups the first page
            // of 30 runs from Group 35 down to Group 6.
            storeGroup("games", "g" + i, "Group " + i, i * 100L);
        }
    }

    @Test
    public void categoryListsItsGroupsNewestFirst() {
        // Stored out of order, so the newest-first result must come from addTime and not from
        // insertion order.
        storeGroup("android_apps", "old", "Old group", 1000);
        storeGroup("android_apps", "new", "New group", 3000);
        storeGroup("android_apps", "mid", "Middle group", 2000);
        CategoryLinksActivity activity = openCategory(startMain(), ANDROID_APPS);

        assertEquals("Android Apps", activity.getSupportActionBar().getTitle());
        RecyclerView list = list(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("New group", nameAt(list, 0));
        assertEquals("Middle group", nameAt(list, 1));
        assertEquals("Old group", nameAt(list, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.state_view).getVisibility());
    }

    @Test
    public void emptyCategorySaysSo() {
        assertEquals("No groups links found for News!", stateMessage(openCategory(startMain(), NEWS)));
    }

    @Test
    public void refusedReadShowsTheError() {
        FirebaseDatabase.getInstance().setAccessDenied(true);
        CategoryLinksActivity activity = openCategory(startMain(), NEWS);

        // The state message is a fixed prefix followed by the permission-denied string resource.
        assertEquals("Some error occurred while getting groups links. "
                + activity.getString(R.string.permission_denied_error), stateMessage(activity));
    }

    @Test
    public void bindingTheLastRowLoadsTheOlderPage() {
        storeGames(35);
        RecyclerView list = list(openCategory(startMain(), GAMES));
        assertEquals(30, list.getAdapter().getItemCount());
        // Reading row 29 binds the last row, which starts the older page; by the time the later
        // nameAt calls idle, those 5 groups have been appended.
        assertEquals("Group 6", nameAt(list, 29));

        // Binding the last row added the loading row and asked for the page before Group 6.
        assertEquals(35, list.getAdapter().getItemCount());
        assertEquals("Group 5", nameAt(list, 30));
        assertEquals("Group 1", nameAt(list, 34));
    }

    /** Scrolls to the last of the 30 rows and runs the main looper until the loading row is added. */
    private static List<String> scrollToTheEndAndWatchChanges(RecyclerView list) {
        final List<String> changes = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("inserted " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add("removed " + positionStart);
            }
        });
        list.scrollToPosition(29);
        // Runs looper tasks one by one instead of idle(), stopping as soon as the loading row is
        // in, so the test can look before the older page's reply changes the list; it also stops
        // if the looper runs dry.
        while (list.getAdapter().getItemCount() == 30 && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(ItemType.LOAD.getTypeCode(), list.getAdapter().getItemViewType(30));
        return changes;
    }

    @Test
    public void anEmptyOlderPageEndsPagingAndRemovesTheLoadingRow() {
        storeGames(30);
        RecyclerView list = list(openCategory(startMain(), GAMES));
        List<String> changes = scrollToTheEndAndWatchChanges(list);

        idle();
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("Group 1", nameAt(list, 29));
        // The loading row was inserted at 30 and then removed at 30, with no rows inserted for the
        // empty page.
        assertEquals(Arrays.asList("inserted 30", "removed 30"), changes);
    }

    @Test
    public void aFailedOlderPageRemovesTheLoadingRowAndPagingGoesOn() {
        storeGames(35);
        RecyclerView list = list(openCategory(startMain(), GAMES));
        // Denial is switched on only after the first page has loaded, so only the older page
        // request is refused.
        FirebaseDatabase.getInstance().setAccessDenied(true);
        List<String> changes = scrollToTheEndAndWatchChanges(list);

        idle();
        assertEquals(Arrays.asList("inserted 30", "removed 30"), changes);
        assertEquals(30, list.getAdapter().getItemCount());
        // With access back, the same older page must be requested again, which the next binding of
        // the last row does.
        FirebaseDatabase.getInstance().setAccessDenied(false);
        // Scrolling up and back down binds the last row again.
        nameAt(list, 0);
        nameAt(list, 15);
        assertEquals("Group 6", nameAt(list, 29));
        assertEquals(35, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsOnlineAndOnlyStopsOffline() throws Exception {
        storeGroup("games", "first", "First", 1000);
        CategoryLinksActivity activity = openCategory(startMain(), GAMES);
        storeGroup("games", "second", "Second", 2000);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);

        // Offline, the refresh only turns the spinner off; the group added after opening is not
        // read, so one row remains.
        setOnline(false);
        pullToRefresh(activity);
        assertFalse(swipe.isRefreshing());
        assertEquals(1, list(activity).getAdapter().getItemCount());

        setOnline(true);
        // Online, the refresh reloads the first page, so the newer group Second heads the list and
        // the spinner stops.
        pullToRefresh(activity);
        assertFalse(swipe.isRefreshing());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("Second", nameAt(list(activity), 0));
    }

    @Test
    public void tappingAGroupOpensItsLinkInTheChatAppOrElseAnyApp() {
        storeGroup("games", "Chess1", "Chess", 1000);
        CategoryLinksActivity activity = openCategory(startMain(), GAMES);
        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;

        // Before checkActivities is on, any started intent is accepted, so the app's intent,
        // pinned to the chat app's package, is what gets recorded.
        row.performClick();
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://chat.whatsapp.com/Chess1", intent.getDataString());
        assertEquals("com.whatsapp", intent.getPackage());
        assertTrue(logged("Answers", "GROUP_LINK_CLICK"));

        // Without the chat app only a browser takes the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.whatsapp.com/Chess1")), browser);
        row.performClick();
        intent = nextStartedActivity();
        assertEquals("https://chat.whatsapp.com/Chess1", intent.getDataString());
        assertNull(intent.getPackage());
    }

    @Test
    public void listAdsTakeRemoteConfigNumbersAndDefaultsForSmallOnes() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Values above the defaults are taken as they are: 4, 7 and 9.
        remoteConfig.setFetchedValue("list_first_ad_index", "4");
        remoteConfig.setFetchedValue("list_ads_frequency", "7");
        remoteConfig.setFetchedValue("list_ads_limit", "9");
        MainActivity main = startMain();
        AdmobBannerRecyclerAdapterWrapper wrapper = (AdmobBannerRecyclerAdapterWrapper)
                list(openCategory(main, GAMES)).getAdapter();
        assertEquals(4, wrapper.getFirstAdIndex());
        assertEquals(7, wrapper.getNoOfDataBetweenAds());
        assertEquals(9, wrapper.getLimitOfAds());

        remoteConfig.setFetchedValue("list_first_ad_index", "1");
        remoteConfig.setFetchedValue("list_ads_frequency", "1");
        remoteConfig.setFetchedValue("list_ads_limit", "1");
        wrapper = (AdmobBannerRecyclerAdapterWrapper) list(openCategory(main, GAMES)).getAdapter();
        // Values of 1 are too small and give way to defaults: a first index of 2, 5 rows between
        // ads and a limit of 20.
        assertEquals(2, wrapper.getFirstAdIndex());
        assertEquals(5, wrapper.getNoOfDataBetweenAds());
        assertEquals(20, wrapper.getLimitOfAds());

        remoteConfig.setFetchedValue("recycler_view_ads_enabled", "false");
        // With list ads switched off, the list holds the plain groups adapter instead of the ad
        // wrapper.
        assertTrue(list(openCategory(main, GAMES)).getAdapter() instanceof GroupsListRecyclerViewAdapter);
    }

    @Test
    public void offlineWithNothingLoadedBeforeSaysNoConnection() {
        storeGroup("games", "Chess1", "Chess", 1000);
        setOnline(false);
        CategoryLinksActivity activity = openCategory(startMain(), GAMES);

        // Offline with no page ever loaded, opening a category shows the no-connection toast and
        // the empty state, even though a group is stored.
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals("No groups links found for Games!", stateMessage(activity));
    }

    @Test
    public void offlineAfterAPageHasLoadedStillLoadsPages() {
        storeGroup("games", "Chess1", "Chess", 1000);
        // Marking that a page was loaded once lets the category load even while offline, with no
        // toast.
        PreferencesUtil.setPostWasLoadedAtLeastOnce(RuntimeEnvironment.getApplication(), true);
        setOnline(false);

        assertEquals(1, list(openCategory(startMain(), GAMES)).getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
    }
}
