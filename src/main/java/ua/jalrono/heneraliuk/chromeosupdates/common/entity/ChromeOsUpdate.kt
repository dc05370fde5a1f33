/*
 * Holds one device's Chrome OS and Chrome version record for Gson serialization; channel stays
 * JSON text decoded on demand, and time is read through the shared DateParser.
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.entity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import ua.jalrono.heneraliuk.chromeosupdates.common.date.DateParser

data class ChromeOsUpdate(

    @SerializedName("deviceId")
    var deviceId: String,

    @SerializedName("chromeOsVersion")
    var chromeOsVersion: String,

    @SerializedName("chromeVersion")
    var chromeVersion: String,

    @SerializedName("channel")
    var channel: String,

    @SerializedName("time")
    var time: String

) {

    constructor() : this("", "", "", "unknown", "")

    /**
     * Builds a new Gson on every call and parses the stored channel text as JSON into Channel.
     */
    fun getRealChannel(): Channel
        = Gson().fromJson(channel, Channel::class.java)

    fun getTimestamp(): Long = DateParser.INSTANCE.parseTimestamp(time)

}
