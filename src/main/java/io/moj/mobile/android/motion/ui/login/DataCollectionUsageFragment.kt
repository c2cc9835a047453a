/*
 * Shows the data-collection consent terms on top of TermsFragment. The accept button is enabled
 * from the start, and the scroll check always passes, so the user need not scroll. The body text
 * is filled in with the app name. Declining opens an alert whose button clicks go back to this
 * fragment.
 */
package io.moj.mobile.android.motion.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.TermsFragment

class DataCollectionUsageFragment : TermsFragment() {

    override val layoutResId get() = R.layout.fragment_data_collection_usage
    override val isAcceptEnabledByDefault get() = true
    /**
     * Returning true for any offset means reaching the bottom is never required.
     */
    override fun isScrolledToBottom(top: Int): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // super may return null, and the text view may be absent; either way the text step is
        // skipped. Inside apply, getString still resolves to the fragment's method.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            findViewById<TextView>(R.id.data_collection_text)?.text =
                getString(
                    R.string.sign_up_legal_check_dcu_screen_content,
                    getString(R.string.app_name)
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The false argument is passed through to the shared toolbar setup in TermsFragment.
        onToolbarSetup(view, false)
    }

    override fun showAlertOnDecline(): Boolean {
        AlertDialogFragment.Builder(requireContext())
            .title(R.string.dcu_decline_dialog_title)
            .message(R.string.dcu_decline_dialog_message)
            .positiveButton(R.string.ok)
            .build()
            .apply { setOnClickListener(this@DataCollectionUsageFragment) }
            .let {
                it.show(
                    parentFragmentManager,
                    it.javaClass.simpleName
                )
            }
        // This always returns true, after the dialog has been shown.
        return true
    }
}
