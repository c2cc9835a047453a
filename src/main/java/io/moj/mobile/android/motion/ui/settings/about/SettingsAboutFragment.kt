/*
 * Builds the settings About screen and reacts to its taps. The inflated layout is handed to
 * SettingsAboutPresenter, which calls back into this fragment; most taps track an analytics event
 * and then open a URL through UrlUtils, an in-app activity or a brand-choice bottom sheet. After
 * the activity is created, the marketing-consent value is fetched from the user's remote storage.
 * That value either sets isPrivacyTermsAccepted or, when absent, opens the terms screen for a
 * result. That result then updates the same field and the stored status under request code
 * REQUEST_CODE_PRIVACY_TOS.
 */
package io.moj.mobile.android.motion.ui.settings.about

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.java.sdk.Resource
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.StorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.helper.StorageHelper
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.ui.features.common.roadside.GetStringStorageCallback
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.ui.settings.about.ccpa.CCPAActivity
import io.moj.mobile.android.motion.ui.shared.TermsActivity
import io.moj.motion.base.core.shared.ThreeOptionBottomSheetFragment
import io.moj.mobile.android.motion.util.UrlUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.util.StorageV1Updater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getDefaultScope

class SettingsAboutFragment :
    SettingsFragment(),
    SettingsAboutPresenter.OnClickListener,
    GetStringStorageCallback.Listener,
    UrlUtils.OnUrlRetrievedCallback,
    ThreeOptionBottomSheetFragment.OnDeviceOptionListener {

    override fun getTitleResId(): Int =
            R.string.nav_about

    override fun getBackTappedEvent(): Event = Event.ABOUT_BACK_TAPPED

    /**
     * Consent state handed to TermsActivity: null until a storage response or an activity result
     * sets it, true only for an "accepted" stored value or a RESULT_OK result.
     */
    private var isPrivacyTermsAccepted: Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(
            R.layout.fragment_settings_about,
            container,
            false
        )

        // The presenter is not kept in a field; it binds the view's click handling and reports
        // taps through this fragment as its OnClickListener.
        val presenter = SettingsAboutPresenter(fragmentView)
        presenter.setOnClickListener(this)

        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val formattedAcceptanceUrl= getString(R.string.home_forced_terms_acceptance_url)
        // An empty acceptance URL string turns off the whole consent fetch, so
        // isPrivacyTermsAccepted stays null until the user opens the terms screen themselves.
        if(formattedAcceptanceUrl.isNotEmpty()){
            // Requires a stored primary user id; the !! throws here if none is saved, as does
            // v1Api!! below if the client has no v1 API.
            val userId = Preference.PRIMARY_USER.getValue(requireContext())!!
            val key = requireContext().getString(R.string.about_marketing_consent_terms_acceptance_key)
            val call = getDefaultScope()
                .get<MojioClient>().v1Api!!
                .getStorageValue(Resource.USER.path, userId, key)

            // The string callback reports back through onApiStorageSuccess and onApiStorageError
            // with this key, and is nested inside the persisting callback for the same key.
            val callback = GetStringStorageCallback( context, this, key, TAG )
            val storageUpdateDataPersistingCallback = StorageUpdateDataPersistingCallback<String>(requireContext(), key,callback)

            call.enqueue(storageUpdateDataPersistingCallback.wrap({
                _, response ->

                getDefaultScope()
                    .get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
                    .launch {
                        getDefaultScope().get<StorageV1Updater>()
                            .replaceResourceValue(Resource.USER.path, userId, key, response.body())
                    }
            }))
        }
    }

    override fun onApiStorageSuccess(storageKey: String, value: String?) {
        // Only the marketing-consent key is handled; responses for any other key are ignored.
        if(storageKey==context?.getString(R.string.about_marketing_consent_terms_acceptance_key)){
            if (value != null){
                // Exact string match: "accepted" gives true, any other non-null value such as
                // "declined" gives false.
                isPrivacyTermsAccepted=value=="accepted"
            } else{
                // No stored value means no choice was ever recorded, so the terms screen is opened
                // to ask, skipped if the fragment is already detached.
                context?.let {
                    startActivityForResult(
                        TermsActivity.newIntentForPrivacyTerms(it,isPrivacyTermsAccepted),
                        REQUEST_CODE_PRIVACY_TOS
                    )
                }
            }
        }
    }

    override fun onApiStorageError(storageKey: String) {

    }
    override fun onBusinessCustomersClicked() {

    }

    override fun onTermsOfServiceClicked() {
        trackEvent(Event.ABOUT_TOS_TAPPED)

        context?.run {


            // A boolean resource picks the source: parse an XML resource for the URL, which later
            // arrives in onUrlRetrieved, or open the plain terms URL string directly.
            if (getBoolean(R.bool.about_terms_url_parse_xml_for_url)) {
                val urlXml = getString(R.string.about_terms_url_xml)

                // Hand over processing the url to the interface callback
                UrlUtils.getUrlFromXml(this@SettingsAboutFragment, urlXml)
            } else {
                UrlUtils.launch(
                    this,
                    R.string.about_terms_url,
                    R.string.settings_about_terms_and_conditions,
                    Event.ABOUT_TERMS_AND_CONDITIONS_BACK_TAPPED
                )
            }
        }
    }

    override fun onPrivacyCenterClicked() {
        val ccpaUrl= requireContext().getString(R.string.about_ccpa_url)
        // A non-empty CCPA URL string selects the in-app CCPA screen; otherwise the external
        // privacy center URL is opened and no event is tracked.
        if(ccpaUrl.isNotEmpty()) {
            trackEvent(Event.PRIVACY_CENTER_CCPA_ABOUT_TAPPED)
            startActivity(CCPAActivity.newIntent(requireContext()))
        } else{
            context?.let { UrlUtils.launch(it, R.string.about_privacy_center_url) }}
        }

    override fun onInfoFaqClicked() {

        context?.let {


            UrlUtils.launch(
                it,
                R.string.about_info_faq_url,
                R.string.settings_about_info_and_faq,
                Event.ABOUT_INFO_AND_FAQ_BACK_TAPPED
            )
        }
    }

    override fun onGoogleMapCopyrightClicked() {

        context?.let {


            UrlUtils.launch(
                it,
                R.string.about_google_map_license,
                R.string.settings_about_google_map_copyright,
                Event.ABOUT_GOOGLE_MAP_LICENSE_BACK_TAPPED
            )
        }
    }

    override fun onRescindingContentClicked() {
        context?.run {
            startActivity(SettingsActivity.newRescindingConsentIntent(this))
        }
    }

    override fun onLicensesListClicked() {
        context?.run {

                startActivity(SettingsActivity.newLicencesListIntent(this))
        }
    }

    override fun onPrivacyPolicyClicked() {
        trackEvent(Event.ABOUT_PRIVACY_POLICY_TAPPED)
        context?.let {
            UrlUtils.launch(
                it,
                R.string.about_privacy_url,
                R.string.settings_about_privacy,
                Event.ABOUT_PRIVACY_BACK_TAPPED
            )
        }
    }

    override fun onMarketingClicked() {
        trackEvent(Event.ABOUT_PRIVACY_POLICY_TAPPED)
        context?.let {
            startActivityForResult(
                TermsActivity.newIntentForPrivacyTerms(it,isPrivacyTermsAccepted),
                REQUEST_CODE_PRIVACY_TOS
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result without data intent, such as leaving the screen without a choice, changes
        // nothing; with data, RESULT_OK means accepted and any other code, e.g. RESULT_CANCELED,
        // means declined, in both the field and storage.
        if (requestCode == REQUEST_CODE_PRIVACY_TOS && data != null) {
            // if a value was returned set our toggle off or on
            isPrivacyTermsAccepted = resultCode == RESULT_OK

            StorageHelper.updateTosStatus(
                context, getString(R.string.about_marketing_consent_terms_acceptance_key),
                resultCode == RESULT_OK
            )
        }
    }

    override fun onSiteClicked() {
        trackEvent(Event.ABOUT_MOJO_TAPPED)
        context?.let {
            UrlUtils.launch(it, R.string.about_mojio_url)
        }
    }

    override fun onLicenseClicked() {
        context?.let {
            UrlUtils.launch(it, R.string.about_license_url, R.string.settings_about_license, Event.ABOUT_LICENSE_BACK_TAPPED)
        }
    }

    override fun onDNSClicked() {
        // Short circuit to the DNS page of the last known brand type
        val dnsResId = requireContext().app.getDefaultScope()
            .get<FlavourManager>().mojioBrandManager.lastKnownTMobileType.dnsResId
        // A dnsResId of 0 means no brand is known, so the user is asked; the sheet is shown only
        // while resumed so it is not committed after state may be saved, and if not resumed
        // nothing happens.
        if (dnsResId == 0 && isResumed) {
            // Select between DNS options
            val bottomSheet = ThreeOptionBottomSheetFragment.newInstance(
                "",
                getString(R.string.tmus_brand_option),
                getString(R.string.metro_brand_option),
                getString(R.string.cancel_brand_option)
            )

            bottomSheet.show(parentFragmentManager, getString(R.string.timeline_select_an_option))
            // The listener routes the three choices to onOptionOneSelected, onOptionTwoSelected
            // and onOptionThreeSelected.
            bottomSheet.setListener(this)
        } else if (dnsResId != 0) {

            context?.let {
                UrlUtils.launch(it, dnsResId)
            }
        }
    }

    /**
     * Receives the URL parsed by UrlUtils.getUrlFromXml in onTermsOfServiceClicked; dropped if the
     * fragment has since detached.
     */
    override fun onUrlRetrieved(url: String) {
        context?.let {
            UrlUtils.launch(it, url)
        }
    }

    /**
     * Option one is the T-Mobile choice, opening the TmusOnly DNS page regardless of the last
     * known brand.
     */
    override fun onOptionOneSelected() {
        trackEvent(Event.ABOUT_DNS_TMOBILE_TAPPED)
        context?.let {
            UrlUtils.launch(it, FlavourManager.TMobileType.TmusOnly.dnsResId)
        }
    }

    /**
     * Option two opens the MetroOnly DNS page.
     */
    override fun onOptionTwoSelected() {
        trackEvent(Event.ABOUT_DNS_METRO_TAPPED)
        context?.let {
            UrlUtils.launch(it, FlavourManager.TMobileType.MetroOnly.dnsResId)
        }
    }

    /**
     * Cancel only records the event; no page opens.
     */
    override fun onOptionThreeSelected() {
        trackEvent(Event.ABOUT_DNS_CANCEL_TAPPED)
    }

    companion object {
        /**
         * Shared by both startActivityForResult calls so onActivityResult can recognise the terms
         * screen's result.
         */
        private const val REQUEST_CODE_PRIVACY_TOS = 100

    }
}
