/*
 * Decides whether to alert when terms are accepted or declined, using FlavourManager flags fetched
 * from Koin's default scope. On decline it may show an AlertDialogFragment with this fragment as
 * its click listener. Its title and message come from the arguments when present, else from the
 * default strings. The companion builds arguments through TermsFragment.newArguments.
 */
package io.moj.mobile.android.motion.ui.shared

import android.os.Bundle

import io.moj.mobile.android.motion.R
import io.moj.motion.base.helper.FlavourManager

import org.koin.android.ext.android.getDefaultScope

class GenericTermsFragment : TermsFragment() {

    /**
     * Depends on the flavour flag alone; no arguments are read here.
     */
    override fun showAlertOnAccept(): Boolean {
        return getDefaultScope().get<FlavourManager>().supportAlertOnToSAccept()
    }

    override fun showAlertOnDecline(): Boolean {
        var titleRes = R.string.tos_decline_dialog_title
        var messageRes = R.string.tos_decline_dialog_message

        // containsKey guards each override, so a missing key keeps the default string instead of
        // reading 0 as a resource id.
        arguments?.let {
            if (it.containsKey(ARG_DECLINE_DIALOG_TITLE)) titleRes = it.getInt(ARG_DECLINE_DIALOG_TITLE)
            if (it.containsKey(ARG_DECLINE_DIALOG_MESSAGE)) messageRes = it.getInt(ARG_DECLINE_DIALOG_MESSAGE)
        }

        if (getDefaultScope().get<FlavourManager>().supportAlertOnToSDecline()) {
            val alertDialog = AlertDialogFragment.Builder(requireContext())
                .title(titleRes)
                .message(requireContext().getString(messageRes))
                .positiveButton(R.string.ok)
                .build()
                .apply { setOnClickListener(this@GenericTermsFragment) }

            alertDialog.show(parentFragmentManager, alertDialog::class.java.simpleName)
            // Returns true only after showing the dialog; false means the flavour disables the
            // decline alert.
            return true
        }

        return false
    }

    companion object {
        fun newInstance(
            url: String,
            subtitle: String
        ): GenericTermsFragment {
            return GenericTermsFragment().apply {
                arguments = newArguments(url, subtitle)
            }
        }

        fun newArguments(
            url: String,
            subtitle: String
        ): Bundle {
            return TermsFragment.newArguments(url, subtitle)
        }

        fun newArguments(
            url: String,
            subtitle: String,
            declineDialogTitleResId: Int?,
            declineDialogMessageResId: Int?
        ): Bundle {
            return TermsFragment.newArguments(url, subtitle, false, declineDialogTitleResId, declineDialogMessageResId)
        }
    }

}
