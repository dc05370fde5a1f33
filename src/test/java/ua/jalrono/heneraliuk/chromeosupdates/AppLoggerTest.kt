/*
 * Checks AppLogger's routing under Robolectric. Debug output is dropped entirely. Errors from the
 * sign-in and debug categories both reach the Crashlytics tag, and a throwable is carried by an
 * entry of its own.
 */
package ua.jalrono.heneraliuk.chromeosupdates

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ua.jalrono.heneraliuk.chromeosupdates.logging.AppLogger

@RunWith(RobolectricTestRunner::class)
class AppLoggerTest {

    @Test
    fun errorsGoToRemoteLoggingAndDebugOutputIsDropped() {
        // ShadowLog can hold entries from earlier logging, so it is cleared first.
        ShadowLog.clear()
        val failure = IllegalStateException("boom")

        AppLogger.BILLING.d("quiet")
        AppLogger.SIGN_IN.e("sign-in failed", failure)
        AppLogger.DEBUG.e("plain error")

        val remote = ShadowLog.getLogsForTag("Crashlytics")
        // An error with a throwable yields two remote entries: its message, then one with the text
        // Exception that carries the throwable. A plain error yields one.
        assertEquals(listOf("sign-in failed", "Exception", "plain error"), remote.map { it.msg })
        assertSame(failure, remote[1].throwable)
        // Nothing is logged under the categories' own tags.
        assertEquals(emptyList<Any>(), ShadowLog.getLogs().filter { it.tag in setOf("Billing", "SignIn", "Debug") })
    }
}
