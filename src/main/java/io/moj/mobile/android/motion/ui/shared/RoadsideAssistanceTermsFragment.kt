/*
 * Sets up a TermsFragment subclass for roadside assistance terms, with its own subtitle and layout
 * and no alert on accept. On decline it can show a confirmation dialog, but only when the
 * arguments carry nonzero title and message resource IDs. The companion's newArguments forwards
 * those IDs into the base bundle. This fragment is the click listener of that dialog, so its
 * button presses come back through onClick.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import io.moj.mobile.android.motion.R

class RoadsideAssistanceTermsFragment : TermsFragment() {
    override val subtitleResId: Int
        get() = R.string.tos_decline_dialog_title

    override val layoutResId: Int
        get() = R.layout.fragment_terms_of_service

    override fun showAlertOnAccept(): Boolean =
        false

    /**
     * A negative-button click is swallowed, so the fragment stays open and nothing is reported.
     * Every other button goes to the base handler.
     */
    override fun onClick(dialog: DialogInterface, which: Int) =
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
            }
            else -> super.onClick(dialog, which)
        }

    override fun showAlertOnDecline(): Boolean {
        // Bundle.getInt gives 0 for a missing key, and absent arguments also give 0. Either ID
        // being 0 skips the dialog, and the method returns false.
        val titleRes = this.arguments?.getInt(ARG_DECLINE_DIALOG_TITLE) ?: 0
        val messageRes = this.arguments?.getInt(ARG_DECLINE_DIALOG_MESSAGE) ?: 0
        if (titleRes != 0 && messageRes != 0) {
            AlertDialogFragment.Builder(requireContext())
                .title(titleRes)
                .message(context?.let { context -> context.getString(messageRes) } ?: "")
                .positiveButton(R.string.tos_decline)
                .negativeButton(R.string.cancel)
                .build().apply {
                    setOnClickListener(this@RoadsideAssistanceTermsFragment)
                }
                .let { dialog -> dialog.show(parentFragmentManager, dialog.javaClass.simpleName) }
            // Returns true only when the dialog was actually shown.
            return true
        }
        return false
    }

    companion object {
        fun newArguments(
            context: Context,
            subtitle: String,
            declineDialogTitle: Int?,
            declineDialogMessage: Int?
        ): Bundle = TermsFragment.newArguments(
            url = context.getString(R.string.roadside_assistance_terms_url),
            subtitle = subtitle,
            tosAccepted = false,
            declineDialogTitleResId = declineDialogTitle,
            declineDialogMessageResId = declineDialogMessage
        )
    }
}
