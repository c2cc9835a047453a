/*
 * Parses HTML into styled text, spacing block elements as legacy mode does.
 */
package io.moj.mobile.module.utility.android.os

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlUtils {

    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
