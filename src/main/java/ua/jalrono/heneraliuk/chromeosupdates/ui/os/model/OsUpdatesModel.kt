/*
 * Loads one device's Chrome OS data from Firebase Realtime Database and exposes it through three
 * LiveData streams. loadDevice reads the device name once and attaches live listeners to the
 * updates and histories paths. Each snapshot is converted to a sorted list. Histories are cached
 * unfiltered and filtered again whenever the data or the selected channel changes. onCleared
 * detaches the listeners through the references that loadDevice assigns, so it relies on
 * loadDevice having run first.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui.os.model

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Channel
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ChromeOsUpdate
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Device
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.OsHistory
import ua.jalrono.heneraliuk.chromeosupdates.custom.ValueEventListenerAdapter

class OsUpdatesModel(app: Application) : AndroidViewModel(app) {

    private val database = FirebaseDatabase.getInstance()

    /**
     * Holds every history from the latest snapshot, sorted newest first, so that a channel change
     * can be filtered locally without a new query.
     */
    private val histories = ArrayList<OsHistory>()

    private lateinit var updatesRef: DatabaseReference
    private lateinit var historyRef: DatabaseReference

    private var channel: Channel? = null

    /**
     * Set only after all three reads are registered, so the listeners are attached once per model.
     */
    private var loadingStarted = false

    private val updatesListener = UpdatesListener()
    private val historyListener = HistoryListener()

    val updatesLiveData: LiveData<List<ChromeOsUpdate>> = MutableLiveData()
    val historyLiveData: LiveData<List<OsHistory>> = MutableLiveData()
    val messageLiveData: LiveData<String> = MutableLiveData()

    fun getChannel() = channel

    fun setChannel(channel: Channel?) {
        this.channel = channel
        // Filters the cached histories again straight away, so a channel change takes effect
        // before the next snapshot arrives.
        filterHistories()
    }

    // Keeps only the histories of the selected channel, or all of them when none is selected
    private fun filterHistories() {
        // A null channel makes the predicate true, so every history passes; a set channel keeps
        // only histories whose getRealChannel() equals it.
        val filteredList = histories.filter { channel?.equals(it.getRealChannel()) ?: true }
        postHistories(filteredList)
    }

    fun loadDevice(deviceId: String) {

        // Later calls are ignored even when they pass a different deviceId, so the model stays
        // bound to the first device.
        if (loadingStarted) return

        database.getReference("public/chromeos/devices/$deviceId")
                .addListenerForSingleValueEvent(object : ValueEventListenerAdapter() {
                    override fun handleSnapshot(snapshot: DataSnapshot?) {
                        val device = snapshot?.getValue(Device::class.java)
                        // Posts null when the snapshot or the converted Device is missing.
                        postMessage(device?.name)
                    }
                })

        updatesRef = database.getReference("public/chromeos/updates/$deviceId")
        // A value listener fires once with the current data and again after every change under the
        // path.
        updatesRef.addValueEventListener(updatesListener)

        historyRef = database.getReference("public/chromeos/histories/$deviceId")
        historyRef.addValueEventListener(historyListener)

        loadingStarted = true
    }

    override fun onCleared() {
        updatesRef.removeEventListener(updatesListener)
        historyRef.removeEventListener(historyListener)
        super.onCleared()
    }

    /**
     * Assigns value directly, so it must run on the main thread, where Firebase delivers these
     * callbacks on Android.
     */
    private fun postUpdates(updates: List<ChromeOsUpdate>?) {
        (updatesLiveData as MutableLiveData<List<ChromeOsUpdate>>).value = updates
    }

    private fun postHistories(histories: List<OsHistory>?) {
        (historyLiveData as MutableLiveData<List<OsHistory>>).value = histories
    }

    private fun postMessage(message: String?) {
        (messageLiveData as MutableLiveData<String>).value = message
    }

    private inner class UpdatesListener : ValueEventListenerAdapter() {

        override fun handleSnapshot(snapshot: DataSnapshot?) {
            // Every child must convert to ChromeOsUpdate because of the !!; the list is ordered by
            // real channel.
            val list = snapshot?.children?.map { it.getValue(ChromeOsUpdate::class.java)!! }
                    ?.sortedWith(UpdateComparator())
            postUpdates(list)
        }
    }

    private inner class HistoryListener : ValueEventListenerAdapter() {

        override fun handleSnapshot(snapshot: DataSnapshot?) {
            // Cleared first, so a null snapshot leaves an empty list, and filterHistories then
            // posts an empty result.
            histories.clear()
            val list = snapshot?.children?.map { it.getValue(OsHistory::class.java)!! }
                    ?.sortedWith(HistoryComparator())
            if (list != null) {
                histories.addAll(list)
            }
            filterHistories()
        }
    }

    private class UpdateComparator : Comparator<ChromeOsUpdate> {
        override fun compare(update: ChromeOsUpdate, other: ChromeOsUpdate): Int {
            return compareValues(update.getRealChannel(), other.getRealChannel())
        }
    }

    private class HistoryComparator : Comparator<OsHistory> {
        override fun compare(history: OsHistory, other: OsHistory): Int {
            // The arguments are swapped so that later times sort first: times 5 and 9 come out as
            // 9, then 5.
            return compareValues(other.time, history.time)
        }
    }
}
