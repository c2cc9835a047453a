/*
 * Checks that SpanUtils.getBoldText and NoUnderlineURLSpan.link put their span on the first full
 * occurrence of a part, even when an earlier partial match appears first, using the part "issip"
 * inside "Mississippi".
 */
package io.moj.motion.base.util

import android.app.Application
import android.text.SpannableString
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A bold or linked part is found even when a partial match of it comes just before. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpanUtilsTest {

    @Test
    fun boldPartAfterAPartialMatchIsFound() {
        // The match tried at index 1 reads "issi" and then meets "s" where "p" is needed, so the
        // span must start at the only full match, index 4, and end at 9, end exclusive.
        val text = SpanUtils.getBoldText("Mississippi", "issip")
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()

        assertEquals(4, text.getSpanStart(bold))
        assertEquals(9, text.getSpanEnd(bold))
    }

    @Test
    fun linkedPartAfterAPartialMatchIsFound() {
        val text = SpannableString("Mississippi")
        val link = NoUnderlineURLSpan.link(text, "issip", false, {})!!

        assertEquals(4, text.getSpanStart(link))
        assertEquals(9, text.getSpanEnd(link))
    }
}
