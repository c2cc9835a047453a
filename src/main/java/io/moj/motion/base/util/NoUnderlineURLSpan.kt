package io.moj.motion.base.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.TextPaint
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View

import io.moj.java.sdk.logging.Log

/**
 * Updated URLSpan that has colored text and no underline
 *
 */

class NoUnderlineURLSpan private constructor(private val clickListener: View.OnClickListener?, private val color: Int, private val showBoldTOS: Boolean) : URLSpan("#") {

    /**
     * Underlining is turned off after super sets the link color and underline. Other link styling
     * from the paint is kept.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false

        // -1 means "keep the theme link color". As a ColorInt it is also opaque white, so white
        // can't be chosen here.
        if (color != -1) {
            ds.color = color
            // In case of showing bold terms of service.
            if (showBoldTOS) {
                // The bold typeface only applies when an explicit color was given, since it sits
                // inside the color check.
                ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
        }
    }

    /**
     * With a listener, the "#" URL is never opened. Without one, URLSpan's default handling of "#"
     * runs.
     */
    override fun onClick(widget: View) {
        clickListener?.onClick(widget)
            ?: super.onClick(widget)
    }

    companion object {
        private const val TAG = "NoUnderlineURLSpan"

        /**
         * Adds an [NoUnderlineURLSpan] to a [Spannable] intended to be used on a [android.widget.TextView].
         *
         * The [NoUnderlineURLSpan] will be tied to the [linkedText] which must be a substring that is included in the
         * span.
         *
         * @param span the [Spannable] following same intended usage in [android.widget.TextView]
         *
         * @param linkedText this text must be included as a substring in the [span]
         * @param ignoreCase whether or not to ignore the case of [linkedText] when searching for matches to create a link
         * @param clickListener what should be done when the linked text is clicked
         * @return an instance of the [NoUnderlineURLSpan] that was added to the [span] or null if it could not be found
         */
        fun link(span: Spannable, linkedText: String, ignoreCase: Boolean, clickListener: View.OnClickListener,
            showBoldTOS: Boolean = false): NoUnderlineURLSpan? {
            // Passing -1 keeps the link color that URLSpan's default drawing applies.
            return link(span, linkedText, ignoreCase, color = -1, clickListener = clickListener, showBoldTOS = showBoldTOS)
        }

        /**
         * Adds an [NoUnderlineURLSpan] to a [Spannable] intended to be used on a [android.widget.TextView].
         *
         * The [NoUnderlineURLSpan] will be tied to the [linkedText] which must be a substring that is included in the
         * span.
         *
         * @param span the [Spannable] following same intended usage in [android.widget.TextView]
         *
         * @param linkedText this text must be included as a substring in the [span]
         * @param ignoreCase whether or not to ignore the case of [linkedText] when searching for matches to create a link
         * @param color the color to make the link
         * @param clickListener what should be done when the linked text is clicked
         * @return an instance of the [NoUnderlineURLSpan] that was added to the [span] or null if it could not be found
         */
        fun link(span: Spannable, linkedText: String, ignoreCase: Boolean, color: Int, clickListener: View.OnClickListener,
            bold: Boolean = false, showBoldTOS: Boolean = false): NoUnderlineURLSpan? {
            // Only the first occurrence is linked. linkedText must not be empty, because its first
            // char is read on the first pass.
            var matchCounter = 0
            for (i in span.indices) {
                if (span[i].equals(linkedText[matchCounter], ignoreCase)) {
                    if (++matchCounter == linkedText.length) {
                        val clickableSpan = NoUnderlineURLSpan(clickListener, color, showBoldTOS)
                        // For "Read Terms" and "Terms" the match ends at i = 9, so the span covers
                        // 5 until 10. EXCLUSIVE_INCLUSIVE lets text typed right after the link
                        // join it.
                        span.setSpan(clickableSpan, i + 1 - matchCounter, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        if (bold) {
                            span.setSpan(StyleSpan(Typeface.BOLD), i + 1 - matchCounter, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        return clickableSpan
                    }
                } else {
                    // Fall back to the longest shorter prefix of linkedText that ends at this char.
                    val text = span.toString()
                    matchCounter = (matchCounter - 1 downTo 0).firstOrNull {
                        text.regionMatches(i - it, linkedText, 0, it + 1, ignoreCase)
                    }?.plus(1) ?: 0
                }
            }
            // Returns null instead of throwing. The SpanUtils callers turn this into an
            // IllegalStateException.
            Log.e(TAG, "Could not find any instances of '$linkedText' to link")
            return null
        }
    }
}
