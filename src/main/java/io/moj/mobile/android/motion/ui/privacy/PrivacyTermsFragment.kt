/*
 * Hosts the privacy and marketing terms page in a radio-button layout with yes and no opt-in
 * labels, and can show a choice made earlier. Callers use newInstance or newArguments, which load
 * the terms URL from resources and may add the earlier choice to the arguments bundle. After the
 * base class inflates the view, onCreateView reads that choice and shows the matching check image.
 */
package io.moj.mobile.android.motion.ui.privacy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.TermsFragment
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

class PrivacyTermsFragment : TermsFragment() {

    override val acceptStringId get() = R.string.tos_marketing_opt_in_yes

    override val declineStringId get() = R.string.tos_marketing_opt_in_no

    /**
     * Resolves the colour from the current theme, which needs an attached context; before attach
     * it falls back to -1.
     */
    override val acceptButtonColor get() = context?.resolveColorAttr(R.attr.textLinkColor)
        ?: -1

    override val layoutResId get() = R.layout.fragment_sign_up_tos_radio

    override fun showAlertOnAccept() = false

    override fun showAlertOnDecline() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The check images are set only when the base class returns a view.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {  v ->
            if (arguments?.containsKey(ARG_IS_ACCEPTED) == true) {
                val isAccepted = arguments?.getBoolean(ARG_IS_ACCEPTED, false)
                if (isAccepted == true) {
                    v.findViewById<View>(R.id.img_accept_check).visibility = View.VISIBLE
                } else if (isAccepted == false) {
                    v.findViewById<View>(R.id.img_decline_check).visibility = View.VISIBLE
                }
            }
        }
    }

    override val isAcceptEnabledByDefault: Boolean
        get() = true

    companion object {
        private const val ARG_IS_ACCEPTED = "ARG_IS_ACCEPTED"

        fun newInstance(context: Context, subtitle: String, isAccepted: Boolean?): PrivacyTermsFragment {
            return PrivacyTermsFragment().apply {
                arguments = newArguments(context, subtitle, isAccepted)
            }
        }

        fun newArguments(context: Context, subtitle: String, isAccepted: Boolean?): Bundle {
            val url = context.getString(R.string.home_forced_terms_acceptance_url)
            val bundle = TermsFragment.newArguments(url = url, subtitle = subtitle, true)

            // A null choice writes no key at all, so that onCreateView can tell "not answered"
            // apart from a stored false.
            if (isAccepted != null) {
                bundle.putBoolean(ARG_IS_ACCEPTED, isAccepted)
            }
            return bundle
        }
    }
}
