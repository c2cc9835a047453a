/*
 * Declares a Koin module that tells the dependency container how to build the emergency feature's
 * view models, pulling repositories, the application, the emergency service manager and helpers
 * from other modules. Two of the view models need a VIN passed in by the caller when they are
 * requested.
 */
package io.moj.motion.emergency.di

import android.app.Application
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.repository.incident.IncidentRepository
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.emergency.view.EmergencyViewModel
import io.moj.motion.emergency.view.fragment.service.request.bcall.BCallServiceRequestViewModel
import io.moj.motion.emergency.view.fragment.service.request.ecall.ECallServiceRequestViewModel
import io.moj.motion.emergency.view.fragment.svl.SVLViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * With createdAtStart false, nothing here is built eagerly; each view model is created only when a
 * screen asks for it.
 */
val emergencyViewModelModule = module(createdAtStart = false, override = false) {
    // The caller must pass the VIN as a parameter when requesting this view model.
    viewModel { (vin: String) ->
        EmergencyViewModel(
            vin,
            get<VehicleInfoRepository>(),
            get<IncidentRepository>(),
            get<Application>(),
            get<EmergencyServiceManager>(),
            get<GoogleApiClientHelper>()
        )
    }

    // These two service-request view models have the same dependencies and take no caller
    // parameters.
    viewModel {
        BCallServiceRequestViewModel(
            get<Application>(),
            get<IncidentRepository>(),
            get<EmergencyServiceManager>(),
            get<GoogleApiClientHelper>()
        )
    }

    viewModel {
        ECallServiceRequestViewModel(
            get<Application>(),
            get<IncidentRepository>(),
            get<EmergencyServiceManager>(),
            get<GoogleApiClientHelper>()
        )
    }

    // The VIN is again destructured from the caller's parameters, and UnitConversionManager must
    // be registered in another module.
    viewModel { (vin: String) ->
        SVLViewModel(
            vin,
            get<VehicleInfoRepository>(),
            get<Application>(),
            get<UnitConversionManager>()
        )
    }
}
