/*
 * Runs MainActivity's DevicesFragment under Robolectric, against five seeded devices and user u1.
 * The tests cover four flows: listing followed devices and opening one, and the empty state. They
 * also add a device picked in AddItemActivity and write it back, and remove swiped devices both
 * with undo and with a commit on dismiss. Rows are read as the list's visible texts, two per
 * device: the name, then the appId.
 */
package ua.jalrono.heneraliuk.chromeosupdates

import android.app.Activity
import android.content.Intent
import android.support.design.widget.BaseTransientBottomBar
import android.support.design.widget.Snackbar
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.jalrono.heneraliuk.chromeosupdates.adapters.AddItemAdapter
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Device
import ua.jalrono.heneraliuk.chromeosupdates.ui.AddItemActivity
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.DevicesFragment
import ua.jalrono.heneraliuk.chromeosupdates.ui.os.OsUpdateActivity

@RunWith(RobolectricTestRunner::class)
class DevicesFragmentTest {

    private lateinit var activity: MainActivity
    private lateinit var fragment: DevicesFragment
    private lateinit var recycler: RecyclerView

    @Before
    fun setUp() {
        resetBackend()
        seed("public/chromeos/devices", """{
            "d1": {"id": "d1", "name": "Acer Chromebook", "appId": "{A1}"},
            "d2": {"id": "d2", "name": "Google Pixelbook", "appId": "{A2}"},
            "d3": {"id": "d3", "name": "Samsung Chromebook Plus", "appId": "{A3}"},
            "d4": {"id": "d4", "name": "Asus Chromebook Flip", "appId": "{A4}"},
            "d5": {"id": "d5", "name": "Asus Chromebox", "appId": "{A5}"}}""")
        signIn("u1")
    }

    private fun open() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // single fails unless exactly one DevicesFragment is attached.
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<DevicesFragment>().single()
        recycler = fragment.view!!.findViewById(R.id.recycler)
    }

    private fun rows(list: RecyclerView) = shownTexts(list)

    @Test
    fun listsTheFollowedDevicesAndOpensOne() {
        // u1 follows d1 and d2 of the five seeded devices.
        seed("users/u1/osDevices", """{"d1": true, "d2": true}""")
        open()

        // Rows come in id order, each giving its name and then its appId.
        waitUntil { rows(recycler) == listOf("Acer Chromebook", "{A1}", "Google Pixelbook", "{A2}") }
        assertEquals(View.GONE, fragment.view!!.findViewById<View>(R.id.empty).visibility)
        // The second child is the Pixelbook row, so the opened screen receives d2.
        recycler.getChildAt(1).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OsUpdateActivity::class.java.name, next.component!!.className)
        assertEquals("d2", next.getStringExtra("ua.jalrono.sample.chromeosupdates.device_id"))
    }

    @Test
    fun showsTheEmptyTextWithoutDevices() {
        open()
        // With no osDevices node, the empty list is posted and the empty view appears.
        waitUntil { fragment.view!!.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), rows(recycler))
    }

    @Test
    fun addsAPickedDevice() {
        seed("users/u1/osDevices", """{"d1": true, "d2": true}""")
        open()
        // Two rows mean both followed devices loaded before the picker opens.
        waitUntil { recycler.childCount == 2 }

        fragment.view!!.findViewById<View>(R.id.add).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // Only the low 16 bits are compared because a request started from a fragment carries the
        // fragment's index in the upper bits; 321 is the picker's code.
        assertEquals(321, request.requestCode and 0xffff)
        assertEquals(AddItemActivity::class.java.name, request.intent.component!!.className)
        // The picker runs with the same intent, so it receives the followed ids d1 and d2.
        val picker = Robolectric.buildActivity(AddItemActivity::class.java, Intent(request.intent)).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recycler)
        val search = picker.findViewById<EditText>(R.id.search_field)
        // Only the three unfollowed devices remain, sorted by name.
        waitUntil { rows(list) == listOf("Asus Chromebook Flip", "Asus Chromebox", "Samsung Chromebook Plus") }
        // Position 2 holds Samsung Chromebook Plus, whose section is S.
        assertEquals("S", (list.adapter as AddItemAdapter).getSectionName(2))

        // book occurs inside names but begins no word and matches nothing, while chromeb and PLU
        // begin words in any case and match; these checks expect a case-insensitive word-prefix
        // filter.
        search.setText("book")
        waitUntil { rows(list).isEmpty() }
        search.setText("chromeb")
        waitUntil { rows(list).size == 3 }
        search.setText("PLU")
        waitUntil { rows(list) == listOf("Samsung Chromebook Plus") }
        // Tapping the one remaining row picks d3 and finishes the picker.
        list.getChildAt(0).performClick()

        assertTrue(picker.isFinishing)
        val result = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The result decodes back into the full Device with Gson.
        assertEquals(Device("d3", "Samsung Chromebook Plus", "{A3}"),
                Gson().fromJson(result.getStringExtra("ua.jalrono.heneraliuk.chromeosupdates.region_result"), Device::class.java))

        // The picker's result is handed to the main activity as its activity result.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        waitUntil { "Samsung Chromebook Plus" in rows(recycler) }
        // The pick is stored as d3 mapped to true beside the existing entries.
        assertEquals(json("""{"d1": true, "d2": true, "d3": true}"""), read("users/u1/osDevices"))
    }

    @Test
    fun removesSwipedDevicesWithUndo() {
        seed("users/u1/osDevices", """{"d1": true, "d2": true}""")
        open()
        waitUntil { recycler.childCount == 2 }
        // The swipe handler is a private field, read by reflection so onSwiped can be called
        // without a touch gesture.
        val swipe = DevicesFragment::class.java.getDeclaredField("swipeCallback").apply { isAccessible = true }
                .get(fragment) as ItemTouchHelper.SimpleCallback
        // This always swipes the row at position 0, which after one swipe is the next device.
        fun swipeFirst() = swipe.onSwiped(recycler.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)

        swipeFirst()
        // One swipe hides d1, and the snackbar counts one removal.
        waitUntil { rows(recycler) == listOf("Google Pixelbook", "{A2}") && "1 device removed" in shownTexts(activity) }
        swipeFirst()
        // A second swipe hides d2, and the same snackbar now counts two.
        waitUntil { rows(recycler).isEmpty() && "2 devices removed" in shownTexts(activity) }

        // Clicking the snackbar's action undoes both pending removals.
        activity.findViewById<View>(android.support.design.R.id.snackbar_action).performClick()
        waitUntil { recycler.childCount == 2 && "2 devices removed" !in shownTexts(activity) }
        // Nothing was deleted, because removals stay pending until they are committed.
        assertEquals(json("""{"d1": true, "d2": true}"""), read("users/u1/osDevices"))

        swipeFirst()
        waitUntil { "1 device removed" in shownTexts(activity) }
        // The snackbar is read from the fragment so its dismissal can be triggered directly.
        val snackbar = DevicesFragment::class.java.getDeclaredField("snackbar").apply { isAccessible = true }.get(fragment) as Snackbar
        // dispatchDismiss is not public, so it is called by reflection with a swipe as the cause,
        // as if the user swiped the bar away.
        BaseTransientBottomBar::class.java.getDeclaredMethod("dispatchDismiss", Int::class.java).apply { isAccessible = true }
                .invoke(snackbar, Snackbar.Callback.DISMISS_EVENT_SWIPE)
        // A swipe dismissal commits the pending removal and deletes d1 in the database.
        waitUntil { read("users/u1/osDevices") == json("""{"d2": true}""") }
        // The list then shows only d2.
        assertEquals(listOf("Google Pixelbook", "{A2}"), rows(recycler))
    }
}
