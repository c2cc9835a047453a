package io.moj.motion.base.util

import android.text.TextUtils
import android.widget.TextView

object ToolbarUtils {

    /**
     * A long title scrolls in one line instead of being cut off.
     */
    fun turnOnToolbarTextViewAutoScrolling(textView: TextView) {
        textView.isSingleLine = true
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE
        textView.marqueeRepeatLimit = -1
        textView.setHorizontallyScrolling(true)
        textView.isSelected = true
    }
}
