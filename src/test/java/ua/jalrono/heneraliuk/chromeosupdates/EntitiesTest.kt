/*
 * Plain JVM tests of the entity classes. They cover parsing channel and platform names into enum
 * values, and deriving an entity's real channel and platform from its stored text. They also check
 * that timestamps are read in GMT whatever the default zone is, and that history entries are built
 * from a pair of updates.
 */
package ua.jalrono.heneraliuk.chromeosupdates

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Channel
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ChromeOsUpdate
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ChromeUpdate
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.History
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.OsHistory
import ua.jalrono.heneraliuk.chromeosupdates.common.entity.Platform
import java.util.TimeZone

class EntitiesTest {

    @Test
    fun fromStringTakesTheFirstPassingCheck() {
        // A value position reaches the static Companion fields, which share their name with the nested classes.
        val channel: Channel.Companion = Channel.Companion
        val platform: Platform.Companion = Platform.Companion
        // beta-dev yields BETA rather than DEV, and Canary_ASAN yields CANARY_ASAN rather than
        // CANARY, so the checks run in a fixed order and the first to pass wins. Case is ignored,
        // Stable Channel still matches stable, and lts matches nothing, giving UNKNOWN.
        val channels = listOf("Stable Channel", "beta-dev", "dev", "Canary_ASAN", "canary", "lts")
                .map { channel.fromString(it) }
        assertEquals(listOf(Channel.STABLE, Channel.BETA, Channel.DEV, Channel.CANARY_ASAN, Channel.CANARY, Channel.UNKNOWN), channels)

        // Win64 gives WIN_64 ahead of the plain win check, and android_webview gives ANDROID
        // although it contains webview; fuchsia matches nothing.
        val platforms = listOf("Win64", "win", "mac", "linux", "cros", "android_webview", "webview", "ios", "fuchsia")
                .map { platform.fromString(it) }
        assertEquals(listOf(Platform.WIN_64, Platform.WIN, Platform.MAC, Platform.LINUX, Platform.CROS, Platform.ANDROID,
                Platform.WEB_VIEW, Platform.IOS, Platform.UNKNOWN), platforms)
    }

    @Test
    fun realChannelAndPlatformComeFromTheirNames() {
        // The stored lower-case text goes through the same parsing as fromString.
        assertEquals(Channel.CANARY_ASAN, ChromeOsUpdate("d1", "1", "2", "canary_asan", "").getRealChannel())
        val update = ChromeUpdate("win64", "72.0", "7.2", "dev", "")
        assertEquals(Channel.DEV, update.getRealChannel())
        assertEquals(Platform.WIN_64, update.getRealPlatform())
        assertEquals(Platform.MAC, History("mac", "", "", "", "", "beta", "").getRealPlatform())
        assertEquals(Channel.BETA, OsHistory("d1", "", "", "", "", "beta", "").getRealChannel())
    }

    @Test
    fun timestampsAreReadInGmt() {
        val zone = TimeZone.getDefault()
        // A default zone away from GMT makes any use of the local zone show up as a shifted
        // result.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            // 1552645800000 ms is 2019-03-15 10:30:00 GMT: midnight, 1552608000000, plus 10.5
            // hours, 37800000 ms.
            assertEquals(1552645800000L, ChromeOsUpdate("d1", "", "", "stable", "2019-03-15 10:30:00.000000").getTimestamp())
            assertEquals(1552645800000L, OsHistory("d1", "", "", "", "", "stable", "2019-03-15 10:30:00.000000").getTimestamp())
            // Only the first three of the six fraction digits become milliseconds, so .999999 adds
            // 999 ms, not 1000.
            assertEquals(1552645800999L, OsHistory("d1", "", "", "", "", "stable", "2019-03-15 10:30:00.999999").getTimestamp())
            // The month/day/two-digit-year form gives midnight GMT of that day.
            assertEquals(1552608000000L, ChromeUpdate("win", "", "", "stable", "03/15/19").getTimestamp())
            assertEquals(1552608000000L, History("win", "", "", "", "", "stable", "03/15/19").getTimestamp())
        } finally {
            // The default zone is restored even when an assertion fails, so later tests are
            // unaffected.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun historiesBetweenTwoUpdates() {
        val old = ChromeOsUpdate("d1", "11021.56.0", "71.0.3578.94", "beta", "2019-01-01 10:00:00.000000")
        val new = ChromeOsUpdate("d1", "11021.81.0", "71.0.3578.127", "stable", "2019-01-10 10:00:00.000000")
        // The history takes the old update's versions as its first values, and the new update's
        // versions, channel and timestamp for the rest.
        val osHistory = OsHistory(old, new)
        assertEquals(OsHistory("d1", "11021.56.0", "11021.81.0", "71.0.3578.94", "71.0.3578.127", "stable", "2019-01-10 10:00:00.000000"), osHistory)
        // Different versions count as an update, while the same update paired with itself does
        // not.
        assertTrue(osHistory.isUpdate())
        assertFalse(OsHistory(new, new).isUpdate())

        // The platform comes from the newer update, win, not mac.
        val history = History(ChromeUpdate("mac", "71.0", "7.1", "beta", "01/01/19"), ChromeUpdate("win", "72.0", "7.2", "stable", "01/10/19"))
        assertEquals(History("win", "71.0", "72.0", "7.1", "7.2", "stable", "01/10/19"), history)
        assertTrue(history.isUpdate())
        // Equal first versions with both second versions empty are not an update.
        assertFalse(History(history.platform, "72.0", "72.0", "", "", "stable", "").isUpdate())
    }
}
