// Stand-in for Crashlytics: what it is given goes to the log (android.util.Log, tag "Crashlytics").
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Exception", throwable);
    }
}
