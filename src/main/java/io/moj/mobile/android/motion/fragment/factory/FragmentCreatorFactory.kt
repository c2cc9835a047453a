/*
 * Lets callers build a vehicle's services screen without knowing which implementation they get.
 */
package io.moj.mobile.android.motion.fragment.factory

import androidx.fragment.app.Fragment
import io.moj.java.sdk.model.Vehicle

interface FragmentCreatorFactory {
    fun createServicesFragment(vehicle: Vehicle, imei: String?, vehicleName: String): Fragment
}
