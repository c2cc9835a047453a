package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.menu

import android.content.Context
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.DocumentMenuItemType

// Text item whose value is shown as an amount with two decimals before the format pattern is applied.
class DocumentCurrencyMenuItem(type: DocumentMenuItemType, text: String?, formatPatternRes: Int? = null, additionalArgs: Array<out Any>? = null) :
    DocumentTextMenuItem(type, text, formatPatternRes, additionalArgs) {

    override fun formattedText(context: Context) = text?.takeIf { it.isNotEmpty() }?.run {
        // Without a pattern the raw text is returned unrounded.
        formatPatternRes?.let { pattern ->
            context.getString(pattern, String.format("%.2f", this.toDouble()), *(additionalArgs ?: emptyArray()))
        } ?: this
    }
}
