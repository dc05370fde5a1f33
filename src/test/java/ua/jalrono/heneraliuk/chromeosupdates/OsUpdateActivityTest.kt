/*
 * Opens the update screen for device d1 over seeded current updates and history. It checks the
 * toolbar name, the channel cards in order and colour, the order of the history list, its channel
 * filter in the toolbar menu, and that a pending notification for the device is cleared. List
 * contents arrive asynchronously, so each check first waits with waitUntil for the expected row
 * count.
 */
package ua.jalrono.heneraliuk.chromeosupdates

import android.app.NotificationManager
import android.content.Context
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.CurrentOsFragment
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.OsHistoryFragment
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.OsUpdateActivity

// A screen tall enough for every card
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner::class)
class OsUpdateActivityTest {

    @Before
    fun setUp() {
        resetBackend()
        seed("public/chromeos/devices/d1", """{"id": "d1", "name": "Google Pixelbook", "appId": "{A1}"}""")
        // The keys are in beta, dev, stable order, yet the cards are expected as stable, beta,
        // dev, so the screen orders them by channel and not by key.
        seed("public/chromeos/updates/d1", """{
            "beta": {"deviceId": "d1", "chromeOsVersion": "11151.29.0", "chromeVersion": "72.0.3626.40", "channel": "beta", "time": "2019-01-20 10:00:00.000000"},
            "dev": {"deviceId": "d1", "chromeOsVersion": "11210.0.0", "chromeVersion": "73.0.3668.0", "channel": "dev", "time": "2019-01-21 10:00:00.000000"},
            "stable": {"deviceId": "d1", "chromeOsVersion": "11021.81.0", "chromeVersion": "71.0.3578.127", "channel": "stable", "time": "2019-01-10 10:00:00.000000"}}""")
        // By time, h2 is newest, then h3, then h1; the history list is expected in that order,
        // newest first.
        seed("public/chromeos/histories/d1", """{
            "h1": {"deviceId": "d1", "chromeOsVersionOld": "10895.78.0", "chromeOsVersionNew": "11021.56.0", "chromeVersionOld": "70.0.3538.110", "chromeVersionNew": "71.0.3578.94", "channel": "stable", "time": "2018-12-05 10:00:00.000000"},
            "h2": {"deviceId": "d1", "chromeOsVersionOld": "11151.4.0", "chromeOsVersionNew": "11151.29.0", "chromeVersionOld": "72.0.3626.8", "chromeVersionNew": "72.0.3626.40", "channel": "beta", "time": "2019-01-20 10:00:00.000000"},
            "h3": {"deviceId": "d1", "chromeOsVersionOld": "11021.56.0", "chromeOsVersionNew": "11021.81.0", "chromeVersionOld": "71.0.3578.94", "chromeVersionNew": "71.0.3578.127", "channel": "stable", "time": "2019-01-10 10:00:00.000000"}}""")
    }

    @Test
    fun showsTheDevicesUpdatesAndFiltersItsHistory() {
        val context = RuntimeEnvironment.getApplication()
        // A notification tagged d1 with id 1, the way the messaging service posts them; opening
        // the screen for d1 must cancel it.
        NotificationManagerCompat.from(context).notify("d1", 1,
                NotificationCompat.Builder(context, "chrome_os_updates").setSmallIcon(R.drawable.ic_notification).build())
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertNotNull(manager.getNotification("d1", 1))

        val activity = Robolectric.buildActivity(OsUpdateActivity::class.java, OsUpdateActivity.createIntent(context, "d1")).setup().get()
        idle()
        assertNull(manager.getNotification("d1", 1))
        assertEquals("Google Pixelbook", activity.findViewById<Toolbar>(R.id.toolbar_layout).title)

        // The fragment's root view is the list itself, and each child is one card.
        val current = activity.supportFragmentManager.fragments.filterIsInstance<CurrentOsFragment>().single().view as RecyclerView
        waitUntil { current.childCount == 3 }
        // The first three shown texts of a card are the channel label, the OS version and the
        // Chrome version.
        assertEquals(listOf("Stable channel", "11021.81.0", "71.0.3578.127"), shownTexts(current.getChildAt(0)).take(3))
        val colors = (0 until 3).map { (current.getChildAt(it) as CardView).cardBackgroundColor.defaultColor }
        assertEquals(listOf(R.color.stable_color, R.color.beta_color, R.color.dev_color).map { activity.resources.getColor(it, null) }, colors)
        assertEquals("Beta channel", shownTexts(current.getChildAt(1))[0])

        val history = activity.supportFragmentManager.fragments.filterIsInstance<OsHistoryFragment>().single().view as RecyclerView
        // shownTexts skips views that are not shown, so the history page must be on screen before
        // its rows are read.
        activity.findViewById<ViewPager>(R.id.pager).currentItem = 1
        waitUntil { history.childCount == 3 }
        assertEquals(listOf("Beta channel", "11151.4.0 → 11151.29.0", "72.0.3626.8 → 72.0.3626.40"), shownTexts(history.getChildAt(0)).take(3))
        // Rows 1 and 2 are h3 and h1, each showing the old version, an arrow, then the new
        // version.
        assertEquals(listOf("11021.56.0 → 11021.81.0", "10895.78.0 → 11021.56.0"), (1 until 3).map { shownTexts(history.getChildAt(it))[1] })

        val menu = activity.findViewById<Toolbar>(R.id.toolbar_layout).menu
        assertTrue(menu.findItem(R.id.all).isChecked)
        // The stable filter leaves h3 and h1, still newest first; choosing all brings h2 back.
        activity.onOptionsItemSelected(menu.findItem(R.id.stable))
        waitUntil { history.childCount == 2 }
        assertEquals(listOf("Stable channel", "Stable channel"), (0 until 2).map { shownTexts(history.getChildAt(it))[0] })
        assertEquals("11021.56.0 → 11021.81.0", shownTexts(history.getChildAt(0))[1])
        activity.onOptionsItemSelected(menu.findItem(R.id.all))
        waitUntil { history.childCount == 3 }
    }
}
