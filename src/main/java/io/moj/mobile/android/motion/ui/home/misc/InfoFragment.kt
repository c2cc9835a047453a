/*
 * Shows an information screen whose body is an HTML string resource turned into a Spannable, then
 * passes it to NoUnderlineURLSpan.link together with a configured URL string and a click listener.
 * Tapping the link opens that URL through UrlUtils.launch, with a title resource and an analytics
 * event for the back tap. If linking yields no span, the error is only logged and the unlinked
 * body still shows.
 */
package io.moj.mobile.android.motion.ui.home.misc

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.UrlUtils
import io.moj.mobile.module.utility.android.os.HtmlUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.NoUnderlineURLSpan

class InfoFragment : BaseFragment() {

    companion object {
        private const val TAG = "InfoFragment"
        fun newInstance() = InfoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_settings_info, container, false)

        view.findViewById<TextView>(R.id.txt_info1).run {
            // fromHtml renders the markup, and copying it into a Spannable lets link spans be
            // attached to the text afterwards.
            val spannable = Spannable.Factory.getInstance().newSpannable(HtmlUtils.fromHtml(getString(R.string.settings_information_body1)))
            try {
                val url1 = getString(R.string.menu_additional_info_url1)
                val span = NoUnderlineURLSpan.run {
                    link(spannable, url1, ignoreCase = false, View.OnClickListener {
                        // requireContext is resolved at tap time, and it throws if the fragment is
                        // no longer attached by then.
                        requireContext().let {
                            UrlUtils.launch(
                                it,
                                R.string.menu_additional_info_url1,
                                R.string.settings_about_info_and_faq,
                                Event.ABOUT_INFO_AND_FAQ_BACK_TAPPED
                            )
                        }
                    })
                }
                // The text and movement method are set before the null check, so the body is
                // displayed even when linking failed. LinkMovementMethod is what lets taps reach
                // clickable spans.
                text = spannable
                movementMethod = LinkMovementMethod.getInstance()
                // A null span is turned into an exception so it goes through the log path below
                // instead of crashing the screen.
                if (span == null) throw IllegalStateException("Could not link '$url1'")
            } catch (e: IllegalStateException) {
                Log.e(TAG, "Could not link legal footer - this is likely due to a missing translation", e)
            }
        }

        return view
    }
}
