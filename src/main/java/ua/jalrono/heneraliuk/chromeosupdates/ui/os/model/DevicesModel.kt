/*
 * A value listener on the user's osDevices node fires with the followed ids. For each id, the
 * device record is read once from the devices node; when every read of the latest snapshot has
 * answered, devices and emptyState are posted in id order. removeDevice only records a pending
 * removal and posts the count and remaining list on removals. undo drops the pending entries and
 * re-emits the full list, while commitDeletions deletes them from the database. addDevice commits
 * pending removals and emits a dismiss event before writing the new id. The listener is removed in
 * onCleared.
 */
package ua.jalrono.heneraliuk.chromeosupdates.ui.os.model

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ConstantsKt
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Device
import ua.jalrono.heneraliuk.chromeosupdates.custom.ValueEventListenerAdapter

/**
 * The signed-in user's devices, read from the realtime database and kept current. Removed devices
 * are held back as pending until the removal is committed, so it can be undone.
 */
class DevicesModel(app: Application) : AndroidViewModel(app) {

    private val database = FirebaseDatabase.getInstance()
    /**
     * Built once when the model is created, so a later change of user does not move it; with no
     * signed-in user the template inserts the text null.
     */
    private val userDevicesRef = database.getReference("users/${FirebaseAuth.getInstance().currentUser?.uid}/osDevices")
    private val devicesListener = UserDevicesListener()
    /**
     * Devices swiped away but not yet deleted; membership checks use Device equality.
     */
    private val pending = ArrayList<Device>()

    // Counts the reads of the user's device ids, so results of an older read are dropped
    private var generation = 0

    /**
     * These are declared read-only but backed by mutable types that the methods below cast to, so
     * only this class posts values.
     */
    val devices: LiveData<List<Device>> = MutableLiveData()
    val emptyState: LiveData<Boolean> = MutableLiveData()
    val removals: LiveData<Pair<Int, List<Device>>> = MutableLiveData()
    /**
     * PublishSubject delivers only to subscribers present at emission and replays nothing.
     */
    val deviceUpdates: Observable<List<Device>> = PublishSubject.create()
    val dismissEvents: Observable<Boolean> = PublishSubject.create()

    init {
        // Listening starts as soon as the model exists and lasts until onCleared.
        userDevicesRef.addValueEventListener(devicesListener)
    }

    override fun onCleared() {
        userDevicesRef.removeEventListener(devicesListener)
        super.onCleared()
    }

    fun removeDevice(device: Device) {
        pending.add(device)
        // Example: with devices [d1, d2], removing d1 posts (1, [d2]) and then removing d2 posts
        // (2, []); devices itself still holds both.
        val remaining = devices.value.orEmpty().filter { it !in pending }
        (removals as MutableLiveData<Pair<Int, List<Device>>>).value = Pair(pending.size, remaining)
    }

    fun undo() {
        // removeDevice never changed devices, so re-emitting it restores every pending device.
        pending.clear()
        (deviceUpdates as PublishSubject<List<Device>>).onNext(devices.value.orEmpty())
    }

    fun commitDeletions() {
        // Each id is removed by a separate write, and clearing afterwards means a repeated call
        // deletes nothing.
        pending.forEach { userDevicesRef.child(it.id).removeValue() }
        pending.clear()
    }

    fun addDevice(device: Device) {
        if (pending.isNotEmpty()) {
            // Pending removals are committed first and dismissEvents emits true, so an open undo
            // can no longer bring them back.
            commitDeletions()
            (dismissEvents as PublishSubject<Boolean>).onNext(true)
        }
        // The followed set stores only ids mapped to true; the value listener then reloads the
        // whole list.
        userDevicesRef.child(device.id).setValue(true)
    }

    /**
     * LiveData.value must be set on the main thread; the database callbacks that reach here run
     * there.
     */
    private fun postDevices(list: List<Device>) {
        (devices as MutableLiveData<List<Device>>).value = list
        (emptyState as MutableLiveData<Boolean>).value = list.isEmpty()
    }

    // Reads each followed device, then posts them all in the order of their ids
    private inner class UserDevicesListener : ValueEventListenerAdapter() {

        override fun handleSnapshot(snapshot: DataSnapshot?) {
            // Each snapshot starts a new generation, so device reads started by an earlier
            // snapshot see a different number and never post.
            val current = ++generation
            // Keys keep the snapshot's order, which becomes the order of the posted list.
            val ids = snapshot?.children?.map { it.key }.orEmpty()
            val found = HashMap<String, Device?>()
            // With no ids no device read starts, so the empty list has to be posted here directly.
            if (ids.isEmpty()) {
                postDevices(emptyList())
            }
            ids.forEach { id ->
                database.getReference("${ConstantsKt.DEVICES_REF}/$id").addListenerForSingleValueEvent(object : ValueEventListenerAdapter() {
                    override fun handleSnapshot(snapshot: DataSnapshot?) {
                        // A missing device still gets a null entry, so it counts as answered and
                        // mapNotNull drops it. Example: ids [d1, d9] with no record for d9 post
                        // [d1] once both reads return.
                        found[id] = snapshot?.getValue(Device::class.java)
                        // The list is posted only once every id of the current snapshot has
                        // answered.
                        if (current == generation && found.size == ids.size) {
                            postDevices(ids.mapNotNull { found[it] })
                        }
                    }
                })
            }
        }
    }
}
