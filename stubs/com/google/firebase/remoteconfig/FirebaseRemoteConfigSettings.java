/* Stand-in for Firebase Remote Config (fetching from the server can't be done here): the settings
   the app passes in. */
package com.google.firebase.remoteconfig;

/**
 * Remote Config settings. Nothing is fetched here, so they change nothing.
 */
public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        /**
         * Developer mode only changes how often fetches may run, and nothing is fetched here.
         */
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
