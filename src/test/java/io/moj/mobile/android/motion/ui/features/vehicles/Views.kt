package io.moj.mobile.android.motion.ui.features.vehicles

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Every shown text under [view], depth first, as a person reads the screen. */
fun textsOf(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
    else -> emptyList()
}
