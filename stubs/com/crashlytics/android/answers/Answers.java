/* Stand-in for the Answers analytics client (the analytics service can't be reached here):
   each event is written to android.util.Log with its name and attributes, nothing else. */
package com.crashlytics.android.answers;

import android.util.Log;

public final class Answers {

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logLogin(LoginEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logShare(ShareEvent event) {
        Log.i("Answers", event.toString());
    }
}
