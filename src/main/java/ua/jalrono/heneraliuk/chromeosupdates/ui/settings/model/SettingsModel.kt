/*
 * Keeps a settings screen in step with the signed-in user's notificationCrOsChannels node in
 * Firebase Realtime Database. Each snapshot's map keys become a sorted Channel list, whose names
 * are copied into the preference data store and published through channels. The listener added at
 * construction is removed in onCleared. Sign-out deletes the instance id on an io thread while
 * inProgress reports true, then signs out through AuthUI back on the main thread.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui.settings.model

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.widget.Toast

import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import ua.jalrono.heneraliuk.chromeosupdates.R
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Channel
import ua.jalrono.heneraliuk.chromeosupdates.custom.FirebasePreferenceDataStore
import ua.jalrono.heneraliuk.chromeosupdates.custom.ValueEventListenerAdapter
import ua.jalrono.heneraliuk.chromeosupdates.ui.AuthActivity

class SettingsModel(
        app: Application
) : AndroidViewModel(app) {

    private val channelsLiveData = MutableLiveData<List<Channel>>()
    private val inProgressLiveData = MutableLiveData<Boolean>()
    private val prefs = FirebasePreferenceDataStore()
    private val channelsRef: DatabaseReference
    /**
     * Stops a second deletion from starting while one runs; doOnSubscribe sets it and doFinally
     * clears it, after success or error alike.
     */
    private var syncing = false
    private val channelsListener = ChannelsListener()

    val channels: LiveData<List<Channel>> get() = channelsLiveData
    val inProgress: LiveData<Boolean> get() = inProgressLiveData
    val preferencesDataStore get() = prefs

    init {
        // The path is fixed from whoever is signed in at construction, so a later sign-in does not
        // move this listener.
        val ref = FirebaseDatabase.getInstance().getReference("users/${currentUser?.uid}/notificationCrOsChannels")
        channelsRef = ref
        ref.addValueEventListener(channelsListener)
    }

    override fun onCleared() {
        channelsRef.removeEventListener(channelsListener)
        super.onCleared()
    }

    private fun setChannels(list: List<Channel>) {
        channelsLiveData.value = list
    }

    private fun setInProgress(inProgress: Boolean) {
        inProgressLiveData.value = inProgress
    }

    val currentUser get() = FirebaseAuth.getInstance().currentUser

    // Anonymous or missing users are sent to sign in; others get their instance id deleted and are signed out
    fun requireSignIn(activity: Activity) {
        // `isAnonymous != false` is also true when the second read of currentUser returns null, so
        // only a non-anonymous user goes on to sign-out.
        if (currentUser == null || currentUser?.isAnonymous != false) {
            return AuthActivity.Companion.start(activity)
        }
        if (!syncing) {
            Single.fromCallable(InstanceIdDeleter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    syncing = true
                    setInProgress(true)
                }
                .doFinally {
                    syncing = false
                    setInProgress(false)
                }
                .subscribe(SignOutSuccessListener<Unit>(activity), SignOutErrorListener<Unit>(activity))
        }
    }

    /**
     * deleteInstanceId blocks and can throw, hence the io scheduler; a thrown exception reaches
     * SignOutErrorListener instead of crashing.
     */
    private object InstanceIdDeleter : Callable<Unit> by Callable<Unit>({
        FirebaseInstanceId.getInstance().deleteInstanceId()
    })

    private class SignOutSuccessListener<T>(private val activity: Activity) : Consumer<Unit> {
        override fun accept(t: Unit) {
            // signOut completes asynchronously, after doFinally has already cleared the progress
            // flag.
            AuthUI.getInstance().signOut(activity).addOnCompleteListener {
                if (it.isSuccessful) {
                    AuthActivity.Companion.startNewTask(activity)
                } else {
                    Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private class SignOutErrorListener<T>(private val activity: Activity) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_LONG).show()
        }
    }

    private inner class ChannelsListener : ValueEventListenerAdapter() {
        override fun handleSnapshot(dataSnapshot: DataSnapshot?) {
            // Only the keys are used and the Boolean values are ignored, so {"beta": true, "dev":
            // false} yields both channels, sorted. A null snapshot or missing value gives an empty
            // list.
            val list = dataSnapshot?.getValue(ChannelMapToken())?.keys?.map {
                (Channel.Companion as Channel.Companion).fromString(it)
            }?.sorted() ?: emptyList()
            // Prefs are written before setChannels, so observers notified by setValue already see
            // the matching set; an empty list clears it.
            prefs.putValues("notificationCrOsChannels", list.map { it.channelName }.toSet())
            setChannels(list)
        }

        /**
         * A subclass keeps the HashMap's generic types at runtime so getValue can deserialize
         * them.
         */
        inner class ChannelMapToken : GenericTypeIndicator<HashMap<String, Boolean>>()
    }
}
