/*
 * Lets the user pick a vehicle year, make and model, then fetches and shows a matching vehicle
 * image. onActivityCreated starts a vehicle loader and requests years and makes at the same time.
 * The years callback picks a starting year and calls onYearSelected, which leads through
 * onMakesRetrieved and onMakeSelected to retrieveModel. On first load the models callback then
 * chooses a model, and tryObtainVehicleImage asks for colour variants that displayCurrentColor
 * turns into an image URL. Picker dialogs report back through onActivityResult by request code,
 * and every step reads and writes the shared year, make, model, list and imageFound fields.
 * Network callbacks hold the fragment weakly, and onDetach cancels pending calls.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.photoPicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.loader.app.LoaderManager
import com.squareup.picasso.Picasso
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.loader.VehicleLoaderCallbacks
import io.moj.mobile.android.motion.ui.settings.cars.edit.image.CarImageSelectionActivity
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.SingleChoicePickerDialog
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.extension.isNullOrEmpty
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.vehicles.Model
import io.moj.motion.base.core.model.vehicles.VehicleSimpleDescription
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.util.setTitleSupportForAccessibility
import java.lang.ref.WeakReference
import org.koin.android.ext.android.defaultScope
import retrofit2.Call
import retrofit2.Response

/**
 * Implements VehicleLoaderCallbacks.Listener so the loaded Vehicle can supply year, make, model
 * and colour when no stored prefill exists.
 */
class CarPhotoPickerFragment : BaseFragment(), VehicleLoaderCallbacks.Listener {
    private lateinit var vehicleId: String
    private var make: String? = null
    private var year: String? = null
    /**
     * Last list from the models endpoint; model names typed or restored are matched against it
     * ignoring case.
     */
    private var models: List<Model>? = null
    /**
     * The current model. It may come from VIN details, a matched list entry, or an unmatched name
     * kept only so the unsupported dialog can show.
     */
    private var model: Model? = null
    private var makes: List<String>? = null
    private var years: List<String>? = null
    private var vehicle: Vehicle? = null
    /**
     * Read once in onActivityCreated. Its vehicleImage values are used only when isDataPreFilled()
     * returns true.
     */
    private var storedVehicle: VehiclesStorage.Vehicle? = null
    private var listener: OnVehicleSelectedListener? = null
    private lateinit var hintText: String
    /**
     * Each pending request is kept in a field so onDetach can cancel it.
     */
    private var vehicleImageApiCall: Call<List<VehicleSimpleDescription>>? = null
    private var vehicleMakesApiCall: Call<List<String>>? = null
    private var vehicleYearsApiCall: Call<List<String>>? = null
    private var vehicleModelsApiCall: Call<List<Model>>? = null

    /**
     * Colour variants from the last successful image request. It stays empty until then, and is
     * reset to empty when the body is null.
     */
    private var colorList = listOf<VehicleSimpleDescription>()

    private var makeTextView: TextView? = null
    private var makeLabelTextView: TextView? = null
    private lateinit var modelLabelTextView: TextView
    private lateinit var yearTextView: TextView
    private lateinit var modelTextView: TextView
    private lateinit var vehicleImageView: ImageView
    private lateinit var actionButton: TextView
    private lateinit var noColorsMessageTextView: TextView

    /**
     * Setting this shows or hides the select button and the image together, and clearing it also
     * drops the old drawable so a stale car is not shown. It touches lateinit views, so it must
     * not be set before onCreateView has run.
     */
    private var imageFound: Boolean = false
        set(value) {
            field = value
            actionButton.visibility = if (value) View.VISIBLE else View.GONE
            vehicleImageView.visibility = if (value) View.VISIBLE else View.GONE
            if (!value) {
                vehicleImageView.setImageDrawable(null)
            }
        }

    private val dataFound by lazy {
        requireArguments().getBoolean(ARG_DATA_FOUND)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the argument is missing. newInstance always puts it.
        vehicleId = requireArguments().getString(ARG_VEHICLE_ID)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_car_photo_picker, container, false)
        setTitleSupportForAccessibility(getString(R.string.car_image_picker_title))

        makeTextView = v.findViewById<TextView>(R.id.txt_make)
        makeLabelTextView = v.findViewById<TextView>(R.id.txt_make_label)
        yearTextView = v.findViewById<TextView>(R.id.txt_year)
        modelTextView = v.findViewById<TextView>(R.id.txt_model)
        modelLabelTextView = v.findViewById<TextView>(R.id.txt_model_label)
        vehicleImageView = v.findViewById<ImageView>(R.id.img_car_image)
        actionButton = v.findViewById<TextView>(R.id.btn_select_color)
        noColorsMessageTextView = v.findViewById<TextView>(R.id.txt_no_colors_message)

        // Model picking stays off until both year and make are set, as enableModelSelection
        // decides.
        modelTextView.isEnabled = false

        makeTextView?.setOnClickListener {
            makes?.let {
                val hintText = getString(R.string.car_image_picker_hint)
                
                // Makes are listed alphabetically, and the current text is passed as the
                // preselected entry.
                val sortedMakes = it.sorted()
                val selectedItem = makeTextView?.text?.toString()
                val dialog = SingleChoicePickerDialog.newInstance(
                        hintText,
                        sortedMakes,
                        selectedItem,
                        R.string.car_image_picker_make_label
                )
                // The target fragment routes the picker's result to onActivityResult with
                // REQUEST_CODE_MAKE.
                dialog.setTargetFragment(this, REQUEST_CODE_MAKE)
                dialog.show(parentFragmentManager, TAG_MAKE_PICKER)
            }
        }

        yearTextView.setOnClickListener {
            years?.let {
                val hintText = getString(R.string.car_image_picker_hint)
                
                // Blank entries are dropped and the newest year comes first, e.g. ["2019", "",
                // "2021"] becomes ["2021", "2019"].
                val sortedYears = it.filterNot { it.isEmpty() }.sortedDescending()
                val dialog = SingleChoicePickerDialog.newInstance(
                        hintText,
                        sortedYears,
                        yearTextView.text?.toString(),
                        R.string.car_image_picker_year_label
                )
                dialog.setTargetFragment(this, REQUEST_CODE_YEAR)
                dialog.show(parentFragmentManager, TAG_YEAR_PICKER)
            }
        }

        modelTextView.setOnClickListener {
            // initialLoad false makes the models callback open a picker instead of choosing a
            // model itself.
            retrieveModel(false)
        }

        actionButton.setOnClickListener action@{
            // Acts only once an image is shown. It returns silently if year, make or model name is
            // null, so the !! calls below have already been checked.
            if (imageFound) {
                val input = listOf(year, make, model?.name)
                input.forEach { required ->
                    required ?: return@action
                }

                val requiredHints = input.filterNotNull()
                listener?.onVehicleSelected(make!!, year!!, model!!.name!!)
            }
        }

        return v;
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This is the first point where stored data and the hint string are read. Both must be in
        // place before any callback compares against hintText.
        storedVehicle = VehiclesStorage.getVehicle(vehicleId)
        hintText = getString(R.string.car_image_picker_hint)

        // The loader delivers the Vehicle to onVehicleLoaded, and its VIN details serve as a
        // fallback for year, make and model.
        context?.let {
            LoaderManager.getInstance(this)
                    .initLoader(LOADER_ID_VEHICLE, VehicleLoaderCallbacks.newArguments(vehicleId),
                            VehicleLoaderCallbacks.newInstance(it, this))
        }

        // Years and makes are fetched in parallel. The chain continues whichever arrives first:
        // onYearSelected asks for makes again if they are missing, and the makes callback calls
        // onMakesRetrieved directly.
        retrieveYears()
        retrieveMakesNoYear()
    }

    private fun retrieveYears() {
        // If sfApi is null, no call is made and no callback will follow.
        vehicleYearsApiCall = defaultScope.get<MojioClient>().sfApi?.years()
        vehicleYearsApiCall?.enqueue(OnGetYearsCallback(this))
    }

    private fun retrieveMakesNoYear() {
        vehicleMakesApiCall = defaultScope.get<MojioClient>().sfApi?.makes()
        vehicleMakesApiCall?.enqueue(OnGetMakesCallback(this))
    }

    private fun retrieveModel(initialLoad: Boolean = true) {
        // Returns unless both year and make are set, which keeps the !! calls below from failing.
        val input = listOf(year, make)
        input.forEach { required ->
            required ?: return
        }

        val requiredHints = input.filterNotNull()

        vehicleModelsApiCall = defaultScope.get<MojioClient>().sfApi?.models(make!!, year!!)
        vehicleModelsApiCall?.enqueue(OnGetModelsCallback(this, initialLoad))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Holds a listener only when the host activity implements the interface; otherwise the
        // select button does nothing.
        listener = activity as? OnVehicleSelectedListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels pending requests so their callbacks do not touch a detached fragment.
        vehicleImageApiCall?.cancel()
        vehicleMakesApiCall?.cancel()
        vehicleYearsApiCall?.cancel()
        vehicleModelsApiCall?.cancel()

        listener = null
    }

    override fun onResume() {
        super.onResume()
        restoreTargetFragment(TAG_MAKE_PICKER, this, REQUEST_CODE_MAKE)
        restoreTargetFragment(TAG_YEAR_PICKER, this, REQUEST_CODE_YEAR)
        restoreTargetFragment(TAG_MODEL_PICKER, this, REQUEST_CODE_MODEL)
    }

    /**
     * Only RESULT_OK results are applied. A cancelled picker changes nothing, and unknown codes go
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_MAKE -> if (resultCode == Activity.RESULT_OK) {
                val result = SingleChoicePickerDialog.getSelectionFromResult(data)
                onMakeSelected(result)
            }

            REQUEST_CODE_YEAR -> if (resultCode == Activity.RESULT_OK) {
                val result = SingleChoicePickerDialog.getSelectionFromResult(data)
                onYearSelected(result)
            }

            REQUEST_CODE_MODEL -> if (resultCode == Activity.RESULT_OK) {
                val result = SingleChoicePickerDialog.getSelectionFromResult(data)
                onModelSelected(result)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onVehicleLoaded(result: Vehicle?) {
        vehicle = result

        // The VIN model is used only when no model has been chosen yet, with its year as a string,
        // e.g. 2018 becomes "2018".
        if (model == null && result != null) {
            model = result.vinDetails?.let {
                Model(it.model, it.year.toString())
            }
        }
    }

    private fun onYearSelected(year: String?) {
        // Returns if the same year is already shown, so re-selecting it does not rerun the make
        // and model chain.
        if (yearTextView.text == year) {
            return
        }

        noColorsMessageTextView.visibility = View.GONE

        year?.let {
            // Requires an exact match in the years list. A year missing from the list is still
            // shown but leads to the unsupported path.
            val foundYear = years?.find { it.equals(year) }

            if (foundYear != null) {
                this.year = foundYear
                this.yearTextView.text = foundYear

                context?.let {
                    yearTextView.setTextColor(it.resolveColorAttr(R.attr.bodyTextOneColor))
                }

                enableModelSelection(make != null && this.year != null)

                // If makes have not arrived, they are requested and the makes callback continues
                // the chain; otherwise it continues here.
                if (makes.isNullOrEmpty()) {
                    retrieveMakesNoYear()
                } else {
                    onMakesRetrieved()
                }
            } else {
                this.year = year
                this.yearTextView.text = year
                showUnsupportedCar()
            }
        }
    }

    private fun onMakesRetrieved() {
        // On first load the make comes from the prefilled stored vehicle first, then from the VIN.
        // A make already chosen is kept.
        val firstLoad = make == null
        // First load get the make from the storedVehicle Either the prefill from backend or the backend value.
        val dataPrefilled = storedVehicle?.vehicleImage?.isDataPreFilled() ?: false
        if (firstLoad) {
            make = if (dataPrefilled) storedVehicle?.vehicleImage?.make else null
            make = make ?: vehicle?.vinDetails?.make
        }

        // With no make found, nothing more happens and the user must pick one. Otherwise the make
        // is applied and models are requested with initialLoad true.
        make?.let {
            dialogHelper?.dismissProgress()
            onMakeSelected(it)
            retrieveModel()
        }
    }

    private fun onMakeSelected(make: String?) {
        noColorsMessageTextView.visibility = View.GONE
        // Matching ignores case, so "toyota" matches "Toyota" and the list's spelling is what gets
        // stored.
        val foundMake = makes?.firstOrNull { it.equals(make, ignoreCase = true) }

        if (foundMake != null) {
            // Changing to a different make clears the model and the image. The comparison uses the
            // argument as passed, not the matched spelling.
            if (this.make != null && this.make != make) {
                deselectModelView()
            }

            this.make = foundMake
            makeTextView?.text = foundMake

            context?.let {
                makeTextView?.setTextColor(it.resolveColorAttr(R.attr.bodyTextOneColor))
            }

            enableModelSelection(this.make != null && year != null)
        } else {
            // An unknown make is still stored and shown so showUnsupportedCar finds all fields set
            // and can show its dialog.
            this.make = make
            makeTextView?.text = make
            showUnsupportedCar()
        }
    }

    private fun deselectModelView() {
        // Returns when not attached, because the steps below need a context and the views.
        if (!isAdded) {
            return
        }

        this.model = null
        context?.let {
            modelTextView.text = it.getString(R.string.car_image_picker_hint)
            modelTextView.setTextColor(it.resolveColorAttr(R.attr.bodyTextTwoColor))
        }

        imageFound = false;
    }

    private fun onModelSelected(modelName: String?) {
        noColorsMessageTextView.visibility = View.GONE
        // Look up the model among the retrieved ones, otherwise the car is treated as unsupported.
        val selectedModel = models?.firstOrNull { it.name.equals(modelName, true) }
        if (selectedModel != null) {
            model = selectedModel
            modelTextView.text = selectedModel.name

            context?.let {
                modelTextView.setTextColor(it.resolveColorAttr(R.attr.bodyTextOneColor))
            }

            tryObtainVehicleImage()
        } else {
            // An unmatched name is kept with the current year so showUnsupportedCar sees a model
            // name and shows the dialog.
            model = Model(modelName, year)

            modelTextView.text = modelName
            showUnsupportedCar()
        }
    }

    /**
     * The label colour follows the enabled state, so a disabled model row looks dimmed.
     */
    private fun enableModelSelection(enable: Boolean) {
        modelTextView.isEnabled = enable

        context?.let {
            modelLabelTextView.setTextColor(it.resolveColorAttr(
                    if (enable) {
                        R.attr.bodyTextOneColor
                    } else {
                        R.attr.bodyTextTwoColor
                    }
            ))
        }
    }

    /**
     * Always hides the image, but shows the dialog only when year, make and model name are all
     * set. With any of them missing, it stops quietly.
     */
    private fun showUnsupportedCar() {
        dialogHelper?.dismissProgress()

        imageFound = false

        val input = listOf(year, make, model?.name)
        input.forEach { required ->
            required ?: return
        }

        showErrorDialog()
    }

    private fun showErrorDialog() {
        // Skips when detached or when an alert with this tag is already showing, so repeated
        // failures open only one dialog.
        if (!isAdded || parentFragmentManager.findFragmentByTag("AlertDialogFragment") != null) {
            return
        }

        context?.let {
            val dialog = AlertDialogFragment.newInstance(
                    it.getString(R.string.car_image_picker_unsupported_message),
                    it.getString(R.string.car_image_picker_button_continue),
                    null,
                    null,
                    true,
                    null)

            dialog.show(parentFragmentManager, "AlertDialogFragment")
        }
    }

    private fun onImageRetrieved(url: String?) {
        dialogHelper?.dismissProgress()
        noColorsMessageTextView.visibility = View.GONE
        if (!isAdded) {
            return
        }

        // URLs containing the marker string resource are scaled to fit the view. Other URLs load
        // at their natural size.
        if (url != null) {
            imageFound = true
            if (url.contains(getString(R.string.vehicle_image_izmo_url_sign))) {
                defaultScope.get<Picasso>()
                        .load(url)
                        .fit()
                        .centerInside()
                        .into(vehicleImageView)
            } else {
                defaultScope.get<Picasso>()
                        .load(url)
                        .into(vehicleImageView)
            }
        } else {
            // A missing URL is handed to onApiError, which tells CarImageSelectionActivity that no
            // image was found.
            imageFound = false
            onApiError()
        }
    }

    private fun onColorsNotFound() {
        dialogHelper?.dismissProgress()
        imageFound = false
        noColorsMessageTextView.visibility = View.VISIBLE
    }

    private fun onApiError() {
        dialogHelper?.dismissProgress()
        (activity as? CarImageSelectionActivity)?.onVehicleImageNotFound()
    }

    /**
     * The button is hidden until a new image arrives. No request is made unless make, year and
     * model name are set and the fragment is resumed.
     */
    private fun tryObtainVehicleImage() {
        actionButton.visibility = View.GONE

        val input = listOf(year, make, model?.name)
        make?.let {
            input.forEach { required ->
                required ?: return
            }

            // Destructuring follows the input list order: year, make, model. The API call below
            // takes them in the order year, model, make.
            val (year, make, modelName) = input.filterNotNull()

            // When not resumed, no request is made and no progress is shown. The next selection or
            // load has to try again.
            if (!isResumed) {
                return
            }

            dialogHelper?.showProgress(R.string.loading)

            vehicleImageApiCall = requireContext().app.defaultScope.get<MojioClient>().sfApi?.vehicles(year, modelName, make)
            vehicleImageApiCall?.enqueue(OnGetVehicleColorCallback(this))
        }
    }

    /**
     * Prefers the variant whose rgb matches the vehicle's colour, then the first variant. With
     * none, the car counts as unsupported. E.g. with no match in [red, blue], the red URL is
     * shown.
     */
    fun displayCurrentColor(vehicleId: String) {
        val vehicleColor = VehicleUtils.getVehicleColor(vehicleId, vehicle)

        val index: Int = colorList.indexOfFirst {
            it.rgb == vehicleColor
        }

        if (index >= 0) {
            onImageRetrieved(colorList[index].url)
        } else {
            val url = colorList.firstOrNull()?.url;

            if (url != null) {
                onImageRetrieved(url)
            } else {
                imageFound = false
                showUnsupportedCar()
            }
        }
    }

    private class OnGetVehicleColorCallback(parent: CarPhotoPickerFragment) : LoggingCallback<List<VehicleSimpleDescription>>(
            parent.context,
            parent.TAG
    ) {
        /**
         * The weak reference lets a pending request outlive the fragment without holding it. If
         * the fragment is gone, the response is dropped.
         */
        private val parentRef = WeakReference<CarPhotoPickerFragment>(parent)

        override fun onCallbackResponse(call: Call<List<VehicleSimpleDescription>>, response: Response<List<VehicleSimpleDescription>>) {
            parentRef.get()?.let { parent ->
                if (response.isSuccessful) {
                    parent.dialogHelper?.dismissProgress()

                    // A null body empties colorList and reports unsupported. displayCurrentColor
                    // then also takes its empty-list path.
                    response.body()?.let {
                        parent.colorList = it
                    } ?: run {
                        parent.colorList = listOf()
                        parent.showUnsupportedCar()
                    }

                    parent.displayCurrentColor(parent.vehicleId)
                } else if (response.code() == 404) {
                    // NOTE: Implies no models/trims were found
                    parent.showUnsupportedCar()
                } else {
                    // Any other non-success status is treated as an API error, not as an
                    // unsupported car.
                    parent.onApiError()
                }
            }
        }

        override fun onCallbackFailure(call: Call<List<VehicleSimpleDescription>>, t: Throwable) {
            Log.e(this.TAG, "Error retrieving model trims from VehicleImageAPI", t)

            parentRef.get()?.onApiError()
        }
    }

    private class OnGetMakesCallback(parent: CarPhotoPickerFragment) : LoggingCallback<List<String>>(
            parent.context,
            parent.TAG
    ) {
        private val parentRef = WeakReference<CarPhotoPickerFragment>(parent)
        private val modelNamesFilterList = listOf("CODA", "GEM", "GM", "RAM", "S5", "sedan", "SRT")
        override fun onCallbackResponse(call: Call<List<String>>, response: Response<List<String>>) {
            parentRef.get()?.let { parent ->
                if (response.isSuccessful) {
                    // A null body leaves makes null, so the next year
                    // selection requests makes again.
                    parent.makes = response.body()
                    // Continues the chain after makes arrive; it may select a make and request
                    // models.
                    parent.onMakesRetrieved()
                } else {
                    parent.onApiError()
                }
            }
        }

        override fun onCallbackFailure(call: Call<List<String>>, t: Throwable) {
            Log.e(this.TAG, "Error retrieving make list from VehicleImageAPI", t)
            parentRef.get()?.onApiError()
        }
    }

    private class OnGetYearsCallback(parent: CarPhotoPickerFragment) : LoggingCallback<List<String>>(
            parent.context,
            parent.TAG
    ) {
        private val parentRef = WeakReference<CarPhotoPickerFragment>(parent)
        override fun onCallbackResponse(call: Call<List<String>>, response: Response<List<String>>) {
            parentRef.get()?.let { parent ->
                if (response.isSuccessful) {
                    // The year to select comes, in order, from one already chosen, the prefilled
                    // stored year, then the VIN year.
                    parent.years = response.body();
                    // First load get the year from the storedVehicle Either the prefill from backend or the backend value.
                    var selectedYear = parent.year
                    if (selectedYear == null) {
                        selectedYear = if (parent.storedVehicle?.vehicleImage?.isDataPreFilled() == true) {
                            parent.storedVehicle?.vehicleImage?.year
                        } else {
                            null
                        }
                        if (selectedYear == null) {
                            selectedYear = parent.vehicle?.vinDetails?.year?.toString()
                        }
                    }

                    selectedYear?.let { yearValue ->
                        parent.dialogHelper?.dismissProgress()
                        // A year of "0" selects nothing and does not open the unsupported dialog.
                        if (yearValue != "0") {
                            parent.onYearSelected(yearValue)
                        }
                    } ?: run {
                        // With no year from any source, showUnsupportedCar runs. Usually it only
                        // hides the image, since year is still missing.
                        parent.showUnsupportedCar()
                    }
                } else {
                    parent.onApiError()
                }
            }
        }

        override fun onCallbackFailure(call: Call<List<String>>, t: Throwable) {
            Log.e(this.TAG, "Error retrieving year list from VehicleImageAPI", t)
            parentRef.get()?.onApiError()
        }
    }

    private class OnGetModelsCallback(parent: CarPhotoPickerFragment, val initialLoad: Boolean) : LoggingCallback<List<Model>>(
            parent.context,
            parent.TAG
    ) {
        private val parentRef = WeakReference<CarPhotoPickerFragment>(parent)
        override fun onCallbackResponse(call: Call<List<Model>>, response: Response<List<Model>>) {
            parentRef.get()?.let { parent ->
                parent.dialogHelper?.dismissProgress()

                if (response.isSuccessful) {
                    // The list is stored in both modes, so onModelSelected can match against it
                    // later.
                    parent.models = response.body()

                    if (initialLoad) {
                        // If a model name is already shown, it is kept when the year equals the
                        // VIN year, when no list came back, or when the name is in the list.
                        // Otherwise the field is reset to the hint.
                        if (parent.modelTextView.text != parent.hintText) {
                            if (parent.yearTextView.text == parent.vehicle?.vinDetails?.year.toString()) {
                                parent.tryObtainVehicleImage()
                                return
                            }

                            if (parent.models == null) {
                                parent.tryObtainVehicleImage()
                                return
                            }

                            val isFound = parent.models?.map { m -> m.name }
                                    ?.any { m -> m == parent.modelTextView.text }

                            if (isFound == true) {
                                parent.tryObtainVehicleImage()
                                return
                            }

                            // NOTE: Clear the TV edit text
                            parent.model?.name = null
                            parent.modelTextView.text = parent.hintText
                            parent.context?.let {
                                parent.modelTextView.setTextColor(it.resolveColorAttr(R.attr.bodyTextTwoColor))
                            }
                        }

                        // First load get the model selection from the storedVehicle Either the prefill from backend or the backend value.
                        var selectedModelName = parent.model?.name
                        // Only a prefilled stored model is used here. A VIN model may already be
                        // in parent.model from onVehicleLoaded.
                        if (selectedModelName == null) {
                            selectedModelName = if (parent.storedVehicle?.vehicleImage?.isDataPreFilled() == true) {
                                parent.storedVehicle?.vehicleImage?.model
                            } else {
                                null
                            }
                        }

                        selectedModelName?.let { modelName ->
                            parent.onModelSelected(modelName)
                        } ?: run {
                            parent.showUnsupportedCar()
                        }

                    } else {
                        // When the user taps the model field, only names for the selected year are
                        // offered, sorted. A null list ends here with nothing shown.
                        val modelOptions = parent.models?.filter { it.name != null && it.year == parent.year }
                                ?.map { it.name!! }
                                ?.sorted()
                                ?: return

                        // No models for this year opens the unsupported dialog, but only when year
                        // and make are both set.
                        if (modelOptions.isEmpty()) {
                            listOf(parent.year, parent.make).forEach { required ->
                                required ?: return
                            }

                            parent.showErrorDialog()
                        } else {
                            val hintText = parent.getString(R.string.car_image_picker_hint)

                            val availableOptions = modelOptions.filterNotNull().sorted()
                            val selectedItem = parent.modelTextView.text?.toString()
                            val dialog = SingleChoicePickerDialog.newInstance(hintText, availableOptions, selectedItem, R.string.car_image_picker_model_label)
                            dialog.setTargetFragment(parent, REQUEST_CODE_MODEL)
                            dialog.show(parent.parentFragmentManager, TAG_MODEL_PICKER)
                        }
                    }
                } else {
                    parent.onApiError()
                }
            }
        }

        override fun onCallbackFailure(call: Call<List<Model>>, t: Throwable) {
            Log.e(this.TAG, "Error retrieving model list from VehicleImageAPI", t)
            parentRef.get()?.onApiError()
        }
    }

    /**
     * Receives the final choice in make, year, model order when the user confirms a shown image.
     */
    interface OnVehicleSelectedListener {
        fun onVehicleSelected(make: String, year: String, model: String)
    }

    companion object {
        private val TAG = "CarPhotoPickerFragment"
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_DATA_FOUND = "ARG_DATA_FOUND"
        private const val REQUEST_CODE_MAKE = 0
        private const val REQUEST_CODE_YEAR = 1
        private const val REQUEST_CODE_MODEL = 2
        private const val TAG_MAKE_PICKER = "TAG_MAKE_PICKER"
        private const val TAG_YEAR_PICKER = "TAG_YEAR_PICKER"
        private const val TAG_MODEL_PICKER = "TAG_MODEL_PICKER"
        private const val LOADER_ID_VEHICLE = 0
        /**
         * Builds the fragment with the vehicle id that onCreate requires and the data-found flag
         * read lazily into dataFound.
         */
        fun newInstance(vehicleId: String, dataFound: Boolean): CarPhotoPickerFragment {
            val f = CarPhotoPickerFragment()
            f.arguments = Bundle().apply {
                putString(ARG_VEHICLE_ID, vehicleId)
                putBoolean(ARG_DATA_FOUND, dataFound)
            }
            return f
        }
    }
}
