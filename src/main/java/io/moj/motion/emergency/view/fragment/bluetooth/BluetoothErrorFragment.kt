/*
 * Shows a Bluetooth error screen for a vehicle: the toolbar names the vehicle, one line says how
 * long ago it last connected, and a recommendations text has one tappable section that opens
 * Zendesk messaging. The arguments come from buildArguments and are read in onViewCreated.
 * applySpans finds the marker characters in a string resource, strips them, and maps their
 * positions onto the stripped text to place the styled, clickable and bold spans.
 */
package io.moj.motion.emergency.view.fragment.bluetooth

import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.google.android.material.color.MaterialColors
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.core.BaseBindingFragment
import io.moj.motion.emergency.R
import io.moj.motion.emergency.databinding.FragmentBluetoothErrorBinding
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration

class BluetoothErrorFragment : BaseBindingFragment<FragmentBluetoothErrorBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_bluetooth_error

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.vehicleName = requireArguments().getString(VEHICLE_NAME_KEY)
        binding.toolbarInclude.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        setupText()
    }

    private fun setupText() {
        applySpans(
            textView = binding.todoRecommendations,
            textId = R.string.bluetooth_error_todo,
            color = MaterialColors.getColor(requireContext(), R.attr.complement2, Color.TRANSPARENT)
        ) {
            ZendeskIntegration.showMessaging(requireContext())
        }

        setupLastConnectedDate()
    }

    private fun setupLastConnectedDate() {
        try {
            // Zero is the no-timestamp value that buildArguments writes for null, so the line is
            // hidden instead of showing a time at the epoch. Any failure while formatting also
            // hides it.
            val timestamp = requireArguments().getLong(TIMESTAMP_KEY, 0L)
            if (timestamp == 0L) {
                binding.lastConnected.visibility = View.GONE
                return
            }

            binding.lastConnected.text = TimeUtils.getRelativeTimeSpanString(requireContext(), timestamp)
        } catch (e: Exception) {
            binding.lastConnected.visibility = View.GONE
        }
    }

    /**
     * Formats a string resource with spans, based on markers in the text.
     * {} marks the section that gets the typeface, click action and color.
     * () marks the section that is shown in bold.
     * The markers themselves are removed from the displayed text.
     *
     * @param textView To be applied the styles
     * @param textId   A string resource such as
     *                 ```
     *                 <string name="this_which_has_spans">
     *                 this string has {a span}(b)
     *                 </string>
     *                 ```
     * @param color    span color for the {} section
     * @param onClick  click action for the {} section
     */
    private fun applySpans(
        textView: TextView,
        @StringRes textId: Int,
        @ColorInt color: Int = Color.TRANSPARENT,
        onClick: () -> Unit = {}
    ) {
        // The offsets below hold when the string has one (…) pair placed before one {…} pair and
        // no other braces or parentheses. For example, "(ab) {cd}" has ( at 0, ) at 3, { at 5 and
        // } at 8, and it strips to "ab cd". The {} span then runs from 5-2=3 to 8-3=5, covering
        // "cd", and the bold span runs from 0 to 3-1=2, covering "ab".
        val text = getString(textId)
        val spannableIndices = text.getSpannableIndices()
        val spannableBoldIndices = text.getSpannableBoldIndices()
        val spanSubstitute: SpannableString = text.getSpannableString()
        val typefaceSpan = TypefaceSpan("sans-serif-medium")

        // Minus 2 removes the two parentheses that come before the brace, and minus 3 also removes
        // the opening brace. If a marker is missing, indexOf gives -1 and setSpan gets bounds that
        // are out of range.
        spanSubstitute.setSpan(
            typefaceSpan,
            spannableIndices.first - 2,
            spannableIndices.second - 3,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        spanSubstitute.setSpan(
            object : ClickableSpan() {
                // Keeps the click behaviour of ClickableSpan but removes its default underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    onClick.invoke()
                }
            },
            spannableIndices.first - 2,
            spannableIndices.second - 3,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Transparent also means "no colour". This includes the case where the theme lacks
        // complement2 and MaterialColors falls back to transparent.
        if (color != Color.TRANSPARENT) {
            spanSubstitute.setSpan(
                ForegroundColorSpan(color),
                spannableIndices.first - 2,
                spannableIndices.second - 3,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // No character is removed before the opening parenthesis, so its index is used as it is.
        // The end subtracts one for that removed parenthesis.
        spanSubstitute.setSpan(StyleSpan(BOLD), spannableBoldIndices.first, spannableBoldIndices.second - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spanSubstitute
        // Without this movement method, the ClickableSpan would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun String.getSpannableIndices(): Pair<Int, Int> {
        val startOfSpannable = indexOf("{")
        val endOfSpannable = indexOf("}")
        return Pair(startOfSpannable, endOfSpannable)
    }

    private fun String.getSpannableBoldIndices(): Pair<Int, Int> {
        val startOfSpannable = indexOf("(")
        val endOfSpannable = indexOf(")")
        return Pair(startOfSpannable, endOfSpannable)
    }

    private fun String.getSpannableString(): SpannableString {
        // Removes every brace and parenthesis anywhere in the text, not only the marker pairs, so
        // the offsets above depend on these characters appearing only as markers.
        return this.replace("[{}]".toRegex(), "")
            .replace("[()]".toRegex(), "")
            .let { SpannableString(it) }
    }

    companion object {
        private const val VEHICLE_NAME_KEY = "VEHICLE_NAME_KEY"
        private const val TIMESTAMP_KEY = "TIMESTAMP_KEY"
        /**
         * A null timestamp is stored as 0, which setupLastConnectedDate treats as unknown.
         */
        fun buildArguments(vehicleName: String, timestamp: Long?) = bundleOf(
            VEHICLE_NAME_KEY to vehicleName,
            TIMESTAMP_KEY to (timestamp ?: 0L)
        )
    }
}
