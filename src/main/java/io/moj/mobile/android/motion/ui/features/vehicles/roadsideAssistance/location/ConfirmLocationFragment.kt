/*
 * Confirm-location screen that turns on vehicle-location mode only when the request carries a
 * vehicle location; newInstance packs the request into arguments using the base class helper.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location

import io.moj.motion.base.core.model.AllstateRequest

open class ConfirmLocationFragment : BaseConfirmLocationFragment() {
    override fun isVehicleLocationMode(): Boolean = allstateRequest?.vehicleLocation != null

    companion object {
        fun newInstance(allstateRequest: AllstateRequest): ConfirmLocationFragment {
            return ConfirmLocationFragment().apply {
                arguments = BaseConfirmLocationFragment.newArguments(allstateRequest)
            }
        }
    }
}
