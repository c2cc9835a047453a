/*
 * Access-request screen that fills the base button fragment with access-specific resources. When
 * the button is tapped, it records an analytics event and asks the view model to post an access
 * request.
 */
package io.moj.mobile.android.motion.ui.settings.about.ccpa

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.interactor.user.UserInteractor
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.motion.base.analytics.Event

import org.koin.android.ext.android.getDefaultScope

class CCPAAccessFragment : BaseMarkdownButtonFragment() {

    companion object {
        fun newInstance(): CCPAAccessFragment = CCPAAccessFragment()
    }

    override val screenTitleResId: Int
        get() = R.string.access
    override val mdLink: Int
        get() = R.string.privacy_center_ccpa_access_url
    override val defaultCCPALanguage: Int
        get() = R.string.default_ccpa_lang
    override val supportedCCPALanguages: Int
        get() = R.array.supported_ccpa_lang
    override val actionButtonTextResId: Int
        get() = R.string.privacy_center_ccpa_request_access
    override val requestDialogTitleResId: Int
        get() = R.string.privacy_center_ccpa_request_dialog_title

    /**
     * The confirmation message is formatted with the default email of the user held by the
     * UserInteractor, taken from the app's Koin default scope.
     */
    override fun requestDialogText(): String {
        return getString(R.string.privacy_center_ccpa_request_access_dialog_msg,
                UserUtils.getDefaultEmail(requireContext().app.getDefaultScope().get<UserInteractor>().user))
    }

    override fun onActionButtonClicked() {
        trackEvent(Event.PRIVACY_CENTER_CCPA_REQUEST_ACCESS_TAPPED)

        viewModel.postAccessRequest()
    }
}
