/* Stand-in for the Fabric SDK entry point (the crash and analytics service can't be reached here):
   starting it only writes the kit names to android.util.Log. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    private Fabric() {
    }

    /** Logs which kits were handed in; nothing is sent anywhere. */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "with " + kit.getClass().getSimpleName());
        }
    }
}
