/* Stand-in for the mobile ads SDK entry point (no ad service is here; no ad is ever served). */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** Nothing to set up, as no ad is served. */
    public static void initialize(Context context, String appId) {
    }
}
