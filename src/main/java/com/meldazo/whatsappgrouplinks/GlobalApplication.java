/*
 * Sets up process-wide services once in onCreate: crash reporting, the category tables, database
 * persistence, ads and the database helper, which the rest of the app then uses. Two parallel
 * tables are built from string resources. One is an ordered list of CategoryModel objects for
 * display. The other maps each display name to a database location key and is searched in both
 * directions by the lookup methods. When remote config enables ads, one interstitial is created,
 * loaded, and reloaded after each close. The class also receives activity lifecycle callbacks,
 * logging each one and counting started minus stopped activities for isAppInForground.
 */
package com.meldazo.whatsappgrouplinks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meldazo.whatsappgrouplinks.models.CategoryModel;
import com.meldazo.whatsappgrouplinks.utils.AnalyticsUtils;
import com.meldazo.whatsappgrouplinks.utils.Logger;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Maps each category's display string to its database location key. initCategoryLocations
     * fills it, and it must list the same categories as the categories field.
     */
    private HashMap<String, String> categoryLocations;
    /**
     * Categories in display order. initCategories builds the list and getAllCategories returns it.
     */
    private ArrayList<CategoryModel> categories;
    /**
     * Stays null unless ads were enabled at startup, so every use checks for null first.
     */
    private InterstitialAd interstitialAd;
    /**
     * Built once and reused for every interstitial load, including the reloads after each close.
     */
    private AdRequest adRequest;
    /**
     * Static, so it counts across all activities in the process. onActivityStarted raises it and
     * onActivityStopped lowers it.
     */
    private static int startedActivityCount = 0;
    private String[] testDeviceIds;

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts before the other setup steps, so failures in them can be
        // reported.
        Fabric.with(this, new Crashlytics());
        initCategories();
        initCategoryLocations();
        // Enables on-disk persistence for the shared FirebaseDatabase instance before any database
        // helper is created below.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        // Two test device IDs come from string resources and a third is given inline. Each one is
        // registered on the ad request.
        testDeviceIds = new String[]{getString(R.string.testDeviceId), getString(R.string.testDeviceId_2),
                "B3EEABB8EE11C2BE770B684D95219ECB"};
        adRequest = new AdRequest.Builder()
                .addTestDevice(testDeviceIds[0])
                .addTestDevice(testDeviceIds[1])
                .addTestDevice(testDeviceIds[2])
                .build();
        // The ads flag is read once at startup. When it is false, interstitialAd stays null and
        // showInterstitial does nothing for the rest of the process.
        boolean isAdEnabled = FirebaseRemoteConfig.getInstance()
                .getBoolean(Consts.REMOTE_CONFIG_ARE_ADS_ENABLED);
        if (isAdEnabled) {
            initInterstitialAd();
        }
        // Registering this object routes every activity's lifecycle events to the callbacks below,
        // which keep startedActivityCount.
        registerActivityLifecycleCallbacks(this);
        // Hands this application to ApplicationHelper to set up the database helper, after
        // persistence was enabled above.
        ApplicationHelper.initDatabaseHelper(this);
    }


    /**
     * The keys are localized display strings, so callers must look up names using the same
     * resource text shown to the user.
     */
    private void initCategoryLocations() {
        categoryLocations = new HashMap<>();
        categoryLocations.put(getString(R.string.all), getString(R.string.firebase_location_all));
        categoryLocations.put(getString(R.string.android_apps), getString(R.string.firebase_location_android_apps));
        categoryLocations.put(getString(R.string.business), getString(R.string.firebase_location_business));
        categoryLocations.put(getString(R.string.buy_sell), getString(R.string.firebase_location_buy_sell));
        categoryLocations.put(getString(R.string.fitness), getString(R.string.firebase_location_fitness));
        categoryLocations.put(getString(R.string.food), getString(R.string.firebase_location_food));
        categoryLocations.put(getString(R.string.funny), getString(R.string.firebase_location_funny));
        categoryLocations.put(getString(R.string.games), getString(R.string.firebase_location_games));
        categoryLocations.put(getString(R.string.health), getString(R.string.firebase_location_health));
        categoryLocations.put(getString(R.string.iphone_apps), getString(R.string.firebase_location_iphone_app));
        categoryLocations.put(getString(R.string.news), getString(R.string.firebase_location_news));
        categoryLocations.put(getString(R.string.photography), getString(R.string.firebase_location_photography));
        categoryLocations.put(getString(R.string.relationships), getString(R.string.firebase_location_relationships));
        categoryLocations.put(getString(R.string.spirtual), getString(R.string.firebase_location_spirtual));
        categoryLocations.put(getString(R.string.sports), getString(R.string.firebase_location_sports));
        categoryLocations.put(getString(R.string.technology), getString(R.string.firebase_location_technology));
        categoryLocations.put(getString(R.string.travel_and_places), getString(R.string.firebase_location_travel_places));
        categoryLocations.put(getString(R.string.community), getString(R.string.firebase_location_community));
        categoryLocations.put(getString(R.string.plus_18), getString(R.string.firebase_location_plus_18));

    }

    /**
     * Reverse lookup by linear scan over the entries. Returns the first display name whose
     * location equals locationKey, or null if none matches. The map is built on demand in case
     * this runs before onCreate.
     */
    public String getCategoryNameFromKey(String locationKey) {
        if (categoryLocations == null) {
            initCategoryLocations();
        }
        for (Map.Entry<String, String> entry : categoryLocations.entrySet()) {
            if (entry.getValue().equals(locationKey)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Direct map lookup. Returns null for a name that is not a category.
     */
    public String getFirebaseLocationFromCategoryName(String categoryName) {
        if (categoryLocations == null) {
            initCategoryLocations();
        }
        return categoryLocations.get(categoryName);
    }


    /**
     * Builds each entry from a location key, a display name and a drawable. The order here is the
     * order that getAllCategories returns. Adding a category means adding it to
     * initCategoryLocations too.
     */
    private void initCategories() {
        categories = new ArrayList<>();
        categories.add(new CategoryModel(getString(R.string.firebase_location_all), getString(R.string.all), R.drawable.category_all));
        categories.add(new CategoryModel(getString(R.string.firebase_location_android_apps), getString(R.string.android_apps), R.drawable.category_android_apps));
        categories.add(new CategoryModel(getString(R.string.firebase_location_business), getString(R.string.business), R.drawable.category_business));
        categories.add(new CategoryModel(getString(R.string.firebase_location_buy_sell), getString(R.string.buy_sell), R.drawable.category_buy_sell));
        categories.add(new CategoryModel(getString(R.string.firebase_location_fitness), getString(R.string.fitness), R.drawable.category_fitness));
        categories.add(new CategoryModel(getString(R.string.firebase_location_food), getString(R.string.food), R.drawable.category_food));
        categories.add(new CategoryModel(getString(R.string.firebase_location_funny), getString(R.string.funny), R.drawable.category_funny));
        categories.add(new CategoryModel(getString(R.string.firebase_location_games), getString(R.string.games), R.drawable.category_games));
        categories.add(new CategoryModel(getString(R.string.firebase_location_health), getString(R.string.health), R.drawable.category_health));
        categories.add(new CategoryModel(getString(R.string.firebase_location_iphone_app), getString(R.string.iphone_apps), R.drawable.category_iphone_apps));
        categories.add(new CategoryModel(getString(R.string.firebase_location_news), getString(R.string.news), R.drawable.category_news));
        categories.add(new CategoryModel(getString(R.string.firebase_location_photography), getString(R.string.photography), R.drawable.category_photography));
        categories.add(new CategoryModel(getString(R.string.firebase_location_relationships), getString(R.string.relationships), R.drawable.category_relationships));
        categories.add(new CategoryModel(getString(R.string.firebase_location_spirtual), getString(R.string.spirtual), R.drawable.category_spirtual));
        categories.add(new CategoryModel(getString(R.string.firebase_location_sports), getString(R.string.sports), R.drawable.category_sports));
        categories.add(new CategoryModel(getString(R.string.firebase_location_technology), getString(R.string.technology), R.drawable.category_technology));
        categories.add(new CategoryModel(getString(R.string.firebase_location_travel_places), getString(R.string.travel_and_places), R.drawable.category_travel_and_places));
        categories.add(new CategoryModel(getString(R.string.firebase_location_community), getString(R.string.community), R.drawable.cateogyr_community));
        categories.add(new CategoryModel(getString(R.string.firebase_location_plus_18), getString(R.string.plus_18), R.drawable.category_18_plus));
    }


    /**
     * Returns the same list object every time, so a change made by one caller is seen by every
     * later caller.
     */
    public ArrayList<CategoryModel> getAllCategories() {
        if (null == categories) {
            initCategories();
        }
        return categories;
    }

    /**
     * Creates the interstitial with the ad unit ID from resources and attaches a listener that
     * reports each ad event to analytics. It then starts the first load.
     */
    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        // Each callback logs entry and exit and reports its own event name under
        // KEY_INTERSTITIAL_AD.
        interstitialAd.setAdListener(new AdListener() {
                                         @Override
                                         public void onAdFailedToLoad(int i) {
                                             super.onAdFailedToLoad(i);
                                             Logger.enter();
                                             AnalyticsUtils.reportEvent(getApplicationContext(), Consts.KEY_INTERSTITIAL_AD, "onAdFailedToLoad");
                                             Logger.exit();
                                         }

                                         @Override
                                         public void onAdLeftApplication() {
                                             super.onAdLeftApplication();
                                             Logger.enter();
                                             AnalyticsUtils.reportEvent(getApplicationContext(), Consts.KEY_INTERSTITIAL_AD, "onAdLeftApplication");
                                             Logger.exit();
                                         }

                                         @Override
                                         public void onAdOpened() {
                                             super.onAdOpened();
                                             Logger.enter();
                                             AnalyticsUtils.reportEvent(getApplicationContext(), Consts.KEY_INTERSTITIAL_AD, "onAdOpened");
                                             Logger.exit();
                                         }

                                         @Override
                                         public void onAdLoaded() {
                                             super.onAdLoaded();
                                             Logger.enter();
                                             AnalyticsUtils.reportEvent(getApplicationContext(), Consts.KEY_INTERSTITIAL_AD, "onAdLoaded");
                                             Logger.exit();
                                         }

                                         @Override
                                         public void onAdClicked() {
                                             super.onAdClicked();
                                             Logger.enter();
                                             AnalyticsUtils.reportEvent(getApplicationContext(), Consts.KEY_INTERSTITIAL_AD, "onAdClicked");
                                             Logger.exit();
                                         }

                                         @Override
                                         public void onAdImpression() {
                                             super.onAdImpression();
                                             Logger.enter();
                                             AnalyticsUtils.reportEvent(getApplicationContext(), Consts.KEY_INTERSTITIAL_AD, "onAdImpression");
                                             Logger.exit();
                                         }

                                         @Override
                                         public void onAdClosed() {
                                             super.onAdClosed();
                                             Logger.enter();
                                             // Reloading on close prepares the next ad. Without
                                             // it, only the first interstitial could ever be
                                             // shown, since showInterstitial needs a loaded ad.
                                             interstitialAd.loadAd(adRequest);
                                             AnalyticsUtils.reportEvent(getApplicationContext(), Consts.KEY_INTERSTITIAL_AD, "onAdClosed");
                                             Logger.exit();
                                         }
                                     }
        );

        loadInterstitialAd();
    }

    /**
     * Does nothing when ads are disabled or no ad has finished loading, so callers can call it at
     * any time.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * The null check covers the ads-disabled case, where no interstitial exists.
     */
    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(adRequest);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger.e("onActivityCreated:" + activity.getLocalClassName());
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.e("onActivityDestroyed:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.e("onActivityPaused:" + activity.getLocalClassName());

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.e("onActivityResumed:" + activity.getLocalClassName());

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Logger.e("onActivitySaveInstanceState:" + activity.getLocalClassName());

    }

    /**
     * When moving from activity A to B, B starts before A stops, so the count goes 1 to 2 to 1 and
     * never reaches 0 during in-app navigation.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        Logger.e("onActivityStarted:" + activity.getLocalClassName());
        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.e("onActivityStopped:" + activity.getLocalClassName());
        startedActivityCount--;

    }

    /**
     * True while at least one activity is between onStart and onStop.
     */
    public static boolean isAppInForground() {
        return startedActivityCount >= 1;
    }

    /**
     * Returns the array itself, not a copy.
     */
    public String[] getTestDeviceIds() {
        return testDeviceIds;
    }
}
