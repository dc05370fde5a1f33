/*
 * Gson-serialized device entry with an id, name and appId; the no-arg constructor leaves all three
 * empty.
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.entity

import com.google.gson.annotations.SerializedName

data class Device(

    @SerializedName("id")
    var id: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("appId")
    var appId: String

) {

    constructor() : this("", "", "")

}
