/*
 * A shared base for fragments hosted by RepairpalActivity, holding the VIN, location and DTC code
 * that subclasses fill in, plus a helper that builds their starting arguments.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal

import android.location.Location
import android.os.Bundle
import io.moj.motion.base.core.BaseFragment

abstract class RepairpalBaseFragment : BaseFragment() {

    /**
     * The cast runs on every access, so it throws unless the fragment is attached to a
     * RepairpalActivity.
     */
    protected val repairpalActivity get() = activity as RepairpalActivity

    protected lateinit var vin: String
    protected var location: Location? = null
    protected var dtcCode: String? = null

    companion object {
        private const val ARG_DTC_CODE = "ARG_DTC_CODE"

        const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        const val LOADER_ID_ASSET_DEVICE_MAP = 0

        fun newArguments(vehicleId: String, dtcCode: String?): Bundle {
            return Bundle().apply {
                putString(ARG_VEHICLE_ID, vehicleId)
                // The DTC key is left out when the code is null.
                dtcCode?.let { putString(ARG_DTC_CODE, dtcCode) }
            }
        }
    }
}
