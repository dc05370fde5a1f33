/*
 * Records one version change between two ChromeUpdate snapshots, keeping old and new Chrome and V8
 * versions side by side; channel and platform stay JSON text for the getReal methods.
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.entity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import ua.jalrono.heneraliuk.chromeosupdates.common.date.DateParser

data class History(

    @SerializedName("platform")
    var platform: String,

    @SerializedName("chromeVersionOld")
    var chromeVersionOld: String,

    @SerializedName("chromeVersionNew")
    var chromeVersionNew: String,

    @SerializedName("v8VersionOld")
    var v8VersionOld: String,

    @SerializedName("v8VersionNew")
    var v8VersionNew: String,

    @SerializedName("channel")
    var channel: String,

    @SerializedName("time")
    var time: String

) {

    constructor() : this("", "", "", "", "", "unknown", "")

    /**
     * Only the version pairs come from old; platform, channel and time come from new, so the entry
     * is dated at the later snapshot.
     */
    constructor(old: ChromeUpdate, new: ChromeUpdate): this (
            new.platform,
            old.chromeVersion,
            new.chromeVersion,
            old.v8Version,
            new.v8Version,
            new.channel,
            new.time
    )

    fun getRealChannel(): Channel
            = Gson().fromJson(channel, Channel::class.java)

    fun getRealPlatform(): Platform
            = Gson().fromJson(platform, Platform::class.java)

    @Throws(ParseException::class)
    fun getTimestamp(): Long = DateParser.INSTANCE.parseDate(time)

    /**
     * Compares the strings character by character: "71.0.1" > "70.9.9" is true because '1' beats
     * '0' at the second character.
     */
    fun isUpdate(): Boolean
            = chromeVersionNew > chromeVersionOld

}
