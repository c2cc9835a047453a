package io.moj.mobile.module.utility.android.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.io.ByteArrayOutputStream

/**
 * Decodes a Base64 encoded image, with or without a "data:image/...;base64," prefix. Null for null,
 * blank, malformed or non-image input.
 */
fun String?.decodeBase64Image(): Bitmap? {
    if (this.isNullOrBlank()) return null
    return try {
        val bytes = Base64.decode(substringAfter("base64,"), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun Bitmap.toBitmapDescriptor(): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(this)

/**
 * The bitmap encoded as PNG.
 */
fun Bitmap.toByteArray(): ByteArray =
    ByteArrayOutputStream().use {
        compress(Bitmap.CompressFormat.PNG, 100, it)
        it.toByteArray()
    }
