/*
 * Decodes Base64 text with Android's Base64 DEFAULT flags and reads the bytes as UTF-8; null
 * input, or input the decoder rejects, gives null instead of an exception.
 */
package io.moj.mobile.module.utility.android.encoding

import android.util.Base64
import io.moj.java.sdk.model.interfaces.Base64Decoder
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class AndroidBase64Decoder : Base64Decoder {

    override fun decodeBase64(encoded: String?): String? {
        if (encoded == null) {
            return null
        }

        var result: String? = null

        try {
            val data = Base64.decode(encoded, Base64.DEFAULT)
            result = String(data, Charset.forName("UTF-8"))
        } catch (ignored: UnsupportedEncodingException) {
        } catch (ignored: IllegalArgumentException) {
        }

        // Still null here when decoding threw.
        return result
    }

}
