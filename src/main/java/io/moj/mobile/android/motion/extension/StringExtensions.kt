package io.moj.mobile.android.motion.extension

/**
 * Only the digits of the text, e.g. "IMEI: 35-209900-176148-1" gives "352099001761481".
 */
fun String.filterNonDigits(): String = filter { it.isDigit() }
