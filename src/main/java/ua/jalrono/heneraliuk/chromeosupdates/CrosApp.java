package ua.jalrono.heneraliuk.chromeosupdates;

import android.app.Application;

import com.google.firebase.database.e;

import ua.jalrono.heneraliuk.chromeosupdates.notifications.AppStartup;

/**
 * Startup work runs only after the database is configured and after super.onCreate.
 */
public final class CrosApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Configured before AppStartup starts, so any database use it triggers sees this setting.
        e db = e.a();
        db.a(true);

        AppStartup.starter.start(this);
    }
}
