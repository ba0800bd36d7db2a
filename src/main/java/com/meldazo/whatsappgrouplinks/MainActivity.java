/*
 * Main screen. It sets up the toolbar, a floating button that opens the add-link screen, remote
 * config, and an update-check dialog whose frequency comes from remote config.
 * configureRemoteConfig runs in onCreate before the updater, and onBackPressed also reads the
 * remoteConfig field it sets. The options menu opens the about screen or shares an invitation text
 * that includes a store link built from the package name. Back press either exits directly or
 * shows a dialog offering to rate the app, stay or exit, depending on a remote config flag.
 */
package com.meldazo.whatsappgrouplinks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.meldazo.whatsappgrouplinks.utils.AnalyticsUtils;
import com.meldazo.whatsappgrouplinks.utils.AppUtils;

public class MainActivity extends AppCompatActivity {

    private FirebaseRemoteConfig remoteConfig;
    private FirebaseRemoteConfigSettings remoteConfigSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddNewLinkActivity.start(MainActivity.this);
            }
        });
        // Must run before the updater below, which reads a value through remoteConfig.
        configureRemoteConfig();

        AppUpdater appUpdater = new AppUpdater(this);
        // The display frequency is read from remote config as a long and cast to int for
        // showEvery.
        appUpdater.setIcon(R.mipmap.ic_launcher)
                .setDisplay(Display.DIALOG)
                .showEvery((int) remoteConfig.getLong(Consts.RemoteConfig.APP_UPDATE_DIALOG_FREQENCY_KEY))
                .start();
    }

    /**
     * Creates the settings and instance only once, so repeated calls reuse them. Values from the
     * XML defaults are returned for any key that has no fetched value.
     */
    protected void configureRemoteConfig() {
        if (remoteConfigSettings == null) {
            remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
        }
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        remoteConfig.setConfigSettings(remoteConfigSettings);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_about_us) {
            AboutUsActivity.start(MainActivity.this);
            return true;
        }
        // Sends the invitation subject and text as plain text through an ACTION_SEND intent, then
        // reports the share to analytics.
        if (item.getItemId() == R.id.share_app) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invitation_title));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation_message) + " https://play.google.com/store/apps/details?id=" + getPackageName());
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
            AnalyticsUtils.reportShareEvent(this, "Share From MainActivity", "", "App Recommendation", "Share Intent");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // A remote config flag decides whether back press asks before leaving.
        boolean showRateAppDialog = remoteConfig.getBoolean(Consts.RemoteConfig.IS_BACK_PRESS_RATE_APP_DIALOG_ENABLED);
        if (showRateAppDialog) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.do_you_want_to_exit)
                    .setIcon(R.mipmap.ic_launcher)
                    .setNegativeButton(R.string.no, null)
                    .setPositiveButton(R.string.rate_app, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.openAppInGooglePlay(MainActivity.this, getPackageName());
                        }
                    })
                    .setNeutralButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Calls the base class back behavior directly, skipping this override
                            // so the dialog does not appear again.
                            MainActivity.super.onBackPressed();
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }

}
