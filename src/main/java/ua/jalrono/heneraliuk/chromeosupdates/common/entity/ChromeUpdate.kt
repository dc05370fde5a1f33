/*
 * Holds one platform's Chrome and V8 version record for Gson serialization; channel and platform
 * stay JSON text that the getReal methods decode into Channel and Platform.
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.entity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import ua.jalrono.heneraliuk.chromeosupdates.common.date.DateParser

data class ChromeUpdate(

    @SerializedName("platform")
    var platform: String,

    @SerializedName("chromeVersion")
    var chromeVersion: String,

    @SerializedName("v8Version")
    var v8Version: String,

    @SerializedName("channel")
    var channel: String,

    @SerializedName("time")
    var time: String

) {

    constructor() : this("", "", "", "unknown", "")

    fun getRealChannel(): Channel
        = Gson().fromJson(channel, Channel::class.java)

    fun getRealPlatform(): Platform
        = Gson().fromJson(platform, Platform::class.java)

    /**
     * Uses parseDate, not parseTimestamp, so a time that cannot be parsed surfaces as a
     * ParseException.
     */
    @Throws(ParseException::class)
    fun getTimestamp(): Long = DateParser.INSTANCE.parseDate(time)

}
