/*
 * Shows the About Us screen: start() launches it from any context, and onCreate inflates the
 * layout and makes its toolbar the action bar with an up arrow.
 */
package com.meldazo.whatsappgrouplinks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Activity for the About Us page; its layout hosts {@link AboutUsActivityFragment}.
 */
public class AboutUsActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line before is what gives getSupportActionBar() a bar to
        // configure here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
