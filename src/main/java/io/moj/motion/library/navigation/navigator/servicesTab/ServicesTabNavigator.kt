/*
 * Declares the navigation contract behind the services tab, with one entry point for each service
 * a vehicle can reach; each method starts from the calling fragment.
 */
package io.moj.motion.library.navigation.navigator.servicesTab

import android.location.Location
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.DecoratedVehicle

interface ServicesTabNavigator {

    fun navigateToGasStations(fragment: BaseFragment?, vehicleId: String?, vehicleName: String?, location: Location?)
    fun navigateToRepairShops(fragment: BaseFragment?, vehicleId: String?, vehicleLocation: Location?)
    /**
     * Unlike the other methods, the caller chooses the container view that receives the screen,
     * and this id is a plain non-null Int.
     */
    fun navigateToCarAdvise(fragment: BaseFragment?, fragmentContainerId: Int, vehicle: Vehicle?)
    /**
     * roadsideAccepted is the only non-nullable flag in the contract; callers must decide it
     * before navigating.
     */
    fun navigateToRoadsideAssistance(
        fragment: BaseFragment?,
        roadsideAccepted: Boolean,
        decoratedVehicle: DecoratedVehicle?
    )
    fun navigateToTireScan(fragment: BaseFragment?, vehicleId: String?, vehicleName: String?)
    fun navigateToRepairpal(
        fragment: BaseFragment?,
        vehicleId: String?,
        vehicleVin: String?,
        vehicleLocation: Location?,
        vehicleImei: String?
    )
}
