/*
 * A static help screen for the card security code: it inflates a fixed layout and sets the action
 * bar title each time it resumes.
 */
package io.moj.mobile.android.motion.ui.settings.payment.addupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.BaseFragment

class PaymentCvcHelpFragment : BaseFragment() {

    private val screenTitle: String
        get() = getString(R.string.cvc_help_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_payment_cvc_help, container, false)

        return rootView
    }

    override fun onResume() {
        // Setting the title on every resume restores it after another screen changed it; if the
        // activity is not an AppCompatActivity or has no action bar, nothing is set.
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.title = screenTitle

    }

    companion object {
        fun newInstance(): PaymentCvcHelpFragment {
            return PaymentCvcHelpFragment()
        }
    }
}
