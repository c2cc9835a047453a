/*
 * Builds the V2 services screen from only the vehicle id and display name, so the IMEI argument is
 * ignored.
 */
package io.moj.mobile.android.motion.fragment.factory

import androidx.fragment.app.Fragment
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.ui.services.v2.ServicesFragmentV2

class DefaultFragmentCreatorFactoryV2 : FragmentCreatorFactory {
    override fun createServicesFragment(vehicle: Vehicle, imei: String?, vehicleName: String): Fragment {
        return ServicesFragmentV2.newInstance(vehicle.id, vehicleName)
    }
}
