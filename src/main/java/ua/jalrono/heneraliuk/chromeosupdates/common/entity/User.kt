/*
 * Stores a user's keyed flags in separate maps from string to Boolean. The keys cover OS devices,
 * Chrome platforms, notification tokens and channels, pending anonymous deletions and purchases.
 * Every map defaults to empty, so User() builds an empty record.
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.entity

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class User(
    @SerializedName("osDevices") var osDevices: HashMap<String, Boolean> = HashMap(),
    @SerializedName("chromePlatforms") var chromePlatforms: HashMap<String, Boolean> = HashMap(),
    @SerializedName("notificationTokens") var notificationTokens: HashMap<String, Boolean> = HashMap(),
    @SerializedName("notificationCrOsChannels") var notificationCros: HashMap<String, Boolean> = HashMap(),
    @SerializedName("notificationCrChannels") var notificationCr: HashMap<String, Boolean> = HashMap(),
    @SerializedName("anonymousToDelete") var anonymousToDelete: HashMap<String, Boolean> = HashMap(),
    @SerializedName("purchases") var purchased: HashMap<String, Boolean> = HashMap()
)
