/* Stand-in for the Crashlytics kit (the crash reporting service can't be reached here). */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
