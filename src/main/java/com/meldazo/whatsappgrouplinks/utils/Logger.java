package com.meldazo.whatsappgrouplinks.utils;

import android.util.Log;

/**
 * Logs through android.util.Log, tagged with the calling class and naming the calling method.
 */
public class Logger {

    public static void enter() {
        log(Log.DEBUG, "enter");
    }

    public static void exit() {
        log(Log.DEBUG, "exit");
    }

    public static void d() {
        log(Log.DEBUG, "");
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }

    private static void log(int priority, String message) {
        // [0] is this method, [1] the public method above, [2] its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        Log.println(priority, className.substring(className.lastIndexOf('.') + 1),
                caller.getMethodName() + ": " + message);
    }
}
