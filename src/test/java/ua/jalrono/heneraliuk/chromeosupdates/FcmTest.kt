/*
 * Drives the app's push-message handling under Robolectric: receive() hands a freshly built
 * messaging service one data message, and the tests then read what the shadow notification manager
 * holds, given the followed channels and device record each test seeds. setUp clears the database
 * and sign-in, then signs in u1, so seeds must come after it. The last test checks what the
 * token-refresh service writes for the signed-in user.
 */
package ua.jalrono.heneraliuk.chromeosupdates

import android.app.NotificationManager
import android.content.Context
import android.support.v4.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ua.jalrono.heneraliuk.chromeosupdates.fcm.FcmInstanceIDService
import ua.jalrono.heneraliuk.chromeosupdates.fcm.FcmMessagingService
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.OsUpdateActivity
import com.google.firebase.iid.FirebaseInstanceId

@RunWith(RobolectricTestRunner::class)
class FcmTest {

    /**
     * Two updates for device d1, one on stable and one on beta; the messaging service gets them as
     * the "updates" data field.
     */
    private val updates = """[
        {"deviceId": "d1", "chromeOsVersion": "11021.81.0", "chromeVersion": "71.0.3578.127", "channel": "stable", "time": "2019-01-10 10:00:00.000000"},
        {"deviceId": "d1", "chromeOsVersion": "11151.29.0", "chromeVersion": "72.0.3626.40", "channel": "beta", "time": "2019-01-20 10:00:00.000000"}]"""

    private val notifications by lazy {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    }

    @Before
    fun setUp() {
        resetBackend()
        signIn("u1")
    }

    /**
     * The service goes through create() before it gets the message; idle() then runs the due
     * main-looper work, so the notification is in place when the test looks.
     */
    private fun receive(from: String) {
        Robolectric.buildService(FcmMessagingService::class.java).create().get()
                .onMessageReceived(RemoteMessage(from, mapOf("updates" to updates)))
        idle()
    }

    @Test
    fun notifiesAboutTheUpdatesOnFollowedChannels() {
        seed("users/u1/notificationCrOsChannels", """{"stable": true, "dev": true}""")
        seed("public/chromeos/devices/d1", """{"id": "d1", "name": "Google Pixelbook", "appId": "{A1}"}""")

        receive("/topics/d1")

        // Tag "d1" and id 1, so the notification is keyed by device. With stable and dev followed,
        // only the stable update of the two matches. That gives the single line shown: channel,
        // Chrome version, then the OS version in brackets.
        val notification = notifications.getNotification("d1", 1)
        assertEquals(1, notifications.size())
        assertEquals("Google Pixelbook", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(listOf("Stable: 71.0.3578.127 (11021.81.0)"),
                notification.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)!!.map { it.toString() })
        // The tap opens a back stack: the main screen first, then the update screen for d1 on top.
        val tap = shadowOf(notification.contentIntent).savedIntents
        assertEquals(listOf(MainActivity::class.java.name, OsUpdateActivity::class.java.name), tap.map { it.component!!.className })
        assertEquals("d1", tap[1].getStringExtra("ua.jalrono.sample.chromeosupdates.device_id"))
    }

    @Test
    fun noNotificationWithoutAFollowedChannelOrADeviceName() {
        // Only dev is followed, and the message holds just stable and beta updates.
        seed("users/u1/notificationCrOsChannels", """{"dev": true}""")
        seed("public/chromeos/devices/d1", """{"id": "d1", "name": "Google Pixelbook", "appId": "{A1}"}""")
        receive("/topics/d1")
        assertEquals(0, notifications.size())

        // Stable now matches, yet nothing is posted, because the topic is d2, which has no seeded
        // device record and so no name.
        seed("users/u1/notificationCrOsChannels", """{"stable": true}""")
        receive("/topics/d2")
        assertEquals(0, notifications.size())
    }

    @Test
    fun tokenRefreshStoresTheTokenOfTheSignedInUserOnly() {
        val service = Robolectric.buildService(FcmInstanceIDService::class.java).create().get()
        service.onTokenRefresh()
        val token = FirebaseInstanceId.getInstance().token
        assertEquals(json("""{"$token": true}"""), read("users/u1/notificationTokens"))

        // resetBackend signs u1 out, so this refresh must write nothing at all.
        resetBackend()
        service.onTokenRefresh()
        assertNull(read("users"))
    }
}
