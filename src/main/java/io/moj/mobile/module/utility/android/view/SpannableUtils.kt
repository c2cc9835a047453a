/*
 * Builds a styled string that holds the whole text, with the first occurrence of a substring set
 * to bold.
 */
package io.moj.mobile.module.utility.android.view

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

fun makeSectionOfTextBold(text: String, textToBold: String): SpannableStringBuilder {
  val builder = SpannableStringBuilder()
  // An empty or whitespace-only target gives the plain text back unstyled.
  if (textToBold.isNotEmpty() && textToBold.trim { it <= ' ' } != "") {
    val startIndex = text.indexOf(
        textToBold)
    // For example, text "Hello world" and target "world" gives startIndex 6 and endIndex 11.
    val endIndex = startIndex + textToBold.length
    if (startIndex >= 0 && endIndex >= 0) {
      if (startIndex >= 0 && endIndex >= 0) {
        builder.append(text)
        builder.setSpan(
            StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)

      }
    } else {
      return builder.append(text)
    }
  } else {
    return builder.append(text)
  }
  return builder
}
