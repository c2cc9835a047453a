/*
 * Shows a roadside-assistance request's extra vehicle details (phone, make, model, year, colour)
 * and lets the user edit each one before continuing. onCreate reads the request from the
 * arguments, and onViewCreated starts a chain of API calls that runs years, then makes, then
 * models. Each stage stores its list on the fragment and re-applies any value the request already
 * holds. A tap on an item records its position and the item itself, then opens a dialog targeted
 * at this fragment. onActivityResult matches the dialog's request code, writes the choice into the
 * shared allstateRequest and refreshes the presenter. onNextClicked saves the edited request back
 * into the arguments and passes it, with the tow address, to the hosting activity.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.info

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.model.LatLng
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.BaseAllstateExitFragment
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.SingleChoicePickerDialog
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.AllstateTowAddress
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.vehicles.Model
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import org.koin.android.ext.android.getDefaultScope
import retrofit2.Call
import retrofit2.Response
import java.lang.ref.WeakReference

/**
 * Serves as the click listener for both the adapter and the presenter; allstateRequest is the one
 * mutable object that the dialog results change and that the presenter renders.
 */
class AdditionalInfoFragment : BaseAllstateExitFragment(),
    AdditionalInfoAdapter.ClickListener,
    AdditionalInfoPresenter.AdditionalInfoClickListener {

    /**
     * Set in onCreateView, so any notifyAdapter call that runs before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var additionalInfoPresenter: AdditionalInfoPresenter
    private var vehicle: VehiclesStorage.Vehicle? = null
    private var vehicleLocation: LatLng? = null
    private var allstateRequest: AllstateRequest? = null
    /**
     * Stays -1 until the first item tap; only the phone and colour results use it, through
     * notifyAdapter(position).
     */
    private var position: Int = -1
    /**
     * Only the phone and colour results write a value back into this item; make, model and year
     * results change the request and refresh the whole adapter instead.
     */
    private var currentChangeableItem: AdditionalInfoAdapter.Item.ContentItem? = null
    /**
     * These lists stay null until their callbacks succeed; while a list is null, the matching
     * picker tap opens nothing.
     */
    private var makes: List<String>? = null
    private var models: List<Model>? = null
    private var years: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must come from newArguments/newInstance, because the !! on the next line
        // throws if the request is missing.
        allstateRequest = arguments?.getParcelable(ARG_ALLSTATE_REQUEST)
        vehicleLocation = allstateRequest!!.vehicleLocation
        vehicle = VehiclesStorage.getVehicle(allstateRequest?.vehicleId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.fragment_settings_roadside_assistance_info, container, false)
        // The presenter gets this same request instance, so changes made here show up when
        // notifyAdapter is called.
        additionalInfoPresenter = AdditionalInfoPresenter(root, allstateRequest, this)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts the years, makes, models chain; if sfApi is null, nothing loads and every picker
        // tap that needs a list does nothing.
        val api = getDefaultScope().get<MojioClient>().sfApi
        api?.years()?.enqueue(OnGetYearsCallback(this@AdditionalInfoFragment))
    }

    override fun getTitleResId(): Int =
            R.string.roadside_assistance_additional_info_title

    override fun onNextClicked() {
        trackEvent(Event.DRA_ADDITIONAL_INFO_NEXT_BUTTON_TAPPED)
        // Keeps any colour already set and uses AssetColor.DEFAULT.key only when the service info
        // has no colour.
        allstateRequest?.serviceRequestInfo?.also {
            it.color = allstateRequest?.serviceRequestInfo?.color ?: AssetColor.DEFAULT.key
        }
        // Writes the edited request back into the arguments, so the bundle holds the current state
        // if the fragment is recreated.
        arguments?.putParcelable(ARG_ALLSTATE_REQUEST, allstateRequest)
        // The tow address is passed through unchanged and may be null.
        allstateRequest?.let { request ->
            allstateActivity?.onCarInfoProvided(
                request,
                arguments?.getParcelable(ARG_ALLSTATE_TOW_ADDRESS)
            )
        }
    }

    override fun onPhoneItemClicked(item: AdditionalInfoAdapter.Item.ContentItem, position: Int) {
        this.position = position
        currentChangeableItem = item

        // Shows the stored number in a friendly format for the current locale; a null value opens
        // the dialog with an empty field.
        val stringPhone =
            item.value?.let {
                PhoneUtils.formatFriendly(
                    it,
                    ResourceUtils.getLocale(context),
                    false
                )
            }
                ?: EMPTY_STR

        onPhoneClicked(stringPhone)
    }

    override fun onMakeItemClicked(item: AdditionalInfoAdapter.Item.ContentItem, position: Int) {
        this.position = position
        currentChangeableItem = item
        onMakeClicked(item.value ?: EMPTY_STR)
    }

    override fun onModelItemClicked(item: AdditionalInfoAdapter.Item.ContentItem, position: Int) {
        this.position = position
        currentChangeableItem = item
        onModelClicked(item.value ?: EMPTY_STR)
    }

    override fun onYearItemClicked(item: AdditionalInfoAdapter.Item.ContentItem, position: Int) {
        this.position = position
        currentChangeableItem = item
        onYearClicked()
    }

    override fun onColorItemClicked(item: AdditionalInfoAdapter.Item.ContentItem, position: Int) {
        this.position = position
        currentChangeableItem = item
        onColorClicked()
    }

    private fun onPhoneClicked(number: String) {
        trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_PHONE_TAPPED)
        // launch EditText dialog
        EditTextDialogFragment.Builder(requireContext())
            .title(R.string.roadside_assistance_additional_info_mobile_title)
            .text(number)
            .positiveButton(R.string.save)
            .negativeButton(R.string.cancel)
            .autoDismiss(true)
            .inputType(InputType.TYPE_CLASS_PHONE)
            .target(this@AdditionalInfoFragment, REQUEST_CODE_EDIT_PHONE)
            .show(parentFragmentManager, EditTextDialogFragment.TAG)
    }

    private fun onMakeClicked(make: String) {
        trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_MAKE_TAPPED)
        // Makes are sorted alphabetically and the current make is preselected.
        makes?.let { makes ->
            SingleChoicePickerDialog.newInstance(
                getString(R.string.car_image_picker_hint),
                makes.sorted(),
                make,
                R.string.car_image_picker_make_label
            ).apply {
                setTargetFragment(
                    this@AdditionalInfoFragment,
                    REQUEST_CODE_EDIT_MAKE
                )
            }
                .show(parentFragmentManager, TAG_MAKE_DIALOG)
        }
    }

    private fun onModelClicked(model: String) {
        trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_MODEL_TAPPED)
        // Models are requested only when the request's make exactly matches an entry in the loaded
        // makes list. The progress dialog shown here is dismissed by OnGetModelsCallback or
        // onApiError.
        makes?.let { makes ->
            val convertedMakeArg = makes.firstOrNull { it == allstateRequest?.make }
            if (convertedMakeArg != null) {
                dialogHelper?.showProgress(R.string.loading)
                val api = requireContext().app.getDefaultScope().get<MojioClient>().sfApi
                api?.models(
                    convertedMakeArg,
                    allstateRequest?.year.toString()
                )?.enqueue(OnGetModelsCallback(this, false))
            }
        }
    }

    private fun onYearClicked() {
        trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_YEAR_TAPPED)
        years?.let { years ->
            val yearsList = years.filter { it.isNotEmpty() }.sortedDescending()
            SingleChoicePickerDialog.newInstance(
                getString(R.string.car_image_picker_hint),
                yearsList,
                allstateRequest?.year?.toString(),
                R.string.car_image_picker_year_label
            ).apply {
                setTargetFragment(
                    this@AdditionalInfoFragment,
                    REQUEST_CODE_CAR_YEAR
                )
            }
                .show(parentFragmentManager, TAG_YEAR_DIALOG)
        }
    }

    private fun onColorClicked() {
        trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_COLOR_TAPPED)
        AllstateColorFragment.newInstance(allstateRequest?.color).apply {
            setTargetFragment(
                this@AdditionalInfoFragment,
                REQUEST_CODE_CAR_COLOR
            )
        }.show(parentFragmentManager, TAG_COLOR_DIALOG)
    }

    private fun onMakeSelected(make: String?) {
        // Choosing a different make clears the model, because a model belongs to its make.
        // Choosing the same make again keeps the model.
        if (allstateRequest?.make != make) {
            allstateRequest?.model = null
        }

        allstateRequest?.make = make
        additionalInfoPresenter.notifyAdapter()
    }

    private fun onModelSelected(model: String?) {
        allstateRequest?.model = model
        additionalInfoPresenter.notifyAdapter()
    }

    private fun onYearSelected(year: String?) {
        // Makes are fetched only while the list is still empty; once they have loaded, picking
        // another year does not fetch them again.
        if (makes.isNullOrEmpty() && year != null) {
            val api = getDefaultScope().get<MojioClient>().sfApi
            api?.makes(year)
                ?.enqueue(OnGetMakesCallback(this@AdditionalInfoFragment))
        }

        // toInt throws NumberFormatException if the selection is not a whole number.
        allstateRequest?.year = year?.toInt()
        additionalInfoPresenter.notifyAdapter()
    }

    /**
     * Runs after OnGetModelsCallback has already dismissed the progress dialog; the current model
     * is preselected.
     */
    private fun onLoadModelsSuccess(modelsList: List<String>) {
        SingleChoicePickerDialog.newInstance(
            getString(R.string.car_image_picker_hint),
            modelsList,
            allstateRequest?.model,
            R.string.car_image_picker_model_label
        ).apply {
            setTargetFragment(
                this@AdditionalInfoFragment,
                REQUEST_CODE_EDIT_MODEL
            )
        }
            .show(parentFragmentManager, TAG_MODEL_DIALOG)
    }

    /**
     * Called when the filtered model list comes back empty, for example when no model matches the
     * request's year.
     */
    private fun onLoadModelsFailure() {
        dialogHelper?.dismissProgress()
        AlertDialogFragment.newInstance(
            R.string.car_image_picker_error_no_car_found_title,
            getString(R.string.car_image_picker_error_no_car_found_message),
            getString(R.string.ok), null, null,
            true
        ).show(parentFragmentManager, TAG_MODELS_NOT_FOUND)
    }

    private fun onApiError() {
        dialogHelper?.dismissProgress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each request code matches the code passed as the dialog's target when it was opened.
        when (requestCode) {
            REQUEST_CODE_EDIT_PHONE -> {
                if (resultCode == RESULT_OK) {
                    trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_PHONE_SAVE_TAPPED)
                    // The raw text is stored on the request whether or not it validates; the row
                    // shows the number only if PhoneUtils accepts it, and null otherwise.
                    allstateRequest!!.phone = data?.getStringExtra(EditTextDialogFragment.RESULT_TEXT)
                    currentChangeableItem?.value = if (PhoneUtils.isPhoneValid(
                            requireContext(),
                            allstateRequest!!.phone
                        )
                    ) {
                        allstateRequest!!.phone
                    } else {
                        null
                    }
                    additionalInfoPresenter.notifyAdapter(position)
                } else {
                    trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_PHONE_CANCEL_TAPPED)
                }
            }

            REQUEST_CODE_EDIT_MAKE -> {
                if (resultCode == RESULT_OK) {
                    trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_MAKE_SAVE_TAPPED)
                    onMakeSelected(SingleChoicePickerDialog.getSelectionFromResult(data))
                } else {
                    trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_MAKE_CANCEL_TAPPED)
                }
            }

            REQUEST_CODE_EDIT_MODEL -> {
                if (resultCode == RESULT_OK) {
                    trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_MODEL_SAVE_TAPPED)
                    onModelSelected(SingleChoicePickerDialog.getSelectionFromResult(data))
                } else {
                    trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_MODEL_CANCEL_TAPPED)
                }
            }

            REQUEST_CODE_CAR_YEAR -> {
                if (resultCode == RESULT_OK) {
                    trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_YEAR_SAVE_TAPPED)
                    onYearSelected(SingleChoicePickerDialog.getSelectionFromResult(data))
                } else {
                    trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_YEAR_CANCEL_TAPPED)
                }
            }

            REQUEST_CODE_CAR_COLOR -> {
                if (resultCode == RESULT_OK) {
                    trackEvent(Event.DRA_ADDITIONAL_INFO_EDIT_COLOR_SELECTED)
                    // Nothing changes if the result holds no colour. A colour result that is not
                    // RESULT_OK is not tracked, unlike the other fields.
                    AllstateColorFragment.getColorFromResultIntent(data)?.let { color ->
                        allstateRequest!!.apply {
                            this.color = color
                            serviceRequestInfo.color = color.key
                        }
                        // The colour is stored in three places: the request's colour object, the
                        // service info key and the row value.
                        currentChangeableItem?.value = AllstateColorFragment
                            .getColorFromResultIntent(data)?.key
                        additionalInfoPresenter.notifyAdapter(position)
                    }
                }
            }
        }
    }

    /**
     * Each dialog tag is paired with the same request code used when that dialog was shown; the
     * phone dialog is not included.
     */
    override fun onResume() {
        super.onResume()
        restoreTargetFragment(TAG_MAKE_DIALOG, this@AdditionalInfoFragment, REQUEST_CODE_EDIT_MAKE)
        restoreTargetFragment(
            TAG_MODEL_DIALOG,
            this@AdditionalInfoFragment,
            REQUEST_CODE_EDIT_MODEL
        )
        restoreTargetFragment(TAG_YEAR_DIALOG, this@AdditionalInfoFragment, REQUEST_CODE_CAR_YEAR)
        restoreTargetFragment(
            TAG_COLOR_DIALOG,
            this@AdditionalInfoFragment,
            REQUEST_CODE_CAR_COLOR
        )
    }

    /**
     * Holds the fragment only through a WeakReference, so a pending call does not keep the
     * fragment alive; if it has been collected, the response is ignored.
     */
    private class OnGetMakesCallback(parent: AdditionalInfoFragment) :
        LoggingCallback<List<String>>(parent.context, parent.TAG) {
        private val parentRef = WeakReference(parent)
        private val modelNamesFilterList =
            listOf("CODA", "GEM", "GM", "RAM", "S5", "sedan", "SRT")

        override fun onCallbackResponse(call: Call<List<String>>, response: Response<List<String>>) {
            parentRef.get()?.let { parent ->
                if (response.isSuccessful) {
                    // On success, re-applies the stored make. Because the make is unchanged,
                    // onMakeSelected keeps the model and only refreshes the adapter.
                    parent.makes = response.body()
                    parent.allstateRequest?.make?.let { make ->
                        parent.onMakeSelected(make)
                        val convertedMakeArg = parent.makes?.firstOrNull {
                            it == parent.allstateRequest?.make
                        }
                        // Fetches models with initLoad = true, which re-applies a stored model
                        // without opening the picker.
                        if (convertedMakeArg != null) {
                            parent.context?.app?.getDefaultScope()?.get<MojioClient>()
                                ?.sfApi?.models(
                                    parent.allstateRequest?.make!!,
                                    parent.allstateRequest?.year.toString()
                                )?.enqueue(OnGetModelsCallback(parent, true))
                        }
                    }
                } else {
                    parent.onApiError()
                }
            }
        }

        override fun onCallbackFailure(call: Call<List<String>>, throwable: Throwable) {
            Log.e(this.TAG, "Error retrieving make list from VehicleImageAPI", throwable)
            parentRef.get()?.onApiError()
        }
    }

    /**
     * initLoad picks between silently restoring a stored model and showing the model picker after
     * a user tap.
     */
    private class OnGetModelsCallback(parent: AdditionalInfoFragment, val initLoad: Boolean) :
        LoggingCallback<List<Model>>(parent.context, parent.TAG) {
        private val parentRef = WeakReference(parent)
        override fun onCallbackResponse(call: Call<List<Model>>, response: Response<List<Model>>) {
            parentRef.get()?.let { parent ->
                parent.dialogHelper?.dismissProgress()
                if (response.isSuccessful) {
                    parent.models = response.body()
                    if (initLoad) {
                        parent.allstateRequest?.model?.let { parent.onModelSelected(it) }
                    } else {
                        parent.models?.let { models ->
                            val convertedModelsList = models.filter {
                                it.name != null &&
                                it.year == parent.allstateRequest?.year.toString()
                            }.map {
                                requireNotNull(it.name)
                            }.sorted()
                            if (convertedModelsList.isNotEmpty()) {
                                parent.onLoadModelsSuccess(convertedModelsList)
                            } else {
                                parent.onLoadModelsFailure()
                            }
                        }
                    }
                } else {
                    // An unsuccessful HTTP response follows the same path as a network failure.
                    parent.onApiError()
                }
            }
        }

        override fun onCallbackFailure(call: Call<List<Model>>, throwable: Throwable) {
            Log.e(this.TAG, "Error retrieving model list from VehicleImageAPI", throwable)
            parentRef.get()?.onApiError()
        }
    }

    private class OnGetYearsCallback(parent: AdditionalInfoFragment) :
        LoggingCallback<List<String>>(parent.context, parent.TAG) {
        private val parentRef = WeakReference(parent)

        override fun onCallbackResponse(call: Call<List<String>>, response: Response<List<String>>) {
            parentRef.get()?.let { parent ->
                if (response.isSuccessful) {
                    parent.years = response.body()
                    // If the request already has a year, it is re-applied. onYearSelected runs
                    // while makes is still null, so it enqueues its own makes request in addition
                    // to the one enqueued here.
                    parent.allstateRequest?.year?.let { year ->
                        parent.onYearSelected(year.toString())
                        parent.getDefaultScope().get<MojioClient>()
                            .sfApi?.makes(year.toString())
                            ?.enqueue(OnGetMakesCallback(parent))
                    }
                } else {
                    parent.onApiError()
                }
            }
        }

        override fun onCallbackFailure(call: Call<List<String>>, throwable: Throwable) {
            Log.e(this.TAG, "Error retrieving year list from VehicleImageAPI", throwable)
            parentRef.get()?.onApiError()
        }
    }

    /**
     * Request codes tell dialog results apart in onActivityResult; the string tags name the
     * dialogs in parentFragmentManager.
     */
    companion object {
        val TAG = "AdditionalInfoFragment"
        private const val EMPTY_STR = ""
        private const val REQUEST_CODE_EDIT_PHONE = 0
        private const val REQUEST_CODE_EDIT_MAKE = 1
        private const val REQUEST_CODE_EDIT_MODEL = 2
        private const val REQUEST_CODE_CAR_YEAR = 3
        private const val REQUEST_CODE_CAR_COLOR = 4
        private const val TAG_MAKE_DIALOG = "TAG_MAKE_DIALOG"
        private const val TAG_MODEL_DIALOG = "TAG_MODEL_DIALOG"
        private const val TAG_MODELS_NOT_FOUND = "TAG_MODELS_NOT_FOUND"
        private const val TAG_YEAR_DIALOG = "TAG_YEAR_DIALOG"
        private const val TAG_COLOR_DIALOG = "TAG_COLOR_DIALOG"
        private const val ARG_ALLSTATE_REQUEST = "ARG_ALLSTATE_REQUEST"
        private const val ARG_ALLSTATE_TOW_ADDRESS = "ARG_ALLSTATE_TOW_ADDRESS"

        fun newArguments(
            allstateRequest: AllstateRequest,
            allstateTowAddress: AllstateTowAddress?
        ) = Bundle().apply {
            putParcelable(ARG_ALLSTATE_REQUEST, allstateRequest)
            putParcelable(ARG_ALLSTATE_TOW_ADDRESS, allstateTowAddress)
        }

        /**
         * The way to create the fragment: onCreate needs the request these arguments carry. The
         * tow address may be null.
         */
        fun newInstance(allstateRequest: AllstateRequest, allstateTowAddress: AllstateTowAddress?) =
            AdditionalInfoFragment().apply {
                arguments = newArguments(allstateRequest, allstateTowAddress)
            }
    }
}
