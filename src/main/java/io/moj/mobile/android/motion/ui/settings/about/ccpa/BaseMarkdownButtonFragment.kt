/*
 * Adds one action button to the markdown page fragment. Once the base view is inflated, a
 * MarkdownButtonPresenter is built on it with this fragment as the click listener. The button is
 * enabled when the web page finishes loading. The view model's action-request result then either
 * opens a confirmation dialog or shows a network-error snackbar. Subclasses supply the button
 * label, the dialog title and text, and start the request in onActionButtonClicked.
 */
package io.moj.mobile.android.motion.ui.settings.about.ccpa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment

abstract class BaseMarkdownButtonFragment : BaseMarkdownFragment(),
        MarkdownButtonPresenter.ActionClickListener {

    companion object {
        const val TAG_DIALOG_REQUEST_ACTION_DONE = "TAG_DIALOG_REQUEST_ACTION_DONE"
        const val REQUEST_CODE_ACTION = 1
    }

    private lateinit var presenter: MarkdownButtonPresenter

    override val layoutRes: Int
        get() = R.layout.fragment_ccpa_action
    abstract val actionButtonTextResId: Int
    abstract val requestDialogTitleResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.also {
            // The presenter is assigned only when the base view is non-null, and
            // onWebPageFullyLoaded reads it, so the page load must not finish before this runs.
            presenter = MarkdownButtonPresenter(it, actionButtonTextResId, this)
        }

        return view
    }

    override fun executeBindings(viewModel: CcpaVM) {
        super.executeBindings(viewModel)

        // The observer is bound to the view lifecycle, so each emitted result is handled only
        // while the view exists. A false value means the request failed.
        viewModel.isActionRequestSuccess().observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                onActionComplete()
            } else {
                showSnackbarMsg(R.string.privacy_center_ccpa_network_error_msg)
            }
        }
    }

    override fun onWebPageFullyLoaded() {
        super.onWebPageFullyLoaded()

        presenter.enableActionButton()
    }

    private fun onActionComplete() {
        // The dialog cannot be cancelled, so the user must press OK. Its result goes back to this
        // fragment under REQUEST_CODE_ACTION.
        AlertDialogFragment.Builder(requireContext())
                .title(requestDialogTitleResId)
                .message(requestDialogText())
                .cancelable(false)
                .positiveButton(R.string.ok)
                .target(this, REQUEST_CODE_ACTION)
                .show(parentFragmentManager, TAG_DIALOG_REQUEST_ACTION_DONE)
    }

    abstract fun requestDialogText(): String
}
