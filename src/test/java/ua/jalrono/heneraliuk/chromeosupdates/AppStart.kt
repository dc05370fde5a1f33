package ua.jalrono.heneraliuk.chromeosupdates

import android.app.Activity
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start command of the README, not a test: boots the app in Robolectric as Android would (the
 * manifest's application, then its launcher activity), follows the activities each screen starts and
 * prints what the last one shows. -Dfirebase.database.seed=<file.json> seeds the database stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        while (intent != null) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            screen = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            intent = startedActivities().lastOrNull()
        }
        println("Screen: ${screen!!.javaClass.name}")
        shownTexts(screen).forEach { println("  $it") }
    }
}
