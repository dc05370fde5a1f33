/*
 * Holds one version change on one device and maps its fields to JSON names for Gson. The
 * two-snapshot constructor fills it, and helper methods turn the stored channel and time strings
 * into typed values.
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.entity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import ua.jalrono.heneraliuk.chromeosupdates.common.date.DateParser

data class OsHistory(
    @SerializedName("deviceId") var deviceId: String,
    @SerializedName("chromeOsVersionOld") var chromeOsVersionOld: String,
    @SerializedName("chromeOsVersionNew") var chromeOsVersionNew: String,
    @SerializedName("chromeVersionOld") var chromeVersionOld: String,
    @SerializedName("chromeVersionNew") var chromeVersionNew: String,
    @SerializedName("channel") var channel: String,
    @SerializedName("time") var time: String
) {
    /**
     * The no-argument constructor leaves every field empty except channel, which starts as
     * "unknown".
     */
    constructor() : this("", "", "", "", "", "unknown", "")

    /**
     * Device, channel and time come from the newer update; only the version fields come from the
     * old one.
     */
    constructor(old: ChromeOsUpdate, update: ChromeOsUpdate) : this(
        update.deviceId,
        old.chromeOsVersion,
        update.chromeOsVersion,
        old.chromeVersion,
        update.chromeVersion,
        update.channel,
        update.time
    ) {

    }

    /**
     * The channel string is parsed as JSON text, with a new Gson instance on each call.
     */
    fun getRealChannel(): Channel = Gson().fromJson(channel, Channel::class.java)

    /**
     * The versions are compared as strings, character by character, so "9.0" ranks above "10.0".
     */
    fun isUpdate() = chromeOsVersionNew > chromeOsVersionOld

    fun getTimestamp(): Long = DateParser.INSTANCE.parseTimestamp(time)
}
