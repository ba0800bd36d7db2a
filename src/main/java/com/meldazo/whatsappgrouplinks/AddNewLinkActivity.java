/*
 * Hosts the add-link form in a screen with an up-navigation toolbar; callers open it through
 * start, which needs only a Context.
 */
package com.meldazo.whatsappgrouplinks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Activity for adding new group link.
 */
public class AddNewLinkActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AddNewLinkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_link);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
