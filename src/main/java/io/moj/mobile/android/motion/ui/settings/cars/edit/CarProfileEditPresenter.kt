/*
 * Turns the car profile's rows into buttons. Each row's text field stops taking focus and sends
 * its click to one shared onClick, which passes the value the row currently holds to the matching
 * Listener method, so the listener opens that editor. The car picture is built in two layers: the
 * decoration figure is always set through the base class, and the vehicle's own photo is loaded on
 * top with Picasso only when a URL is given.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.view.View
import com.squareup.picasso.Picasso
import io.moj.java.sdk.model.values.Odometer
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.util.UnitConversionManager

/**
 * The editable car profile: each editable row (name, pin colour, licence plate, VIN, odometer) and
 * the photo/image buttons ask the listener to open its editor.
 */
class CarProfileEditPresenter(
    root: View,
    private val listener: Listener,
    unitConversionManager: UnitConversionManager
) : CarDetailsBasePresenter(root, unitConversionManager) {

    init {
        // With focus off, a tap never puts a cursor or keyboard in the field, and the click goes
        // to onClick, which asks the listener for a dialog instead of editing in place.
        for (editable in listOf(nameEdit, pinColorEdit, licencePlateEdit, odometerEdit)) {
            editable.isFocusable = false
            editable.setOnClickListener(this)
        }
        vinEdit.isFocusable = false
        vinEdit.setOnClickListener(this)
        camera.setOnClickListener(this)
        editIcon.setOnClickListener(this)
        carImage.setOnClickListener(this)
    }

    /**
     * Views are matched by identity against the fields, and a view that matches none does nothing.
     * A null licence plate or VIN reaches its dialog as an empty string.
     */
    override fun onClick(v: View) {
        when (v) {
            nameEdit -> listener.showEditCarNameDialog(nameEdit.text.toString())
            pinColorEdit -> listener.showPinColorsList(vehicle.decoration?.color)
            licencePlateEdit -> listener.showSetLicencePlateDialog(vehicle.vehicle.licensePlate.orEmpty())
            vinEdit -> listener.showEditVinDialog(vehicle.vehicle.vin.orEmpty())
            // The odometer dialog opens only while that field is enabled; otherwise the click is
            // dropped.
            odometerEdit -> if (odometerEdit.isEnabled) listener.showEditOdometerDialog(vehicle.vehicle.odometer)
            // REQUEST_CODE_PHOTO goes with the request so the listener can tell which request a
            // returned photo answers.
            camera -> listener.showPhotoOptions(REQUEST_CODE_PHOTO)
            editIcon, carImage -> listener.editImage()
        }
    }

    /**
     * Shows the vehicle's own image when it has one (url), else the figure for its decoration.
     */
    fun setVehicleImage(url: String?, decoration: DecoratedVehicle.Decoration?) {
        // The decoration figure is applied first in every case; carImage is then shown only for a
        // non-empty url and hidden for a null or empty one.
        setVehicleImage(decoration)
        if (url.isNullOrEmpty()) {
            carImage.visibility = View.GONE
        } else {
            carImage.visibility = View.VISIBLE
            // Picasso loads the image asynchronously, so carImage stays visible but empty until
            // the download finishes.
            Picasso.get().load(url).into(carImage)
        }
    }

    interface Listener {
        fun updateVehicleStorage(decoratedVehicle: DecoratedVehicle)
        fun showPhotoOptions(code: Int)
        fun showEditCarNameDialog(name: String)
        fun showEditOdometerDialog(odometer: Odometer?)
        fun showPinColorsList(selectedColor: AssetColor?)
        fun showSetLicencePlateDialog(licence: String)
        fun showEditVinDialog(vin: String)
        fun editImage()
    }

    companion object {
        const val REQUEST_CODE_PHOTO = 1
    }
}
