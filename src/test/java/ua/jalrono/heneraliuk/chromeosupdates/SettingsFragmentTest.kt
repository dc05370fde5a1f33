/*
 * Opens the settings page of the main screen and checks the user row and button, the notification
 * channels stored under the user, the version row, and the donations dialog backed by the billing
 * client. open() fills the lateinit fields the helpers read. It must therefore run after seeding
 * and signing in, and before anything that uses those fields.
 */
package ua.jalrono.heneraliuk.chromeosupdates

import android.content.Intent
import android.net.Uri
import android.support.design.widget.BottomNavigationView
import android.support.v14.preference.MultiSelectListPreference
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import ua.jalrono.heneraliuk.chromeosupdates.adapters2.DonationsFragment
import ua.jalrono.heneraliuk.chromeosupdates.custom.ProgressButton
import ua.jalrono.heneraliuk.chromeosupdates.ui.AuthActivity
import ua.jalrono.heneraliuk.chromeosupdates.ui.settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private lateinit var activity: MainActivity
    private lateinit var fragment: SettingsFragment

    @Before
    fun setUp() = resetBackend()

    private fun open() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings
        idle()
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    private fun userButton() = fragment.view!!.findViewById<ProgressButton>(R.id.log_in)

    @Test
    fun signedInUserLogsOut() {
        // A real image file serves as the photo, so the row has an icon to load.
        val photo = Uri.fromFile(File("src/main/res/mipmap/ic_launcher.png").absoluteFile)
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("u1", false, "Jane Doe", "jane@example.com", photo))
        // Kept to check that logging out replaces the instance token.
        val token = FirebaseInstanceId.getInstance().token
        open()
        val row = fragment.findPreference("user_info")
        assertEquals("Logged in as", row.title)
        assertEquals("Jane Doe", row.summary)
        waitUntil { row.icon != null }
        waitUntil { shownTexts(userButton()) == listOf("Log out") }
        // Reading the record clears it, so only the starts caused by the click are counted below.
        startedActivities()

        userButton().findViewById<View>(R.id.button).performClick()
        assertTrue(userButton().isProgressShown)
        // Progress shows at once on click and hides only after the sign-out has finished.
        waitUntil { FirebaseAuth.getInstance().currentUser == null && !userButton().isProgressShown }

        assertNotEquals(token, FirebaseInstanceId.getInstance().token)
        val next = startedActivities().single()
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        // Compared exactly here, unlike the main-screen test, which masks the flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }

    @Test
    fun anonymousUserIsSentToLogIn() {
        signIn("a1", anonymous = true)
        open()
        assertEquals("Unauthorized", fragment.findPreference("user_info").title)
        waitUntil { shownTexts(userButton()) == listOf("Log in") }
        startedActivities()

        userButton().findViewById<View>(R.id.button).performClick()

        val next = startedActivities().single()
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        // There are no task flags and the anonymous user stays signed in, so the sign-in screen
        // opens on top of this one.
        assertEquals(0, next.flags)
        assertEquals("a1", FirebaseAuth.getInstance().currentUser!!.uid)
    }

    @Test
    fun notificationChannelsAreShownAndStored() {
        signIn("u1")
        seed("users/u1/notificationCrOsChannels", """{"beta": true, "stable": true}""")
        open()
        val channels = fragment.findPreference("notificationCrOsChannels") as MultiSelectListPreference
        // The summary lists channels in a fixed order, stable before beta, whatever order they are
        // stored in.
        waitUntil { channels.summary == "Stable, Beta" }
        assertEquals(setOf("stable", "beta"), channels.values)

        // Setting the values writes each chosen channel as true. The empty set removes the node,
        // which read() returns as null.
        channels.values = setOf("dev", "stable")
        assertEquals(json("""{"dev": true, "stable": true}"""), read("users/u1/notificationCrOsChannels"))
        waitUntil { channels.summary == "Stable, Dev" }

        channels.values = emptySet()
        assertNull(read("users/u1/notificationCrOsChannels"))
        waitUntil { channels.summary == "Without notification" }
    }

    @Test
    fun versionRow() {
        signIn("u1")
        open()
        val version = fragment.findPreference("version_info")
        // The version name, then the version code in brackets.
        assertEquals("1.0.1 (1000102)", version.summary)
        assertNotNull(version.icon)
    }

    @Test
    fun donationsListTheUnownedProductsAndSaveAPaidOne() {
        // The products are added cheapest first, yet the list must show the dearer one first
        // (5,000,000 micros before 1,000,000) and drop the bracketed suffix from each title.
        BillingClient.addSkuDetails(SkuDetails("""{"productId": "donation_small", "title": "Coffee (Chrome OS Updates)", "price": "$1.00", "price_amount_micros": 1000000}"""))
        BillingClient.addSkuDetails(SkuDetails("""{"productId": "donation_large", "title": "Dinner (Chrome OS Updates)", "price": "$5.00", "price_amount_micros": 5000000}"""))
        signIn("u1")
        open()
        fun openDonations(): ListView {
            fragment.findPreference("support").performClick()
            idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("DonationsFragment") as DonationsFragment
            return dialog.view!!.findViewById(R.id.donations_list)
        }
        // Rows come straight from the adapter, so the texts do not depend on layout.
        fun shown(list: ListView) = (0 until list.adapter.count).map {
            val row = list.adapter.getView(it, null, list)
            row.findViewById<TextView>(R.id.donation_item_title).text.toString() + " " + row.findViewById<TextView>(R.id.donation_item_price).text
        }

        var list = openDonations()
        waitUntil { shown(list) == listOf("Dinner $5.00", "Coffee $1.00") }
        // Position 0 is Dinner. The billing client answers cancelled unless told otherwise, so
        // nothing is saved.
        list.performItemClick(null, 0, 0)
        idle()
        assertNull(read("users/u1/purchases"))

        // Lets one purchase through: the billing client records it as owned with an order id
        // starting "GPA." and reports it. The dialog must then close, the order id must be saved
        // as the single entry under purchases, and a toast must thank the user.
        BillingClient.setNextPurchaseGoesThrough(true)
        list.performItemClick(null, 0, 0)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("DonationsFragment") == null }
        val saved = read("users/u1/purchases")!!.asJsonObject
        assertTrue(saved.entrySet().single().value.asString.startsWith("GPA."))
        assertEquals("Thank you for your support!", ShadowToast.getTextOfLatestToast())

        list = openDonations()
        // The large donation is now owned, so only the small one is offered.
        waitUntil { shown(list) == listOf("Coffee $1.00") }
    }
}
