/*
 * Shows the items, a prefilled odometer reading and a date for one scheduled service, then saves
 * the service as completed through the API. The fragment arguments supply the items, the interval,
 * the distance and the vehicle id. serviceDate is the only value this class puts in saved state.
 * The distance field is prefilled only when there is no saved state. The date field opens
 * DatePickerDialogFragment as a target fragment, and the picked date comes back through
 * onActivityResult. Save parses the distance, posts a CompletedMaintenance, and on success
 * finishes the activity with RESULT_OK.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.confirmation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.values.CompletedOdometer
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.ui.shared.BottomViewPresenter
import io.moj.mobile.android.motion.ui.shared.DatePickerDialogFragment
import io.moj.mobile.android.motion.util.extension.await
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.ServiceInterval
import io.moj.motion.base.core.model.ServiceItem
import io.moj.motion.base.databinding.FragmentServiceConfirmationBinding
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.model.vehicles.CompletedMaintenance
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.android.ext.android.getDefaultScope
import kotlin.math.roundToInt

/**
 * Marks a scheduled service as done: at which odometer reading (prefilled with the service's
 * distance as the schedule's list shows it, in the user's unit) and on which day (today unless
 * picked). Save records it for the vehicle in that unit.
 */
class ServiceScheduleConfirmationFragment : BaseFragment(), BottomViewPresenter.OnRightButtonClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so methods that may run outside that
     * window read it with a null check.
     */
    private var binding: FragmentServiceConfirmationBinding? = null
    /**
     * Epoch milliseconds of the service day. It starts at the moment the fragment is created,
     * which makes the default today.
     */
    private var serviceDate: Long = System.currentTimeMillis()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentServiceConfirmationBinding.inflate(inflater, container, false)
        this.binding = binding
        val args = requireArguments()
        // A recreated fragment keeps the date the user picked instead of resetting to now.
        serviceDate = savedInstanceState?.getLong(STATE_DATE) ?: serviceDate
        // Service item messages come first, with null messages dropped. Only when none remain are
        // the interval's own items shown, one per line.
        val items = args.getParcelableArrayList<ServiceItem>(ARG_SERVICE_ITEMS).orEmpty().mapNotNull { it.message }
        val intervalItems = args.getParcelable<ServiceInterval>(ARG_SERVICE_INTERVAL)?.serviceItems.orEmpty()
        binding.tvDescription.text = (items.ifEmpty { intervalItems }).joinToString("\n")
        // The distance is in miles, converted and rounded as the schedule's list shows it.
        val unit = getDefaultScope().get<UnitConversionManager>().distanceUnit
        binding.containerDistance.suffixText = ContentUtils.getLabel(requireContext(), unit)
        // Prefilled only on first creation, so a recreated screen does not overwrite what the user
        // typed. For example, 5000 miles in a kilometre setting shows about 8047.
        if (savedInstanceState == null) binding.inputDistance.setText(
            DistanceUnit.MILES.convertTo(unit).convert(args.getInt(ARG_SERVICE_DISTANCE)).roundToInt().toString())
        // Not focusable, so a tap opens the date picker instead of the keyboard.
        binding.inputServiceDate.isFocusable = false
        binding.inputServiceDate.setOnClickListener { pickDate() }
        showDate()
        BottomViewPresenter.Builder(binding.bottomView.root).withRightButton(R.string.save, false, this).build()
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(STATE_DATE, serviceDate)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showDate() {
        binding?.inputServiceDate?.setText(TimeUtils.formatTimestampShortDate(context, serviceDate))
    }

    private fun pickDate() {
        // The allowed range runs from epoch 0 to now, which keeps future dates out. The dialog
        // starts on the current serviceDate.
        DatePickerDialogFragment.newInstance(null, serviceDate, 0L..System.currentTimeMillis()).also {
            it.setTargetFragment(this, REQUEST_CODE_DATE)
            it.show(parentFragmentManager, DatePickerDialogFragment.TAG)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or another request code leaves the date as it was.
        if (requestCode == REQUEST_CODE_DATE && resultCode == Activity.RESULT_OK) {
            serviceDate = DatePickerDialogFragment.getResultTimestamp(data)
            showDate()
        }
    }

    override fun onRightButtonClicked() {
        val binding = binding ?: return
        // Empty or non-numeric text shows an error and saves nothing. A valid value is stored as
        // typed, together with the user's current unit, without being converted back to miles.
        val distance = binding.inputDistance.text?.toString()?.toFloatOrNull()
        if (distance == null) {
            binding.containerDistance.error = getString(R.string.error_try_again)
            return
        }
        val vehicleId = requireArguments().getString(ARG_VEHICLE_ID)
        val odometer = CompletedOdometer().apply {
            value = distance
            distanceUnit = getDefaultScope().get<UnitConversionManager>().distanceUnit
        }
        // The date is sent as the ISO text that Joda's DateTime.toString gives for serviceDate in
        // the default time zone.
        val completed = CompletedMaintenance(null, vehicleId, odometer, DateTime(serviceDate).toString())
        dialogHelper?.showProgress(R.string.saving)
        // The coroutine is bound to the fragment's lifecycle. Progress is dismissed on both paths.
        // On failure the screen stays open with a network error, so Save can be tried again.
        lifecycleScope.launch {
            try {
                getDefaultScope().get<MojioClient>().sfApi!!.completeService(vehicleId, completed).await()
                dialogHelper?.dismissProgress()
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            } catch (e: Exception) {
                dialogHelper?.dismissProgress()
                dialogHelper?.showNetworkError(true)
            }
        }
    }

    companion object {
        // The keys ServiceScheduleActionActivity.newConfirmationIntent writes.
        private const val ARG_SERVICE_DISTANCE = "ARG_SERVICE_DISTANCE"
        private const val ARG_VEHICLE_ID = "VEHICLE_ID"
        private const val ARG_SERVICE_INTERVAL = "ARG_SERVICE_INTERVAL"
        private const val ARG_SERVICE_ITEMS = "ARG_SERVICE_ITEMS"
        private const val STATE_DATE = "STATE_DATE"
        private const val REQUEST_CODE_DATE = 1
    }
}
