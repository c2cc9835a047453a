/*
 * Shows the privacy center intro page and routes taps on its three options to the hosting
 * CCPAActivity. A CCPAPresenter wired to the inflated view calls back into this fragment. The
 * fragment logs an analytics event for each tap, then asks the activity to navigate.
 */
package io.moj.mobile.android.motion.ui.settings.about.ccpa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.mobile.android.motion.R
import io.moj.motion.base.analytics.Event

class CCPAIntroFragment : BaseMarkdownFragment(), CCPAPresenter.NavigationListener {

    override val layoutRes get() = R.layout.fragment_ccpa_intro
    override val mdLink get() = R.string.about_ccpa_url
    override val screenTitleResId get() = R.string.settings_about_privacy_center
    override val supportedCCPALanguages get() = R.array.supported_ccpa_lang
    override val defaultCCPALanguage get() = R.string.default_ccpa_lang

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The presenter is not stored; the click listeners it sets on the option rows keep it
        // alive as long as the view.
        view?.let { CCPAPresenter(it, this) }
        return view
    }

    /**
     * Each handler casts the host, which throws ClassCastException if the activity is not a
     * CCPAActivity.
     */
    override fun onDoNotSellClicked() {
        trackEvent(Event.PRIVACY_CENTER_CCPA_DNS_TAPPED)
        (activity as CCPAActivity).navigateToDoNotSellScreen()
    }

    override fun onDeletePIClicked() {
        trackEvent(Event.PRIVACY_CENTER_CCPA_DELETE_TAPPED)
        (activity as CCPAActivity).navigateToDeleteScreen()

    }

    override fun onAccessPIClicked() {
        trackEvent(Event.PRIVACY_CENTER_CCPA_ACCESS_TAPPED)
        (activity as CCPAActivity).navigateToAccessScreen()

    }

    companion object {

        fun newInstance()= CCPAIntroFragment()
    }
}
