@file:JvmName("ServicesFragmentKt")

package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.services

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.AllstateStartFlowHelper
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.RoadsideAssistanceActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.helper.FlavourManager
import org.koin.android.ext.android.get

/**
 * This does nothing when the fragment has no context, such as after it is detached.
 */
fun navigateToRoadside(fragment: BaseFragment, roadsideAccepted: Boolean, vehicle: DecoratedVehicle) {
    fragment.context?.apply {
        fragment.trackEvent(Event.SETTINGS_TAP_ROADSIDE_ASSISTANCE)
        // In the digital-experience flavour, accepted terms start the Allstate flow. Otherwise the
        // roadside screen opens with the acceptance flag false.
        if (app.get<FlavourManager>().supportsRoadsideAssistanceDigitalExperience()) {
            if (roadsideAccepted) {
                AllstateStartFlowHelper(
                    fragment,
                    (fragment.context?.applicationContext as App).get<MojioClient>(),
                    vehicle
                )
                    .startFlow()
            } else {
                this.startActivity(
                    RoadsideAssistanceActivity.newRoadsideAssistanceIntent(
                        this,
                        vehicle.vehicle.id,
                        vehicle.vehicle.vin,
                        roadsideAccepted,
                        false
                    )
                )
            }
        } else {

            val requireAcceptance =
                this.resources.getBoolean(R.bool.roadside_assistance_requires_term_acceptance)

            // When the resource says acceptance is not required, the screen is told to start
            // regardless of roadsideAccepted.
            val shouldStart = if (requireAcceptance) roadsideAccepted else true

            val adacUrl = getString(R.string.services_adac_url)
            // An empty ADAC URL selects the standard roadside screen.
            if (adacUrl.isEmpty()) {
                this.startActivity(
                    RoadsideAssistanceActivity.newRoadsideAssistanceIntent(
                        this,
                        vehicle.vehicle.id,
                        vehicle.vehicle.vin,
                        shouldStart,
                        true
                    )
                )
            } else {
                // A non-empty ADAC URL without ADAC flavour support, or with an empty entry-point
                // class name, launches nothing.
                if (app.get<FlavourManager>().supportADAC()) {
                    val adacFragmentEntryPointClassname = getString(
                        R.string.roadside_assistance_adac_fragment_entry_point_class_name
                    )
                    if (adacFragmentEntryPointClassname.isNotEmpty()) {
                        val vehicleDisplayName =
                            VehicleUtils.normalizeVehicleName(this, vehicle.vehicle)
                        val intent = RoadsideAssistanceActivity
                            .newRoadsideAdacIntent(this, vehicleDisplayName)
                        this.startActivity(intent)
                    }
                }
            }
        }
    }
}
