/*
 * Sets up a TermsFragment subclass for the roadside assistance privacy policy. It supplies title
 * and subtitle resources, a radio-style layout and a theme-tinted accept button. The accept button
 * starts disabled and the accept/decline pair is hidden. The companion builds the arguments from a
 * URL string resource, with tosAccepted false.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.os.Bundle
import android.view.View

import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

class RoadsideAssistancePrivacyPolicyFragment : TermsFragment() {
    override val titleResId: Int
        get() = R.string.roadside_assistance_provider_name

    override val subtitleResId: Int
        get() = R.string.roadside_assistance_privacy_policy_subtitle

    override val layoutResId = R.layout.fragment_allstate_tos_radio

    override val isAcceptEnabledByDefault = false

    override fun showAcceptAndDecline() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the base setup so the toolbar is configured on the view the base has
        // already prepared.
        onToolbarSetup(view, true)
    }

    /**
     * When the fragment is detached, context is null and the color falls back to -1, which as an
     * Android color int is opaque white.
     */
    override val acceptButtonColor get() = context?.resolveColorAttr(R.attr.primaryForegroundColor)
        ?: -1

    companion object {
        fun newInstance(context: Context, subtitle: String) = RoadsideAssistancePrivacyPolicyFragment().apply {
            arguments = newArguments(context, subtitle)
        }

        fun newArguments(context: Context, subtitle: String): Bundle =
            TermsFragment.newArguments(
                url = context.getString(R.string.roadside_assistance_privacy_policy_url),
                subtitle = subtitle,
                tosAccepted = false
            )
    }
}
