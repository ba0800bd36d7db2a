/*
 * Holds one DatabaseHelper for the whole process in a static field; initDatabaseHelper must run
 * first, because getDatabaseHelper returns null until then.
 */
package com.meldazo.whatsappgrouplinks;

import android.app.Application;

/**
 * Helper class to hold DatabaseHelper in application class
 */

public class ApplicationHelper
{
    private static final String TAG = ApplicationHelper.class.getSimpleName();

    private static DatabaseHelper databaseHelper;

    public static DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public static void initDatabaseHelper(Application application) {

        databaseHelper = DatabaseHelper.getInstance(application);
        databaseHelper.init();
    }
}
