/* Stand-in for Firebase Remote Config (fetching from the server can't be done here): values come
   from the defaults XML, unless a test sets a value as a fetched and activated one would be. */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads string values by key. Fetched values win over defaults.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    private static FirebaseRemoteConfig instance;

    private Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Nothing is fetched here, so the settings change nothing.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Replaces the defaults with the entries of an XML resource in the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public void setDefaults(int xmlResId) {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext()
                .getResources().getXml(xmlResId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            values.put(key, value != null ? value : "");
                        }
                        key = null;
                        value = null;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Could not read the defaults XML", e);
        } finally {
            parser.close();
        }
        defaults = values;
    }

    /**
     * For tests only: sets a value as a fetched and activated one would be, over the defaults.
     * A null value removes it.
     */
    public void setFetchedValue(String key, String value) {
        if (value == null) {
            fetched.remove(key);
        } else {
            fetched.put(key, value);
        }
    }

    /**
     * "true", "1", "yes" and "on" (any case) read as true; anything else, or no value, as false.
     */
    public boolean getBoolean(String key) {
        String value = getValue(key);
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1")
                || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on"));
    }

    /**
     * No value, or one that is not a whole number, reads as 0.
     */
    public long getLong(String key) {
        String value = getValue(key);
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * No value reads as "".
     */
    public String getString(String key) {
        String value = getValue(key);
        return value != null ? value : "";
    }

    private String getValue(String key) {
        return fetched.containsKey(key) ? fetched.get(key) : defaults.get(key);
    }
}
