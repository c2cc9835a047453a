package io.moj.mobile.android.motion.data.model

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import okhttp3.ResponseBody

/**
 * Why a device could not be claimed, from the error code in the server's answer.
 */
enum class ClaimMojioError(val code: String) {
    CLAIMED_BY_USER("ClaimedByUser"),
    CLAIMED_BY_OTHER_USER("AlreadyClaimed"),
    IMEI_NOT_PROVISIONED("InvalidImei");

    private class Body(@SerializedName(value = "code", alternate = ["Code"]) val code: String? = null)

    companion object {
        /**
         * The error named in [body], or null when there is none or it is not known.
         */
        fun fromResponseBody(body: ResponseBody?): ClaimMojioError? {
            val code = try {
                body?.string()?.let { Gson().fromJson(it, Body::class.java)?.code }
            } catch (e: JsonSyntaxException) {
                null
            }
            return values().firstOrNull { it.code.equals(code, ignoreCase = true) }
        }
    }
}
