/*
 * Turns on Firebase Realtime Database disk persistence for the process, then starts AppStartup
 * with this application.
 */
package ua.jalrono.heneraliuk.chromeosupdates;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

import ua.jalrono.heneraliuk.chromeosupdates.notifications.AppStartup;

public final class CrosApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // Firebase requires this call before the database instance is used anywhere else, so it
        // stays ahead of AppStartup.
        db.setPersistenceEnabled(true);

        AppStartup.INSTANCE.init(this);
    }
}
