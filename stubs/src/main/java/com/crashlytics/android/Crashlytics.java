package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics: what the app reports goes to the log instead of a crash server.
 */
public class Crashlytics {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority < Log.VERBOSE ? Log.VERBOSE : priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
