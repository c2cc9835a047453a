/*
 * Gson model of an SOS contact: it reads capitalized or camel-case JSON keys and writes
 * capitalized ones, and getId and setId share the private Id field.
 */
package io.moj.motion.data.model.sos

import com.google.gson.annotations.SerializedName

import io.moj.java.sdk.model.MojioObject

class SosContact : MojioObject {

    @SerializedName(value = "Id", alternate = ["id"])
    private var Id: String? = null

    @SerializedName(value = "Name", alternate = ["name"])
    var name: String? = null

    @SerializedName(value = "PhoneNumber", alternate = ["phoneNumber"])
    var phoneNumber: String? = null

    internal var _id: Long? = null

    override fun getId(): String? {
        return Id
    }

    fun setId(id: String) {
        Id = id
    }
}
