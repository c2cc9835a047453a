/*
 * Builds the original services screen for a vehicle from its VIN, id, display name and optional
 * IMEI.
 */
package io.moj.mobile.android.motion.fragment.factory

import androidx.fragment.app.Fragment
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.services.ServicesFragment

class DefaultFragmentCreatorFactory : FragmentCreatorFactory {
    override fun createServicesFragment(vehicle: Vehicle, imei: String?, vehicleName: String): Fragment {
        // Throws if the vehicle has no id, since the id is force-unwrapped here.
        return ServicesFragment.newInstance(vehicle.vin, vehicle.id!!, vehicleName, imei)
    }
}
