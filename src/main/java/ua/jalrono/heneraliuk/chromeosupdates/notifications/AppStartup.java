/*
 * Wraps Crashlytics behind one shared instance. init starts Fabric with a Crashlytics kit for the
 * given context, and log and logException pass messages and throwables straight to Crashlytics's
 * static calls.
 */
package ua.jalrono.heneraliuk.chromeosupdates.notifications;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public final class AppStartup {
    public static final AppStartup INSTANCE = new AppStartup();

    private AppStartup() {
    }

    public final void init(Context context) {
        Fabric.with(context, new Crashlytics());
    }

    public final void log(String logMessage) {
        Crashlytics.log(logMessage);
    }

    public final void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
