/*
 * Shared setup and driving helpers for the app's Robolectric tests. freshStart must run before
 * each test. It installs the Firebase init provider, clears access denial, the groups location and
 * the listed remote config keys, and zeroes the application's started-activity counter. The other
 * helpers start activities the way a user would (startMain, openCategory, and startNext, which
 * takes the next intent the app launched). storeGroup seeds groups, and idle() flushes the main
 * looper after each step so callbacks land before assertions.
 */
package com.meldazo.whatsappgrouplinks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meldazo.whatsappgrouplinks.models.GroupModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Puts the host and the stand-ins' shared state back to a fresh start, and drives the app from
 * its launcher the way a user does.
 */
final class AppTestSupport {

    /**
     * Each of these keys is reset to no fetched value in freshStart, so a test that sets one
     * cannot leak it into the next.
     */
    static final String[] REMOTE_CONFIG_KEYS = {"ads_enabled", "recycler_view_ads_enabled",
            "list_first_ad_index", "list_ads_frequency", "list_ads_limit",
            "is_back_press_rate_app_dialog_enabled"};

    private AppTestSupport() {
    }

    /**
     * Robolectric keeps static state between tests and does not install the manifest's
     * providers, which the host does before any activity starts.
     */
    static void freshStart() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        FirebaseDatabase.getInstance().setAccessDenied(false);
        FirebaseDatabase.getInstance().getReference()
                .updateChildren(Collections.<String, Object>singletonMap(Consts.FIREBASE_LOCATION_GROUPS, null));
        for (String key : REMOTE_CONFIG_KEYS) {
            FirebaseRemoteConfig.getInstance().setFetchedValue(key, null);
        }
        // The counter is a private static field of GlobalApplication, so it is zeroed through
        // reflection; for a static field the instance argument is ignored, hence null.
        Field count = GlobalApplication.class.getDeclaredField("startedActivityCount");
        count.setAccessible(true);
        count.setInt(null, 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores a group as the add form does, under the given category location.
     */
    static void storeGroup(String location, String key, String name, long addTime) {
        GroupModel group = new GroupModel();
        group.setGroupName(name);
        group.setGroupLink("https://chat.whatsapp.com/" + key);
        group.setAddTime(addTime);
        group.setAddTimeNegative(-addTime);
        Map<String, Object> update = new HashMap<>();
        // Jackson converts the model to a map and leaves out the @JsonIgnore id and item type;
        // category is never set here.
        update.put(Consts.FIREBASE_LOCATION_GROUPS + "/" + location + "/" + key,
                new ObjectMapper().convertValue(group, Map.class));
        FirebaseDatabase.getInstance().getReference().updateChildren(update);
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Taps the category at this position on the main screen and starts the activity it asks for.
     */
    static CategoryLinksActivity openCategory(MainActivity main, int position) {
        RecyclerView categories = main.findViewById(R.id.recycler_view);
        // The row must be laid out before findViewHolderForAdapterPosition can return its holder,
        // hence the scroll and the idle.
        categories.scrollToPosition(position);
        idle();
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        return startNext(CategoryLinksActivity.class);
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T startNext(Class<T> activityClass) {
        Intent intent = nextStartedActivity();
        // Fails the test if the next started activity is of another class; the activity is then
        // built from that exact intent so that its extras reach it.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static void setOnline(boolean online) {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what AppUtils.hasInternetConnection reads as offline; online
        // means a connected Wi-Fi network.
        shadowOf(connectivityManager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
