/*
 * Sends each analytics event to two back ends at once, Crashlytics Answers and Firebase Analytics,
 * by building the Answers event and a matching Firebase Bundle in the same call. The three
 * reportEvent overloads and reportSignout catch any exception and print its stack trace, while the
 * login and share reporters let exceptions reach the caller. Firebase is looked up from the passed
 * Context on every call, so no state is kept between calls.
 */
package com.meldazo.whatsappgrouplinks.utils;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {



    /**
     * The category doubles as the Answers event name; in the Firebase Bundle the action is stored
     * under ITEM_ID and the label under ITEM_NAME, all logged as SELECT_CONTENT. If Answers
     * throws, the Firebase event is skipped because both sit in one try block.
     */
    public static void reportEvent(Context c, String category, String action, String label) {
        try {
            Answers.getInstance().logCustom(new CustomEvent(category)
                    .putCustomAttribute("Category", category)
                    .putCustomAttribute("Action", action)
                    .putCustomAttribute("Label", label));
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, action);
            FirebaseAnalytics.getInstance(c).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping as the four-argument version minus the label, so the Firebase Bundle has no
     * ITEM_NAME.
     */
    public static void reportEvent(Context c, String category, String action) {
        try {
            Answers.getInstance().logCustom(new CustomEvent(category)
                    .putCustomAttribute("Category", category)
                    .putCustomAttribute("Action", action));
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, action);
            FirebaseAnalytics.getInstance(c).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent(Context c, String category) {
        try {
            Answers.getInstance().logCustom(new CustomEvent(category).putCustomAttribute("Category", category));
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
            FirebaseAnalytics.getInstance(c).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLogin(Context c, String method, boolean isSuccess) {
        Answers.getInstance().logLogin(new LoginEvent()
                .putMethod(method)
                .putSuccess(isSuccess));
        Bundle bundle = new Bundle();
        // The flag is sent as text, so Firebase receives "true" or "false" rather than a boolean.
        bundle.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(isSuccess));
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, method);
        FirebaseAnalytics.getInstance(c).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    /**
     * Omits the method, so Firebase gets only VALUE and Answers only the success flag.
     */
    public static void reportLogin(Context c, boolean isSuccess) {
        Answers.getInstance().logLogin(new LoginEvent()
                .putSuccess(isSuccess));
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(isSuccess));
        FirebaseAnalytics.getInstance(c).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public static void reportShareEvent(Context c, String contentId, String contentName, String contentType, String method) {
        Answers.getInstance().logShare(new ShareEvent()
                .putContentId(contentId)
                .putContentName(contentName)
                .putContentType(contentType)
                .putMethod(method));
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, contentName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        // The method is stored under the literal key "Method" rather than a
        // FirebaseAnalytics.Param constant.
        bundle.putString("Method", method);
        FirebaseAnalytics.getInstance(c).logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    public static void reportSignout (Context c){
        try {
            Answers.getInstance().logCustom(new CustomEvent("Signout"));
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Signout");
            // Unlike reportEvent, the Firebase event name here is the custom string "Signout"
            // rather than SELECT_CONTENT, and Answers gets the event with no attributes.
            FirebaseAnalytics.getInstance(c).logEvent("Signout", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
