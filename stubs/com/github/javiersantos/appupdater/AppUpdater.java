/* Stand-in for the update checker that asks the app store for a newer version (the store can't be
   reached here): the check never finds a newer version, so nothing is ever shown. */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.util.Log;

import com.github.javiersantos.appupdater.enums.Display;

public class AppUpdater {

    public AppUpdater(Context context) {
    }

    /** Icon of the prompt; not used, as no prompt is shown. */
    public AppUpdater setIcon(int iconResId) {
        return this;
    }

    /** Kind of prompt; not used, as no prompt is shown. */
    public AppUpdater setDisplay(Display display) {
        return this;
    }

    /** How often the prompt would come back; not used, as no prompt is shown. */
    public AppUpdater showEvery(int times) {
        return this;
    }

    /** Runs the check, which finds no newer version. */
    public void start() {
        Log.i("AppUpdater", "No newer version found");
    }
}
