/*
 * View helpers: top-only ListView scroll indicators and a visibility toggle using GONE, so hidden
 * views take no layout space.
 */
package io.moj.mobile.module.utility.android.extension

import android.view.View
import android.widget.ListView

fun ListView.enableTopScrollIndicators() {
    this.setScrollIndicators(View.SCROLL_INDICATOR_TOP, View.SCROLL_INDICATOR_TOP)
}

fun View.visible(value: Boolean) {
    this.visibility = if (value) View.VISIBLE else View.GONE
}
