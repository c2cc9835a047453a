/*
 * Deletion-request screen that fills the base button fragment with delete-specific resources. When
 * the button is tapped, it records an analytics event and asks the view model to post a delete
 * request.
 */
package io.moj.mobile.android.motion.ui.settings.about.ccpa

import io.moj.mobile.android.motion.R
import io.moj.motion.base.analytics.Event

class CCPADeleteFragment : BaseMarkdownButtonFragment() {

    companion object {
        fun newInstance(): CCPADeleteFragment = CCPADeleteFragment()
    }

    override val screenTitleResId: Int
        get() = R.string.delete
    override val mdLink: Int
        get() = R.string.privacy_center_ccpa_delete_url
    override val defaultCCPALanguage: Int
        get() = R.string.default_ccpa_lang
    override val supportedCCPALanguages: Int
        get() = R.array.supported_ccpa_lang
    override val actionButtonTextResId: Int
        get() = R.string.privacy_center_ccpa_request_delete
    override val requestDialogTitleResId: Int
        get() = R.string.privacy_center_ccpa_request_dialog_title

    /**
     * The message's format argument is the deletion period read from an integer resource, so the
     * period changes in resources, not code.
     */
    override fun requestDialogText(): String {
        return getString(R.string.privacy_center_ccpa_request_delete_dialog_msg,
                resources.getInteger(R.integer.privacy_center_ccpa_deletion_days_period))
    }

    override fun onActionButtonClicked() {
        trackEvent(Event.PRIVACY_CENTER_CCPA_REQUEST_DETETION_TAPPED)

        viewModel.postDeleteRequest()
    }
}
