/*
 * Low-battery notification detail screen whose button opens either roadside assistance or a map
 * search for mechanics, depending on whether the context supports roadside assistance. When it
 * does, onActivityCreated starts a terms-of-service loader. The loader's answer arrives in
 * onTosResult and is kept in roadsideAccepted for the next button press. The button label uses the
 * same support check, so the label matches the action.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.loader.app.LoaderManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.TermsOfServiceStatusLoaderCallbacks
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.services.navigateToRoadside
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.helper.supportsRoadsideAssistance
import io.moj.motion.data.util.MapUtils
import org.koin.android.ext.android.getDefaultScope

class LowBatteryNotificationDetailFragment : BaseVehicleNotificationDetailFragment(),
    TermsOfServiceStatusLoaderCallbacks.Listener {

    /**
     * Falls back to the find-service label when the fragment has no context.
     */
    @StringRes
    override fun getButtonText(): Int =
        context?.supportsRoadsideAssistance()?.let { supports: Boolean ->
            if (supports) {
                R.string.notification_details_request_jumpstart
            } else {
                R.string.notification_details_find_service
            }
        } ?: R.string.notification_details_find_service

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The click handler checks for roadside support again on each press instead of caching it.
        btnNotification.setOnClickListener { btnNotificationClick() }

        // The terms-of-service loader is started, or reattached after recreation, only when roadside
        // assistance is supported.
        context?.let {
            if (it.supportsRoadsideAssistance()) {
                LoaderManager.getInstance(this)
                    .initLoader(
                        LOADER_ID_CONNECTION_STATUS,
                        Bundle.EMPTY,
                        TermsOfServiceStatusLoaderCallbacks.newInstance(
                            requireContext(),
                            this,
                            requireContext().getString(R.string.roadside_assistance_terms_acceptance_key)
                        )
                    )
            }
        }
    }

    override fun onTosResult(storageKey: String, accepted: Boolean?) {
        // A null result counts as not accepted.
        this.roadsideAccepted = (accepted == true)
    }

    /**
     * Stays false until the loader reports, so a press before then passes false to
     * navigateToRoadside.
     */
    private var roadsideAccepted = false

    fun btnNotificationClick() {
        context?.let { ctx ->
            if (ctx.supportsRoadsideAssistance()) {
                // Nothing happens when decoratedVehicle is null.
                decoratedVehicle?.let { vehicle ->
                    navigateToRoadside(this, roadsideAccepted, vehicle)
                }
            } else {
                // Passes the last known user location and the vehicle to a map search intent with
                // the mechanic query. The launch is skipped if the fragment has lost its context.
                getDefaultScope().get<GoogleApiClientHelper>().lastUserLocation.let { location ->
                    (context ?: return).startIntentForMapActivity(
                        intent = MapUtils.newGoogleMapsSearchIntent(
                            userLocation = location,
                            vehicle = vehicle,
                            searchQuery = ctx.getString(R.string.detail_map_query_mechanic)
                        ),
                        tag = TAG
                    )
                }
            }
        }
    }

    companion object {

        private const val TAG = "LowBatteryNotificationDetailFragment"

        private const val LOADER_ID_CONNECTION_STATUS = 1

        fun newInstance(
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            notificationTitle: String,
            content: String
        ): LowBatteryNotificationDetailFragment {
            return LowBatteryNotificationDetailFragment().apply {
                // Arguments are set before the fragment is attached, which lets the system restore
                // them when it recreates the fragment.
                arguments = newArguments(
                    assetId,
                    screenTitle,
                    assetName,
                    timestamp,
                    notificationTitle,
                    content
                )
            }
        }
    }
}
