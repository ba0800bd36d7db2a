/* Stand-in for the Firebase core library (its services can't be reached here): keeps the
   application context that FirebaseInitProvider hands over at start-up. */
package com.google.firebase;

import android.content.Context;

/**
 * The default app. Firebase services read the application context from it.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Keeps the application context. A later call (a new process start) replaces the earlier one.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        instance = new FirebaseApp(applicationContext != null ? applicationContext : context);
        return instance;
    }

    /**
     * @throws IllegalStateException when initializeApp has not run
     */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process."
                    + " FirebaseInitProvider must be declared in the manifest.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
