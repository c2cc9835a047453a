package io.moj.mobile.android.motion.ui.settings.cars.edit.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.VehicleImageApiColorsProvider
import io.moj.mobile.android.motion.data.loader.VehicleLoaderCallbacks
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.vehicles.VehicleSimpleDescription
import io.moj.motion.base.util.setTitleSupportForAccessibility
import org.koin.android.ext.android.getDefaultScope

/**
 * Fragment responsible for displaying and managing the vehicle image selection UI,
 * allowing users to choose a vehicle image from available color options.
 *
 * The fragment handles loading the vehicle, fetching available colors,
 * and passing the selected color to the hosting activity.
 */
class CarImageSelectionFragment : BaseFragment(), VehicleImageApiColorsProvider.Listener, CarImageSelectionPresenter.Listener, VehicleLoaderCallbacks.Listener {

    /**
     * These arguments are written by newInstance and read lazily, so they are available once the
     * fragment is attached.
     */
    private val vehicleId by lazy { arguments.string(ARG_VEHICLE_ID) }

    private val vehicleYear by lazy { arguments.string(ARG_VEHICLE_YEAR) }

    private val vehicleModel by lazy { arguments.string(ARG_VEHICLE_MODEL) }

    private val vehicleMake by lazy { arguments.string(ARG_VEHICLE_MAKE) }

    /**
     * The application context is passed so the provider does not hold on to the hosting activity.
     */
    private val vehicleImageApiColorsRetriever by lazy { VehicleImageApiColorsProvider(requireContext().applicationContext, getDefaultScope().get<MojioClient>(), this) }

    private lateinit var presenter: CarImageSelectionPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_car_image_selection, container, false)
        // The presenter must exist before the loader starts in onActivityCreated, because
        // onVehicleLoaded uses it.
        presenter = CarImageSelectionPresenter(root, this)

        setTitleSupportForAccessibility(getString(R.string.car_image_picker_select_car_color_title))

        // The options menu is offered only when the vehicle image feature flag is on.
        setHasOptionsMenu(requireContext().getBoolean(R.bool.vehicle_image_enabled))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        trackEvent(Event.ONBOARDING_CARCOLORPICKER_SCREEN)

        // Progress stays visible until the color request succeeds or fails, and both callbacks
        // dismiss it.
        dialogHelper?.showProgress(R.string.loading)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initLoader reuses an existing loader with this id, so onVehicleLoaded can be delivered
        // again after a configuration change.
        LoaderManager.getInstance(this).initLoader(LOADER_ID_VEHICLE, VehicleLoaderCallbacks.newArguments(vehicleId), VehicleLoaderCallbacks.newInstance(requireContext(), this))
    }

    /**
     * Make, year and model come from the fragment arguments, not from the loaded vehicle.
     */
    override fun onContinueClick(selectedColor: VehicleSimpleDescription) {
        (activity as? CarImageSelectionActivity)?.onUpdateVehicle(vehicleMake, vehicleYear, vehicleModel, selectedColor.url!!, selectedColor.rgb!!, true)
    }

    override fun onApiGetColorsSuccess(colors: List<VehicleSimpleDescription>) {
        presenter.displayColors(colors)
        // The current color is applied after the list is displayed, so the options are already in
        // place.
        presenter.displayCurrentColor(vehicleId)
        dialogHelper?.dismissProgress()
    }

    /**
     * The hosting activity is told only when it is a CarImageSelectionActivity. Otherwise the
     * error ends after the progress is dismissed.
     */
    override fun onApiGetColorsError(throwable: Throwable) {
        dialogHelper?.dismissProgress()
        (activity as? CarImageSelectionActivity)?.onVehicleImageNotFound()
    }

    override fun onVehicleLoaded(vehicle: Vehicle?) {
        presenter.setVehicle(vehicle)
        // Colors are requested even when the loaded vehicle is null, because the lookup uses only
        // the argument values.
        vehicleImageApiColorsRetriever.getColorList(vehicleYear, vehicleModel, vehicleMake)
    }

    companion object {
        private const val LOADER_ID_VEHICLE = 0

        private const val ARG_VEHICLE_ID = "VEHICLE_ID"

        private const val ARG_VEHICLE_YEAR = "VEHICLE_YEAR"

        private const val ARG_VEHICLE_MODEL = "VEHICLE_MODEL"

        private const val ARG_VEHICLE_MAKE = "VEHICLE_MAKE"

        /**
         * Factory method for creating a new instance of [CarImageSelectionFragment] with the required vehicle parameters.
         *
         * @param vehicleYear The year of the vehicle.
         * @param vehicleMake The make of the vehicle.
         * @param vehicleModel The model of the vehicle.
         * @param vehicleId The unique identifier of the vehicle.
         * @return A new instance of the fragment configured with the provided data.
         */
        fun newInstance(vehicleYear: String, vehicleMake: String, vehicleModel: String, vehicleId: String): CarImageSelectionFragment {
            return CarImageSelectionFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_VEHICLE_YEAR, vehicleYear)
                    putString(ARG_VEHICLE_MAKE, vehicleMake)
                    putString(ARG_VEHICLE_MODEL, vehicleModel)
                    putString(ARG_VEHICLE_ID, vehicleId)
                }
            }
        }
    }
}
