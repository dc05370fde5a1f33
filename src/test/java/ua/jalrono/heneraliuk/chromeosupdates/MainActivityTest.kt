/*
 * Checks the main screen at start-up under Robolectric. With no user, it hands over to the sign-in
 * screen and builds no pages. With a signed-in user, it offers two pages that change only from the
 * bottom navigation, and each page sets its own title and toolbar menu. setUp runs resetBackend,
 * which signs out, so the first test needs no further step.
 */
package ua.jalrono.heneraliuk.chromeosupdates

import android.content.Intent
import android.net.Uri
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowLog
import ua.jalrono.heneraliuk.chromeosupdates.custom.StaticViewPager
import ua.jalrono.heneraliuk.chromeosupdates.ui.AuthActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = resetBackend()

    @Test
    fun startWithoutUserHandsOverToAuthAsNewTask() {
        assertTrue(RuntimeEnvironment.getApplication() is CrosApp)
        // The application class has already run and logged under this tag before any activity
        // starts.
        assertTrue(ShadowLog.getLogsForTag("Fabric").isNotEmpty())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        // Masking with the two flags lets other flags pass; both must be set so that back cannot
        // return to this screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // There is no user, so the pager is left without an adapter.
        assertNull(activity.findViewById<StaticViewPager>(R.id.pager).adapter)
    }

    @Test
    fun bottomNavigationSwitchesPageTitleAndBlogMenu() {
        signIn("u1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val pager = activity.findViewById<StaticViewPager>(R.id.pager)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar_layout)
        assertEquals(2, pager.adapter!!.count)
        assertEquals("Chrome OS", activity.title)

        val blog = toolbar.menu.findItem(R.id.cros_blog)
        assertNotNull(blog)
        activity.onOptionsItemSelected(blog)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://chromereleases.googleblog.com/search/label/Chrome%20OS"), view.data)

        // The pager follows the navigation: page 1, the settings title, and no blog item in the
        // menu.
        navigation.selectedItemId = R.id.settings
        idle()
        assertEquals(1, pager.currentItem)
        assertEquals("Settings", activity.title)
        assertNull(toolbar.menu.findItem(R.id.cros_blog))

        // A swipe is not taken by the pager.
        val swipe = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 100f, 0)
        // The pager neither intercepts nor handles a touch, so pages change only through the
        // bottom navigation.
        assertFalse(pager.onInterceptTouchEvent(swipe) || pager.onTouchEvent(swipe))

        navigation.selectedItemId = R.id.chrome_os
        idle()
        assertEquals(0, pager.currentItem)
        assertEquals("Chrome OS", activity.title)
        assertNotNull(toolbar.menu.findItem(R.id.cros_blog))
    }
}
