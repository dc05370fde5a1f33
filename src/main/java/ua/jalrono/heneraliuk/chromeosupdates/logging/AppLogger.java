/*
 * Tags log calls by area and routes them through one switch. While Companion.isLoggingEnabled is
 * true, d and e write to Logcat under the constant's tag. Because it returns false, d calls do
 * nothing and e calls go to AppStartup's Crashlytics log instead, without the tag, and any
 * throwable is also recorded as an exception.
 */
package ua.jalrono.heneraliuk.chromeosupdates.logging;

import android.util.Log;

import ua.jalrono.heneraliuk.chromeosupdates.notifications.AppStartup;

public enum AppLogger {
    DEBUG("Debug"),
    BILLING("Billing"),
    SIGN_IN("SignIn");

    public static final Companion Companion = new Companion();
    private final String tag;

    AppLogger(String tag) {
        this.tag = tag;
    }

    public final void d(String msg) {
        if (Companion.isLoggingEnabled()) {
            Log.d(tag, msg);
        }
    }

    public final void d(String msg, Throwable tr) {
        if (Companion.isLoggingEnabled()) {
            Log.d(tag, msg, tr);
        }
    }

    public final void e(String msg) {
        if (Companion.isLoggingEnabled()) {
            Log.e(tag, msg);
        } else {
            Companion.logRemote(Companion, msg);
        }
    }

    public final void e(String msg, Throwable tr) {
        if (Companion.isLoggingEnabled()) {
            Log.e(tag, msg, tr);
        } else {
            Companion.logRemote(Companion, msg, tr);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * This is hard-coded to false, so the Logcat branches in d and e never run. Changing it
         * switches every tag at once.
         */
        public final boolean isLoggingEnabled() {
            return false;
        }

        private final void logMessage(String message) {
            AppStartup.INSTANCE.log(message);
        }

        private final void logException(Throwable throwable) {
            AppStartup.INSTANCE.logException(throwable);
        }

        private final void logMessageAndException(String message, Throwable throwable) {
            logMessage(message);
            logException(throwable);
        }

        /**
         * These static helpers take the companion explicitly and delegate to its private methods.
         * The three-argument form records the message first and then the throwable.
         */
        public static final void logRemote(Companion companion, String message) {
            companion.logMessage(message);
        }

        public static final void logRemote(Companion companion, String message, Throwable throwable) {
            companion.logMessageAndException(message, throwable);
        }
    }
}
