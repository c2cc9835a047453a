package io.moj.motion.base.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan
import android.view.View

import androidx.annotation.ColorInt

import io.moj.java.sdk.logging.Log
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.os.HtmlUtils
import io.moj.motion.base.R

/** Utils to help with [Spannable]. */
class SpanUtils {
    companion object {

        /**
         * Creates an instance of [Spannable] from the provided [fullText] with that links the section of the text that is
         * associated with [linkedText].
         *
         * @throws [IllegalStateException] if it could not be identified in the full text
         *
         * @param fullText the full string for which to create [Spannable] object from (can contain HTML tags for basic
         * styling such as <b></b> for bolding)
         *
         * @param linkedText the section of the [fullText] to link
         *
         * @param onClickListener what should be done if user clicks the link
         *
         * @param linkColor the color of the link that should be used. Defaults to text link color.
         *
         * @param bold boolean value to indicate whether to bold linked text in span
         *
         * @see NoUnderlineURLSpan for full implementation details
         */
        fun getLinkableText(
                context: Context,
                fullText: String, linkedText: String, onClickListener: View.OnClickListener, @ColorInt
                linkColor: Int = context.resolveColorAttr(R.attr.textLinkColor),
                bold: Boolean = false, showBoldTOS: Boolean = false,
        ): Spannable {
            // The HTML is rendered first, so linkedText is matched against the visible text and
            // must not contain markup.
            val returnable = Spannable.Factory.getInstance().newSpannable(HtmlUtils.fromHtml(fullText))

            // The match is case-sensitive. A missing linkedText throws IllegalStateException
            // rather than returning plain text.
            check(
                NoUnderlineURLSpan.link(returnable, linkedText, false, linkColor, onClickListener, bold, showBoldTOS) != null
            ) { "Could not link '$linkedText'" }

            return returnable
        }

        fun getBoldText(fullText: String, boldText: String): Spannable {
            val returnable = Spannable.Factory.getInstance().newSpannable(HtmlUtils.fromHtml(fullText))

            // Throws IllegalStateException when boldText is not in the rendered text.
            check(bold(returnable, boldText, false) != null) { "Could not link '$boldText'" }

            return returnable
        }

        /**
         * Bolds [linkedText] in a [Spannable] intended to be used on a [android.widget.TextView].
         *
         * @param span the [Spannable] get from `Spannable.Factory.getInstance().newSpannable(`HtmlUtils.fromHtml(`fullText`))
         * @param linkedText the text that you want to make bold
         * @param ignoreCase whether or not to ignore the case of [linkedText] when searching for matches
         * @return the [span] with the bold style added, or null if [linkedText] could not be found
         */
        fun bold(span: Spannable, linkedText: String, ignoreCase: Boolean): Spannable? {
            // Uses the same scan as NoUnderlineURLSpan.link, so only the first occurrence is
            // bolded. An empty linkedText throws on the first character.
            var textCharCount = 0

            for ((count, char) in span.withIndex()) {
                if (char.equals(linkedText[textCharCount], ignoreCase)) {
                    if (++textCharCount == linkedText.length) {
                        // For "Hi Bob" and "Bob" the match ends at count = 5, so the bold covers 3
                        // until 6.
                        span.setSpan(
                            StyleSpan(Typeface.BOLD),
                            (count + 1 - textCharCount),
                            (count + 1),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        return span
                    }
                } else {
                    textCharCount = (textCharCount downTo 1).firstOrNull { k ->
                        span.subSequence(count + 1 - k, count + 1).toString()
                            .equals(linkedText.substring(0, k), ignoreCase)
                    } ?: 0
                }
            }

            Log.e(TAG, "Could not find any instances of '$linkedText' to link")

            return null
        }

        /**
         * Creates an instance of [Spannable] from the provided [fullText] with that links the section of the text that is
         * associated with [linkedText].
         *
         * @throws [IllegalStateException] if it could not be identified in the full text
         *
         * @param fullText the full string for which to create [Spannable] object from (can contain HTML tags for basic
         * styling such as <b></b> for bolding)
         *
         * @param linkedTexts the section of the [fullText] to link
         *
         * @param onClickListeners what should be done if user clicks the link
         *
         * @param linkColor the color of the link that should be used. Defaults to text link color.
         *
         * @see NoUnderlineURLSpan for full implementation details
         */
        fun getLinkableText(
                context: Context,
                fullText: String, linkedTexts: Array<String>,
                onClickListeners: Array<View.OnClickListener>, @ColorInt linkColor: Int =
                        context.resolveColorAttr(R.attr.textLinkColor),
                showBoldTOS: Boolean = false,
        ): Spannable {
            // Tags are stripped before matching, as in the single-link version.
            val returnable = Spannable.Factory.getInstance().newSpannable(HtmlUtils.fromHtml(fullText))

            // zip stops at the shorter array, so extra texts or listeners are silently ignored.
            // Each text links its first occurrence, and a repeated text links the same range
            // again.
            linkedTexts.zip(onClickListeners).forEach { (substring, clickListener) ->
                check(
                        NoUnderlineURLSpan.link(
                                returnable, substring, false, linkColor, clickListener, showBoldTOS = showBoldTOS
                        ) != null
                ) { "Could not link '$substring'" }
            }

            return returnable
        }
    }
}
