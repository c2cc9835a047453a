/*
 * Shows an error screen naming a vehicle and when it last connected, with an explanation whose
 * linked phrase opens support messaging. Callers pass the vehicle name and timestamp through
 * buildArguments. onViewCreated reads the name, wires back navigation and calls setupText.
 * setupText then calls setupLastConnectedDate, so both text parts are filled only after the view
 * is created.
 */
package io.moj.motion.emergency.view.fragment.unplugged

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.BaseBindingFragment
import io.moj.motion.base.util.SpanUtils
import io.moj.motion.emergency.R
import io.moj.motion.emergency.databinding.FragmentUnpluggedErrorBinding
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration

class UnpluggedErrorFragment : BaseBindingFragment<FragmentUnpluggedErrorBinding>() {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_unplugged_error

    companion object {
        private const val VEHICLE_NAME_KEY = "VEHICLE_NAME_KEY"
        private const val TIMESTAMP_KEY = "TIMESTAMP_KEY"

        /**
         * A null timestamp is stored as 0L, which setupLastConnectedDate treats as unknown and
         * answers by hiding the last-connected row.
         */
        fun buildArguments(vehicleName: String, timestamp: Long?): Bundle {
            return bundleOf(
                VEHICLE_NAME_KEY to vehicleName,
                TIMESTAMP_KEY to (timestamp ?: 0L)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getString yields null if the argument is absent, so the binding must tolerate a null
        // name.
        binding.vehicleName = requireArguments().getString(VEHICLE_NAME_KEY)

        binding.toolbarInclude.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                // Back navigation is delegated to the activity's back handling instead of popping
                // the fragment here.
                requireActivity().onBackPressed()
            }
        }

        setupText()
    }

    private fun setupText() {
        binding.todoRecommendations3.apply {
            val linkableText = getString(R.string.unplugged_error_explanation_2_linked)
            val text = getString(R.string.unplugged_error_explanation_2)
            val clickListener = View.OnClickListener { showZendeskChat() }

            // The linked phrase is styled with the theme's complement2 colour, resolved from the
            // view's context so it follows the current theme.
            this.text = SpanUtils.getLinkableText(
                requireContext(),
                text,
                linkableText,
                clickListener,
                context.resolveColorAttr(attrColor = io.moj.motion.base.R.attr.complement2),
                true
            )
            // Without LinkMovementMethod, the clickable span in the text would not receive taps,
            // and the link would do nothing.
            movementMethod = LinkMovementMethod.getInstance()
            // Screen readers announce the full explanation, including the linked phrase.
            contentDescription = text
        }

        setupLastConnectedDate()
    }

    private fun showZendeskChat() {
        // Messaging opens only when a channel key is configured; otherwise a generic error dialog
        // is shown. Because dialogHelper is nullable, the tap may then do nothing at all.
        if (ZendeskIntegration.hasChannelKey()) {
            ZendeskIntegration.showMessaging(requireContext())
        } else {
            dialogHelper?.showErrorMessageDialog(
                requireContext(),
                R.string.error,
                R.string.error_try_again,
                true
            )
        }
    }

    private fun setupLastConnectedDate() {
        try {
            // getLong returns 0 for a missing key, so an absent timestamp also falls into the
            // hidden branch below.
            val timestamp = requireArguments().getLong(TIMESTAMP_KEY)
            if (timestamp == 0L) {
                binding.lastConnected.visibility = View.GONE
            } else {
                binding.lastConnected.text = TimeUtils.getRelativeTimeSpanString(requireContext(), timestamp)
            }
        } catch (e: Exception) {
            // Any failure, such as requireArguments throwing or time formatting failing, hides the
            // row instead of crashing the screen.
            binding.lastConnected.visibility = View.GONE
        }
    }
}
