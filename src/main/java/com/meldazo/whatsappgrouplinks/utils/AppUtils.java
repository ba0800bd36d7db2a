/*
 * Static helpers for activities: a connectivity check, and opening a package's store listing. No
 * state is shared between them.
 */
package com.meldazo.whatsappgrouplinks.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class AppUtils {

    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network, as when there is no connection at all, counts as offline, and so
        // does a network that is present but not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens the store listing of the package in the store app, or in a browser when no store app
     * is installed.
     */
    public static void openAppInGooglePlay(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the store URI; the same listing is then opened
            // as a web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
