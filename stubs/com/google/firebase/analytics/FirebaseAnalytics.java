/* Stand-in for the Firebase Analytics client (the analytics service can't be reached here):
   each event is written to android.util.Log with its name and parameters, nothing else. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs the event name and every key=value pair of params. */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        StringBuilder message = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                message.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", message.toString());
    }

    /** Parameter names used by the app. */
    public static class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_ID = "item_id";
        public static final String VALUE = "value";
        public static final String SIGN_UP_METHOD = "sign_up_method";
        public static final String CONTENT_TYPE = "content_type";
    }

    /** Event names used by the app. */
    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String LOGIN = "login";
        public static final String SHARE = "share";
    }
}
