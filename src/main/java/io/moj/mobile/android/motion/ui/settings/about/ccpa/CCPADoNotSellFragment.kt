/*
 * Shows the Do Not Sell screen and turns the user's sell choice into view-model calls. It builds a
 * CcpaDoNotSellPresenter over the inflated view and pushes the observed statuses into it. The
 * presenter reports radio taps back through SwitchListener. Ok To Sell posts at once. Do Not Sell
 * first passes through a confirmation dialog, whose answer arrives in onActivityResult.
 */
package io.moj.mobile.android.motion.ui.settings.about.ccpa

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.motion.base.analytics.Event

class CCPADoNotSellFragment: BaseMarkdownFragment(), SwitchListener {

    /**
     * Assigned in onCreateView only when the base class returns a view; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: CcpaDoNotSellPresenter

    override val layoutRes get() = R.layout.fragment_ccpa_do_not_sell
    override val mdLink get() = R.string.privacy_center_ccpa_dns_url
    override val screenTitleResId get() = R.string.privacy_center_ccpa_do_not_sell
    override val supportedCCPALanguages get() = R.array.supported_ccpa_lang
    override val defaultCCPALanguage get() = R.string.default_ccpa_lang

    override fun executeBindings(viewModel: CcpaVM) {
        super.executeBindings(viewModel)
        viewModel.isDoNotSellStatus().observe(viewLifecycleOwner) {
            // Mirrors the fetched status into the radio; justSelectRadioButton is false, so the
            // presenter's initial-selection flag is not re-armed here.
            presenter.setDoNotSell(it, false)
            if (it) {
                showSnackbarMsg(R.string.privacy_center_ccpa_do_not_sell_enabled)
            }
        }

        viewModel.isOkToSellStatus().observe(viewLifecycleOwner) {
            presenter.setOkToSell(it, false)
            if (it) {
                showSnackbarMsg(R.string.privacy_center_ccpa_ok_to_sell_enabled)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {
            presenter = CcpaDoNotSellPresenter(it, this)
        }
        return view
    }

    override fun onWebPageFullyLoaded() {
        super.onWebPageFullyLoaded()
        // The status is requested only once the page has loaded, so until it arrives the presenter
        // keeps both rows disabled.
        viewModel.getCcpaStatus()
    }

    override fun onDoNotSellClicked() {
        val ctx = requireContext()
        // The dialog is not cancelable, so it closes only through OK or Cancel, and its answer
        // comes back to this fragment under REQUEST_CODE_DO_NOT_SELL.
        AlertDialogFragment.Builder(ctx).title(R.string.privacy_center_ccpa_do_not_sell)
            .message(R.string.privacy_center_ccpa_do_not_sell_confirmation_dialog_msg).cancelable(false)
            .positiveButton(R.string.ok).negativeButton(R.string.cancel)
            .target(this, REQUEST_CODE_DO_NOT_SELL).show(
                parentFragmentManager, TAG_DIALOG_DO_NOT_SELL
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The result code is matched against the DialogInterface button constants.
            REQUEST_CODE_DO_NOT_SELL -> when (resultCode) {
                DialogInterface.BUTTON_POSITIVE -> {
                    trackEvent(Event.PRIVACY_CENTER_CCPA_DO_NOT_SELL_TAPPED)
                    viewModel.postDoNotSell()
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    // Cancel puts the radios back on Ok To Sell; passing true re-arms the
                    // presenter's flag, so re-checking Ok To Sell does not call onSellClicked and
                    // post a change.
                    presenter.setDoNotSell(false, false)
                    presenter.setOkToSell(true, true)
                }
            }
        }
    }


    /**
     * Unlike Do Not Sell, this posts immediately without confirmation.
     */
    override fun onSellClicked() {
        trackEvent(Event.PRIVACY_CENTER_CCPA_OK_TO_SELL_TAPPED)
        viewModel.postOkToSell()
    }

    companion object {
        const val REQUEST_CODE_DO_NOT_SELL = 1
        const val TAG_DIALOG_DO_NOT_SELL = "TAG_DIALOG_DO_NOT_SELL"

        fun newInstance()= CCPADoNotSellFragment()
    }
}
