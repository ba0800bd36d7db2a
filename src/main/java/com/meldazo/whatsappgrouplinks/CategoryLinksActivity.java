/*
 * Shows the group list of one category. start passes a category key in the intent, and onCreate
 * turns it into a toolbar title and hands it to a CategoryLinksActivityFragment. Leaving through
 * Back or the up arrow shows an interstitial when ads are enabled.
 */
package com.meldazo.whatsappgrouplinks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Activity for displaying the whatsapp groups of a particular category.
 */
public class CategoryLinksActivity extends AppCompatActivity {

    /**
     * The extra name is also the key in the fragment's arguments bundle.
     */
    public static final String CATEGORY_KEY  = "category_key";

    public static void start(Context context, String categoryKey) {

        Intent intent = new Intent(context, CategoryLinksActivity.class);
        intent.putExtra(CATEGORY_KEY, categoryKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_links);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String categoryKey = getIntent().getStringExtra(CATEGORY_KEY);
        // The title is the display name that GlobalApplication maps the key to, not the raw key.
        getSupportActionBar().setTitle(((GlobalApplication)getApplication()).getCategoryNameFromKey(categoryKey));

        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the existing one, so no second copy is stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container
                            , CategoryLinksActivityFragment.newInstance(categoryKey))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity first, and only then is the interstitial requested.
        super.onBackPressed();

        // Showing interstitial ad
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean(Consts.REMOTE_CONFIG_ARE_ADS_ENABLED)) {
            ((GlobalApplication) getApplication()).showInterstitial();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Showing interstitial ad, as on Back, only when ads are enabled
            if (FirebaseRemoteConfig.getInstance().getBoolean(Consts.REMOTE_CONFIG_ARE_ADS_ENABLED)) {
                ((GlobalApplication) getApplication()).showInterstitial();
            }
            finish();
        }
        // Returns true for every item, so no menu item reaches the default handling.
        return true;
    }
}
