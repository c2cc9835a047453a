/*
 * Hosts the RepairPal service screens in one content container. newIntent packs the vehicle id,
 * DTC code, VIN, location and IMEI into extras under the keys that onCreate reads back, and
 * onCreate passes them to the list fragment. When a service is chosen, a hosted fragment calls
 * onServiceDetailsSelected, which puts a details fragment into the same container. The companion
 * object holds the extra keys and the container id, so the intent builder and the reader stay in
 * step.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details.RepairpalServiceDetailsFragment
import io.moj.motion.base.util.setupActionBar
import io.moj.motion.data.model.repairpal.DtcDescription
import io.moj.motion.data.model.repairpal.ServiceDescription

class RepairpalActivity : AuthenticatedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        findViewById<Toolbar>(R.id.toolbar)!!.setupActionBar(this, true, null)
        setToolbarSubtitle(getString(R.string.repairpal_service_descriptions_subtitle))

        val vehicleId: String? = intent.getStringExtra(EXTRA_VEHICLE_ID)
        val vin: String? = intent.getStringExtra(EXTRA_VEHICLE_VIN)
        val location: Location? = intent.getParcelableExtra(EXTRA_LOCATION)
        val imei: String? = intent.getStringExtra(EXTRA_IMEI)
        val dtcCode: String? = intent.getStringExtra(EXTRA_DTC_CODE)

        // The list fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(CONTENT_RES_ID,
                    RepairpalServiceLocationsListFragment.newInstance(vehicleId, dtcCode, vin, location, imei), false, false)
        }
    }

    /**
     * The vehicle location and DTC description may be null, and they are passed unchanged to the
     * details fragment.
     */
    fun onServiceDetailsSelected(
        vehicleLocation: Location?,
        serviceDescription: ServiceDescription,
        dtcDescription: DtcDescription?,
        vehicleName: String
    ) {
        addFragment(CONTENT_RES_ID,
                RepairpalServiceDetailsFragment.newInstance(vehicleLocation, serviceDescription, dtcDescription, vehicleName),
                true, true)
    }

    companion object {
        private val CONTENT_RES_ID: Int = R.id.container_content
        private const val EXTRA_VEHICLE_ID: String = "EXTRA_VEHICLE_ID"
        private const val EXTRA_DTC_CODE: String = "EXTRA_DTC_CODE"
        private const val EXTRA_VEHICLE_VIN: String = "EXTRA_VEHICLE_VIN"
        private const val EXTRA_LOCATION: String = "EXTRA_LOCATION"
        private const val EXTRA_IMEI: String = "EXTRA_IMEI"

        /**
         * imei defaults to null and dtcCode may be null, and putExtra stores those nulls, so
         * onCreate reads them back as null.
         */
        fun newIntent(
            context: Context,
            vehicleId: String,
            dtcCode: String?,
            vin: String,
            location: Location,
            imei: String? = null
        ): Intent {
            val intent = Intent(context, RepairpalActivity::class.java)
            intent.putExtra(EXTRA_VEHICLE_ID, vehicleId)
            intent.putExtra(EXTRA_DTC_CODE, dtcCode)
            intent.putExtra(EXTRA_VEHICLE_VIN, vin)
            intent.putExtra(EXTRA_LOCATION, location)
            intent.putExtra(EXTRA_IMEI, imei)
            return intent
        }
    }
}
