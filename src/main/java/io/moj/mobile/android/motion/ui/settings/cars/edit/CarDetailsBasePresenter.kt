/*
 * Fills a vehicle settings screen with the vehicle's stored fields and VIN-decoded details, and
 * styles the header image and pin color swatch. The constructor looks up every row view under root
 * and sets each row's label. A subclass then calls setVehicleData, which stores the vehicle and
 * fills the rows in a fixed order, ending with onDetailsLoaded(null). A later onDetailsLoaded call
 * with non-null details replaces make, model and year, and also fills the engine, horsepower and
 * fuel grade rows. Read-only rows are hidden when their value is null or empty, while editable
 * fields show a placeholder string instead.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.values.VinDetails
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.mobile.module.utility.android.extension.visible
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.helper.isVehicleOdometerEditable
import io.moj.motion.base.helper.supportsVehicleImageApi
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.base.util.accessibilityEnabled
import io.moj.motion.base.widget.TouchPassthroughScrollView
import java.text.NumberFormat
import kotlin.math.roundToInt

/**
 * Abstract, and onClick is not defined here, so a subclass supplies it. This presenter registers
 * itself as the VIN field's click listener while the vehicle has no detected VIN.
 */
abstract class CarDetailsBasePresenter(
        val root: View,
        val unitConversionManager: UnitConversionManager) : View.OnClickListener {

    /**
     * All row views are looked up eagerly from root, so root must already hold the inflated layout
     * when the presenter is built.
     */
    val carDetailsLayout: View = root.findViewById(R.id.car_details_layout)
    val carBackground: ImageView = root.findViewById(R.id.car_details_prism_background)
    val header = root.findViewById<View>(R.id.header)
    val carImage: ImageView = root.findViewById(R.id.car_details_car_image)
    val carFigure: ImageView = root.findViewById(R.id.car_details_car_figure)
    val camera: ImageView = root.findViewById(R.id.car_details_camera)
    val editIcon: ImageView = root.findViewById(R.id.car_details_edit)
    val nameLayout: TextInputLayout = root.findViewById(R.id.car_detail_name_layout)
    val pinColorLayout: View = root.findViewById(R.id.car_detail_pin_color_layout)
    val dateAddedLayout: LinearLayout = root.findViewById(R.id.car_detail_date_added_layout)
    val makeLayout: LinearLayout = root.findViewById(R.id.car_detail_make_layout)
    val scrollView: TouchPassthroughScrollView = root.findViewById(R.id.scrollview)
    val modelLayout: LinearLayout = root.findViewById(R.id.car_detail_model_layout)
    val yearLayout: LinearLayout = root.findViewById(R.id.car_detail_year_layout)
    val horsepowerLayout: LinearLayout = root.findViewById(R.id.car_detail_horsepower_layout)
    val engineLayout: LinearLayout = root.findViewById(R.id.car_detail_engine_layout)
    val fuelgradeLayout: LinearLayout = root.findViewById(R.id.car_details_fuelgrade_layout)
    val licencePlateLayout: View = root.findViewById(R.id.car_detail_licence_plate_layout)
    val vinLayout: TextInputLayout = root.findViewById(R.id.car_detail_vin_layout)
    val odometerLayout: TextInputLayout = root.findViewById(R.id.car_detail_odometer_layout)

    /**
     * These are assigned in init rather than from root because every row reuses the same child id,
     * asset_details_edit, so each child has to be found inside its own row.
     */
    val nameEdit: EditText
    val pinColorEdit: EditText
    val dateAddedEdit: TextView
    val makeTextView: TextView
    val modelTextView: TextView
    val yearTextView: TextView
    val horsepowerTextView: TextView
    val engineTextView: TextView
    val fuelgradeTextView: TextView
    val licencePlateEdit: EditText
    val vinEdit: EditText
    val odometerEdit: EditText

    lateinit var mojio: Mojio
    /**
     * Set only by setVehicleData. Every on...Loaded method and invalidateColors read it, so
     * calling them first throws UninitializedPropertyAccessException.
     */
    lateinit var vehicle: DecoratedVehicle

    /**
     * Runs after the property initializers above, so the row layouts already exist. Editable rows
     * take their label from asset_details_edit_hint or the TextInputLayout hint, and read-only
     * rows take it from asset_details_hint. Read-only rows are focusable only when accessibility
     * is on, so a screen reader can land on the whole row.
     */
    init {
        nameLayout.hint = root.context.getString(R.string.car_profile_car_name)
        nameEdit = nameLayout.findViewById(R.id.asset_details_edit)
        pinColorLayout.findViewById<TextView>(R.id.asset_details_edit_hint).text = root.context.getString(R.string.common_profile_pin_color)
        pinColorEdit = pinColorLayout.findViewById(R.id.asset_details_edit)
        // The pin color row is shown only when the vehicle_image_enabled resource is false.
        pinColorLayout.visible(!root.context.getBoolean(R.bool.vehicle_image_enabled))
        dateAddedLayout.findViewById<TextView>(R.id.asset_details_hint).text = root.context.getString(R.string.common_profile_date_added)
        dateAddedLayout.isFocusable = accessibilityEnabled(root.context)
        dateAddedEdit = dateAddedLayout.findViewById(R.id.asset_details_edit)
        makeLayout.findViewById<TextView>(R.id.asset_details_hint).text = root.context.getString(R.string.common_profile_make)
        makeLayout.isFocusable = accessibilityEnabled(root.context)
        makeTextView = makeLayout.findViewById(R.id.asset_details_edit)
        modelLayout.findViewById<TextView>(R.id.asset_details_hint).text = root.context.getString(R.string.common_profile_model)
        modelLayout.isFocusable = accessibilityEnabled(root.context)
        modelTextView = modelLayout.findViewById(R.id.asset_details_edit)
        yearLayout.findViewById<TextView>(R.id.asset_details_hint).text = root.context.getString(R.string.common_profile_year)
        yearLayout.isFocusable = accessibilityEnabled(root.context)
        yearTextView = yearLayout.findViewById(R.id.asset_details_edit)
        horsepowerLayout.findViewById<TextView>(R.id.asset_details_hint).text = root.context.getString(R.string.common_profile_horsepower)
        horsepowerLayout.isFocusable = accessibilityEnabled(root.context)
        horsepowerTextView = horsepowerLayout.findViewById(R.id.asset_details_edit)
        engineLayout.findViewById<TextView>(R.id.asset_details_hint).text = root.context.getString(R.string.common_profile_engine)
        engineLayout.isFocusable = accessibilityEnabled(root.context)
        engineTextView = engineLayout.findViewById(R.id.asset_details_edit)
        fuelgradeLayout.findViewById<TextView>(R.id.asset_details_hint).text = root.context.getString(R.string.common_profile_fuelgrade)
        fuelgradeLayout.isFocusable = accessibilityEnabled(root.context)
        fuelgradeTextView = fuelgradeLayout.findViewById(R.id.asset_details_edit)
        licencePlateLayout.findViewById<TextView>(R.id.asset_details_edit_hint).text = root.context.getString(R.string.car_profile_licence_plate)
        licencePlateEdit = licencePlateLayout.findViewById(R.id.asset_details_edit)
        vinLayout.hint = root.context.getString(R.string.car_profile_vin)
        vinEdit = vinLayout.findViewById(R.id.asset_details_edit)
        odometerLayout.hint = root.context.getString(R.string.car_profile_odometer)
        odometerEdit = odometerLayout.findViewById(R.id.asset_details_edit)
    }

    /**
     * invalidateColors runs first and needs vehicle.decoration and its color to be non-null.
     * Passing null to onDetailsLoaded falls back to the vehicle's stored vinDetails and leaves the
     * engine, horsepower and fuel grade rows unchanged.
     */
    open fun setVehicleData(vehicle: DecoratedVehicle) {
        this.vehicle = vehicle

        invalidateColors()
        onCarNameLoaded()
        onDateAddedLoaded()
        onLicensePlateLoaded()
        onVinLoaded()
        onOdometerLoaded()
        onDetailsLoaded(null)
    }

    /**
     * Formats createdOn as a date including the year. If the formatted result is null or empty,
     * the row is hidden.
     */
    internal fun onDateAddedLoaded() {
        setViewData(Editable.Factory.getInstance().newEditable(DateUtils.formatDateTime(root.context, vehicle.vehicle.createdOn, DATE_FORMAT_WITH_YEAR) ?: "").toString(),
                dateAddedLayout,
                dateAddedEdit)
    }

    /**
     * Details passed in take precedence over the vehicle's stored vinDetails. If both are null,
     * the make, model and year rows keep whatever state they already had.
     */
    open fun onDetailsLoaded(vinDetails: VinDetails?) {
        if (vinDetails != null) {
            setViewData(vinDetails.make, makeLayout, makeTextView)
            setViewData(vinDetails.model, modelLayout, modelTextView)
            setViewData(vinDetails.year.toString(), yearLayout, yearTextView)
        } else {
            vehicle.vehicle.vinDetails?.let {
                setViewData(it.make, makeLayout, makeTextView)
                setViewData(it.model, modelLayout, modelTextView)
                setViewData(it.year.toString(), yearLayout, yearTextView)
            }
        }

        // The engine-related rows are updated only from details passed in, never from the stored
        // vinDetails.
        vinDetails?.let {
            setViewData(it.engine?.name, engineLayout, engineTextView)
            setViewData(it.engine?.maxHp, horsepowerLayout,
                    horsepowerTextView)
            // Fuel quality wins when it is present. For example, when fuelQuality is "" or null,
            // the row shows fuelType, and if that is also null the row is hidden.
            setViewData(
                    if (it.engine?.fuelQuality.isNullOrEmpty()) {
                        it.engine?.fuelType
                    } else {
                        it.engine?.fuelQuality
                    }, fuelgradeLayout, fuelgradeTextView)
        }
    }

    /**
     * Posting defers the scroll until after the pending layout pass, so fullScroll measures the
     * final content height.
     */
    open fun scrollToBottom(isScrollToBottom: Boolean) {
        if (isScrollToBottom) {
            scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
        }
    }

    /**
     * Takes a LinearLayout, so it serves only the read-only rows. An empty string counts as
     * missing, which removes the row from layout entirely with GONE.
     */
    private fun setViewData(data: String?, layout: LinearLayout, view: TextView) {
        if (data.isNullOrEmpty()) {
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
            view.text = data
        }
    }

    /**
     * setToHint is true, so a null plate shows the placeholder string in colorPrimary instead of
     * an empty field.
     */
    internal fun onLicensePlateLoaded() {
        setValue(licencePlateEdit, vehicle.vehicle.licensePlate, R.string.car_profile_license_plate_empty, true)
    }

    /**
     * An empty or null detectedVIN leaves the field tappable and routes taps to this presenter's
     * onClick. Otherwise the field is disabled, unclickable and greyed out. The first branch does
     * not re-enable a field that an earlier call disabled.
     */
    internal fun onVinLoaded() {
        setValue(vinEdit, vehicle.vehicle.vin, R.string.car_profile_vin_empty, true)

        if (TextUtils.isEmpty(vehicle.vehicle.detectedVIN)) {
            vinEdit.setOnClickListener(this)
        } else {
            vinEdit.setOnClickListener(null)
            vinEdit.isEnabled = false
            vinEdit.isClickable = false
            vinEdit.setTextColor(vinEdit.context.resolveColorRes(R.color.text_medium))
        }
    }

    /**
     * Shows the normalized vehicle name rather than the raw stored name.
     */
    internal fun onCarNameLoaded() {
        nameEdit.text = Editable.Factory.getInstance()
                .newEditable(VehicleUtils.normalizeVehicleName(nameEdit.context, vehicle.vehicle))
    }

    internal fun onOdometerLoaded() {
        val context = root.context

        // Converts the stored odometer reading to the display unit and rounds it, using 0 when
        // there is no reading.
        val odometerValue = vehicle.vehicle.odometer?.let { unitConversionManager.convert(it).roundToInt() } ?: 0
        odometerEdit.isEnabled = context.isVehicleOdometerEditable()
        odometerEdit.isClickable = context.isVehicleOdometerEditable()

        // The placeholder appears when there is no real reading and either the user never set one
        // or editing is off. A real reading, or a user-set value while editing is allowed, shows
        // the formatted number instead.
        if (!VehicleUtils.hasRealOdometerValue(vehicle.vehicle) && (!VehicleUtils.hasOdometerBeenSetByUser(vehicle.vehicle) || !context.isVehicleOdometerEditable())) {
            odometerEdit.text = Editable.Factory.getInstance()
                    .newEditable(getString(R.string.car_profile_odometer_empty))
        } else {
            // The value is grouped per the app locale plus a unit label. For example, 12345 in an
            // English locale becomes "12,345" followed by the label for the current distance unit.
            odometerEdit.text = Editable.Factory.getInstance()
                    .newEditable(context.getString(R.string.car_profile_odometer_format,
                            NumberFormat.getNumberInstance(
                                    ResourceUtils.getLocale(context)).format(odometerValue),
                            getString(ContentUtils.getLabel(unitConversionManager.distanceUnit))))
        }
        // Both branches end up with the same medium text color.
        odometerEdit.setTextColor(context.resolveColorRes(R.color.text_medium))
    }

    /**
     * The background is white when the vehicle image API is supported, and the decoration color
     * otherwise. The pin text and tint below dereference decoration and color with !! in either
     * case, so both must be non-null.
     */
    internal fun invalidateColors() {
        if (root.context.supportsVehicleImageApi()) {
            carBackground.setBackgroundColor(ContextCompat.getColor(root.context, android.R.color.white))
        } else {
            carBackground.setBackgroundColor(vehicle.decoration!!.color!!.getColorValue(root.context))
        }

        setVehicleImage(vehicle.decoration)

        val colored_rounded_pin_drawable = ContextCompat.getDrawable(root.context, R.drawable.shape_circle_solid_black_20dp)!!

        pinColorEdit.text = Editable.Factory.getInstance()
                .newEditable(getString(vehicle.decoration!!.color!!.stringResId))
        colored_rounded_pin_drawable.setTint(vehicle.decoration!!.color!!.getColorValue(root.context))
        pinColorEdit.setCompoundDrawablesWithIntrinsicBounds(colored_rounded_pin_drawable,
                null, null, null)
        // Converts dp to pixels: a 15dp gap between the swatch and the text, and a 4dp left
        // padding, while the other paddings stay as they are.
        pinColorEdit.compoundDrawablePadding = ViewUtils.dpToPx(root.context.resources, 15f).roundToInt()
        pinColorEdit.setPadding(ViewUtils.dpToPx(root.context.resources, 4f).roundToInt(),
                pinColorEdit.paddingTop,
                pinColorEdit.paddingRight,
                pinColorEdit.paddingBottom)
    }

    protected fun getString(@StringRes stringRes: Int): String {
        return root.context.getString(stringRes)
    }

    /**
     * The edit icon is visible only when the image API is supported. Otherwise a fixed sedan
     * figure is drawn on a white-tinted circle.
     */
    fun setVehicleImage(decoration: DecoratedVehicle.Decoration?) {
        editIcon.visible(root.context.supportsVehicleImageApi())

        if (!root.context.supportsVehicleImageApi()) {
            carFigure.setImageResource(R.drawable.mk_car_sedan_online)
            carFigure.setBackgroundResource(R.drawable.shape_circle_solid_black_80dp)
            carFigure.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }

    /**
     * Three outcomes are possible. A non-null value shows in bodyTextOneColor. A null value with
     * setToHint shows the hint string in colorPrimary. A null value without setToHint shows the
     * hint resource in bodyTextTwoColor.
     */
    private fun setValue(editText: EditText, value: String?, @StringRes hintRes: Int, setToHint: Boolean = false) {
        if (value == null) {
            if (setToHint) {
                editText.text = Editable.Factory.getInstance().newEditable(getString(hintRes))
                editText.setTextColor(editText.context.resolveColorAttr(R.attr.colorPrimary))
            } else {
                editText.setText(hintRes)
                editText.setTextColor(root.context.resolveColorAttr(R.attr.bodyTextTwoColor))
            }
        } else {
            editText.setText(value)
            editText.setTextColor(root.context.resolveColorAttr(R.attr.bodyTextOneColor))
        }
    }

    companion object {

        /**
         * Combined flags give a date that includes the year, with no time.
         */
        private val DATE_FORMAT_WITH_YEAR = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
    }
}
