package io.moj.mobile.module.utility.android.encoding

import android.util.Base64

object AuthUtils {

    /**
     * The value of an HTTP Basic Authorization header: "Basic " and base64("id:secret").
     */
    @JvmStatic
    fun encodeForBasicAuthentication(id: String, secret: String): String =
        "Basic " + Base64.encodeToString("$id:$secret".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
