/*
 * Tests two parts of GlobalApplication. The first is the two-way mapping between the names of the
 * categories_list array and their database locations. The second is the start-up interstitial when
 * remote config turns ads on. That test runs onCreate again after setting the flag, lets the
 * posted ad callback run, and then leaves a category screen by Home.
 */
package com.meldazo.whatsappgrouplinks;

import static com.meldazo.whatsappgrouplinks.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    private GlobalApplication application;

    @Before
    public void setUp() throws Exception {
        freshStart();
        application = (GlobalApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void everyFormCategoryNameMapsToItsOwnLocationAndBack() {
        Set<String> locations = new HashSet<>();
        for (String name : application.getResources().getStringArray(R.array.categories_list)) {
            String location = application.getFirebaseLocationFromCategoryName(name);
            // Set.add returns false on a repeat, so two names that share a location fail here,
            // with the name as the message.
            assertTrue(name, locations.add(location));
            assertEquals(name, application.getCategoryNameFromKey(location));
        }
        // The number of distinct locations must equal the number of categories getAllCategories
        // returns.
        assertEquals(application.getAllCategories().size(), locations.size());
        assertNull(application.getFirebaseLocationFromCategoryName("Unknown"));
        assertNull(application.getCategoryNameFromKey("unknown"));
    }

    @Test
    public void adsEnabledAtStartLoadAnInterstitialThatIsShownOnlyOnceLoaded() {
        FirebaseRemoteConfig.getInstance().setFetchedValue("ads_enabled", "true");
        // onCreate is called again so that start-up reads the flag set just above.
        application.onCreate();
        // InterstitialAd.loadAd posts its no-fill callback to the main looper, so the callback
        // only runs here.
        idle();
        // No ad service is here, so the load reports no fill and nothing can be shown.
        assertTrue(logged("Answers", "onAdFailedToLoad"));

        CategoryLinksActivity activity = openCategory(startMain(), 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(activity.isFinishing());
        assertFalse(logged("Answers", "onAdOpened"));
    }
}
