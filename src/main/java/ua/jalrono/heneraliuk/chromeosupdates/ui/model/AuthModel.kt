/*
 * Holds the Firebase sign-in state for the app and copies the current user's saved ids over to
 * whichever account the user then signs into. On construction it reads the current user, publishes
 * whether someone is signed in, starts loading that user's id lists from the Realtime Database,
 * and keeps the uid if the user is anonymous. startSignIn opens the FirebaseUI sign-in screen, and
 * the calling activity must pass its result on to onSignInResult. That method, and also
 * reloadUser, ends in syncUserData, which writes the kept lists, the anonymous uid and the
 * messaging token under the newly signed-in user, then opens MainActivity. Errors reach the UI as
 * text on messages.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui.model

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ua.jalrono.heneraliuk.chromeosupdates.CrosApp
import ua.jalrono.heneraliuk.chromeosupdates.MainActivity
import ua.jalrono.heneraliuk.chromeosupdates.R
import ua.jalrono.heneraliuk.chromeosupdates.custom.ValueEventListenerAdapter

class AuthModel(app: Application) : AndroidViewModel(app) {

    /**
     * Ids loaded from the user present at construction. They fill asynchronously, so they are
     * still empty if syncUserData runs before the reads return.
     */
    private val osDevices = arrayListOf<String>()
    private val chromePlatforms = arrayListOf<String>()
    private val purchases = arrayListOf<String>()

    private val auth = FirebaseAuth.getInstance()
    /**
     * The database instance is only obtained when first used.
     */
    private val realDb by lazy { FirebaseDatabase.getInstance() }

    /**
     * Backed by a PublishSubject that postMessage casts to, so subscribers only get messages sent
     * after they subscribed.
     */
    val messages: Observable<String> = PublishSubject.create()

    /**
     * Backed by a MutableLiveData that setSignedIn casts to.
     */
    val signedInState: LiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Gates copying the three id lists in syncUserData.
     */
    private var hasDevices: Boolean
    /**
     * Uid of the anonymous user found at construction, written as a key under the next user's
     * anonymousToDelete node.
     */
    private var anonymousToDelete: String?

    init {
        val user = auth.currentUser

        setSignedIn(user != null)

        // loadUserData returns true straight after starting its reads, so this is true whenever a
        // user existed, whether or not any ids are stored.
        hasDevices = user != null && loadUserData(user.uid)
        anonymousToDelete = if (user != null && user.isAnonymous) user.uid else null
    }

    /**
     * Starts two single-shot reads and returns before either one has delivered data.
     */
    private fun loadUserData(userId: String): Boolean {
        realDb.getReference("users/$userId").addListenerForSingleValueEvent(object : ValueEventListenerAdapter() {
            override fun handleSnapshot(snapshot: DataSnapshot?) {
                // Each child is a map of id to Boolean, and only the keys are kept. A missing node
                // or snapshot gives an empty list.
                val os = snapshot?.child("osDevices")?.getValue(object :
                    GenericTypeIndicator<HashMap<String, Boolean>>() {})?.keys?.toList() ?: arrayListOf()
                val platforms = snapshot?.child("chromePlatforms")?.getValue(object :
                    GenericTypeIndicator<HashMap<String, Boolean>>() {})?.keys?.toList() ?: arrayListOf()
                val purchases = snapshot?.child("purchases")?.getValue(object :
                    GenericTypeIndicator<HashMap<String, Boolean>>() {})?.keys?.toList() ?: arrayListOf()

                osDevices.addAll(os)
                chromePlatforms.addAll(platforms)
                this@AuthModel.purchases.addAll(purchases)
            }
        })

        // A separate read of the purchases node alone, also appended to the purchases list.
        realDb.getReference("users/$userId/purchases").addListenerForSingleValueEvent(object : ValueEventListenerAdapter() {

            override fun handleSnapshot(snapshot: DataSnapshot?) {
                val purchases = snapshot?.getValue(object :
                    GenericTypeIndicator<HashMap<String, Boolean>>() {})?.keys?.toList() ?: arrayListOf()
                this@AuthModel.purchases.addAll(purchases)
            }
        })

        return true
    }

    /**
     * LiveData.setValue delivers at once and must be called on the main thread.
     */
    private fun setSignedIn(signedIn: Boolean) {
        (signedInState as MutableLiveData<Boolean>).setValue(signedIn)
    }

    /**
     * The request code 777 must match the case checked in onSignInResult.
     */
    fun startSignIn(activity: Activity) {
        activity.startActivityForResult(
            AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(
                    listOf(
                        AuthUI.IdpConfig.EmailBuilder().build(),
                        AuthUI.IdpConfig.GoogleBuilder().build(),
                        AuthUI.IdpConfig.PhoneBuilder().build(),
                        AuthUI.IdpConfig.GitHubBuilder().build()
                    )
                )
                .setTheme(R.style.AppTheme_NoActionBar).setLogo(R.drawable.splash_icon)
                .setIsSmartLockEnabled(true, true).build(),
            777
        )
    }

    /**
     * Requires a signed-in user, since the !! throws otherwise. Each id is set as its own child
     * with value true, which adds to the existing entries rather than replacing the node. For
     * example, osDevices ["a","b"] writes users/<uid>/osDevices/a = true and b = true.
     */
    private fun syncUserData() {
        val userId = auth.currentUser!!.uid

        if (hasDevices) {
            val osDevicesRef = realDb.getReference("users/$userId/osDevices")
            val chromePlatformsRef = realDb.getReference("users/$userId/chromePlatforms")
            val purchasesRef = realDb.getReference("users/$userId/purchases")

            for (id in osDevices)
                osDevicesRef.child(id).setValue(true)

            for (id in chromePlatforms)
                chromePlatformsRef.child(id).setValue(true)

            for (id in purchases)
                purchasesRef.child(id).setValue(true)
        }

        if (anonymousToDelete != null)
            realDb.getReference("users/$userId/anonymousToDelete").child(anonymousToDelete).setValue(true)

        // The token can be null when none has been issued yet, in which case nothing is stored.
        val token = FirebaseInstanceId.getInstance().getToken()

        if (token != null)
            realDb.getReference("users/$userId/notificationTokens").child(token).setValue(true)

        // Launched right away, without waiting for the writes above to finish.
        MainActivity.launch(getApplication())
    }

    /**
     * Results with any other request code are ignored.
     */
    fun onSignInResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            777 -> {
                val response = IdpResponse.fromResultIntent(data)
                if (resultCode == Activity.RESULT_OK) {
                    syncUserData()
                } else {
                    // No response means the user left the flow, so no message is posted.
                    if (response == null) return

                    // Assumes a failed result always carries an error, and throws if it does not.
                    val error = response.error!!

                    when (error.errorCode) {
                        // error code 1: no network connection
                        1 -> postStringRes(R.string.no_internet_connection)
                        else -> postStringRes(R.string.unknown_error)
                    }
                }
            }
        }
    }

    /**
     * Signs in anonymously, then follows the same sync path as a successful sign-in.
     */
    fun reloadUser() {
        auth.signInAnonymously().addOnCompleteListener { result ->
            if (result.isSuccessful) syncUserData()
            else postStringRes(R.string.unknown_error)
        }
    }

    /**
     * Resolves the string resource through the application context before posting it.
     */
    private fun postStringRes(textRes: Int) = postMessage(getApplication<CrosApp>().getString(textRes))

    private fun postMessage(s: String) = (messages as PublishSubject<String>).onNext(s)

    companion object

}
