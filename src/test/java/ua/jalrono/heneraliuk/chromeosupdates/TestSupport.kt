package ua.jalrono.heneraliuk.chromeosupdates

import android.app.Activity
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Shared steps of the tests: the back-end stand-ins are process-wide, so each test starts by clearing them.

fun resetBackend() {
    // The view-model factory keeps the first test's Application; a phone has only one.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    FirebaseAuth.getInstance().signOut()
    FirebaseDatabase.getInstance().getReference("").removeValue()
    idle()
}

fun seed(path: String, json: String) =
        FirebaseDatabase.getInstance().getReference(path).setValue(JsonParser.parseString(json))

fun signIn(uid: String, anonymous: Boolean = false, name: String? = null): FirebaseUser =
        FirebaseUser(uid, anonymous, name, null, null).also { FirebaseAuth.getInstance().updateCurrentUser(it) }

/** The database's value at the path, as JSON (null when there is none). */
fun read(path: String): JsonElement? {
    var value: JsonElement? = null
    FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            value = snapshot.getValue(JsonElement::class.java)
        }

        override fun onCancelled(error: DatabaseError) {}
    })
    idle()
    return value
}

fun json(text: String): JsonElement = JsonParser.parseString(text)

/** Runs the main looper's due work, frames included. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

/** Work done off the main thread (list diffs, Rx io) lands later: wait for it. */
fun waitUntil(condition: () -> Boolean) {
    repeat(300) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    assertTrue("condition not met in time", condition())
}

/** The texts of the shown text views under the view, in layout order. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun shownTexts(activity: Activity) = shownTexts(activity.window.decorView)

/** Every activity start recorded so far, oldest first; reading them clears the record. */
fun startedActivities(): List<Intent> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().reversed()
