/*
 * Drives AuthActivity under Robolectric for three paths. An anonymous user logs in through the
 * sign-in screen and has their stored lists copied to the new account. Sign-in failures show a
 * message chosen by their error code. A fresh start signs in anonymously. Each successful path
 * ends with MainActivity as the only activity started.
 */
package ua.jalrono.heneraliuk.chromeosupdates

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.view.View
import com.firebase.ui.auth.SignInActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.jalrono.heneraliuk.chromeosupdates.ui.AuthActivity
import ua.jalrono.heneraliuk.chromeosupdates.ui.model.AuthModel

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {

    @Before
    fun setUp() = resetBackend()

    private fun openAuth(): AuthActivity {
        // setup drives the activity through create, start and resume before it is returned.
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        idle()
        return activity
    }

    @Test
    fun logInWritesTheAnonymousUsersListsBackAndOpensMain() {
        // The anonymous user has an entry in each of three lists, so the copy of all three can be
        // checked.
        signIn("anon", anonymous = true)
        seed("users/anon", """{"osDevices": {"d1": true}, "chromePlatforms": {"linux": true}, "purchases": {"p1": true}}""")
        val activity = openAuth()
        // A signed-in anonymous user gets no anonymous sign-in option, and the model reports
        // signed in.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.anonymous_group).visibility)
        assertEquals(true, ViewModelProviders.of(activity).get(AuthModel::class.java).signedInState.value)

        activity.findViewById<View>(R.id.log_in).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // 777 is the request code for the sign-in screen.
        assertEquals(777, request.requestCode)
        // The sign-in screen runs with the same intent and must finish by itself at once, leaving
        // a result code and data.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, Intent(request.intent)).setup().get()
        assertTrue(signIn.isFinishing)
        startedActivities()
        // That result is fed back to AuthActivity as its activity result.
        shadowOf(activity).receiveResult(request.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        idle()

        val user = FirebaseAuth.getInstance().currentUser!!
        // Logging in replaced the anonymous user with a non-anonymous one.
        assertFalse(user.isAnonymous)
        val token = FirebaseInstanceId.getInstance().token
        // The new user's node holds the three copied lists, an anonymousToDelete entry naming the
        // old uid, and this device's notification token.
        assertEquals(json("""{"osDevices": {"d1": true}, "chromePlatforms": {"linux": true}, "purchases": {"p1": true},
            "anonymousToDelete": {"anon": true}, "notificationTokens": {"$token": true}}"""), read("users/${user.uid}"))
        assertEquals(listOf(MainActivity::class.java.name), startedActivities().map { it.component!!.className })
    }

    @Test
    fun signInErrorsShowTheirMessage() {
        val activity = openAuth()
        // Each answer clicks log in and returns a cancelled result carrying the given data.
        fun answer(data: Intent?) {
            activity.findViewById<View>(R.id.log_in).performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, data)
            idle()
        }

        // A cancel with no data shows neither error text.
        answer(null)
        assertFalse(shownTexts(activity).any { it == "No internet connection" || it == "Unknown error" })
        // Error code 1 shows the no-connection text and code 4 the generic one; both checks wait
        // because the text may appear after the result is handled.
        answer(Intent().putExtra("error_code", 1))
        waitUntil { "No internet connection" in shownTexts(activity) }
        answer(Intent().putExtra("error_code", 4))
        waitUntil { "Unknown error" in shownTexts(activity) }
        // Failed attempts leave nobody signed in.
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun anonymousSignInWritesBackAndOpensMain() {
        val activity = openAuth()
        // With no user, the anonymous option shows and the model reports signed out.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.anonymous_group).visibility)
        assertEquals(false, ViewModelProviders.of(activity).get(AuthModel::class.java).signedInState.value)

        activity.findViewById<View>(R.id.anonymous).performClick()
        idle()

        val user = FirebaseAuth.getInstance().currentUser!!
        assertTrue(user.isAnonymous)
        val token = FirebaseInstanceId.getInstance().token
        // A new anonymous user's node gets only the notification token.
        assertEquals(json("""{"notificationTokens": {"$token": true}}"""), read("users/${user.uid}"))
        assertEquals(listOf(MainActivity::class.java.name), startedActivities().map { it.component!!.className })
    }
}
