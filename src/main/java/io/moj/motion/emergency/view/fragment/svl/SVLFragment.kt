/*
 * Shows the SVL landing screen for one vehicle. The vehicle ID from the fragment arguments creates
 * SVLViewModel, and the vehicle name is bound straight from the arguments. Two buttons open the
 * phone dialer, one for 911 and one for the service number. If svlStateManager reports the vehicle
 * stolen, a blocking dialog appears whose only exit finishes the host activity. Arguments should
 * be built with buildArguments, since requireArguments throws when none are set.
 */
package io.moj.motion.emergency.view.fragment.svl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.moj.motion.base.core.BaseBindingFragment
import io.moj.motion.emergency.R
import io.moj.motion.emergency.data.SVLStateManager
import io.moj.motion.emergency.databinding.FragmentSvlBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SVLFragment : BaseBindingFragment<FragmentSvlBinding>() {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_svl

    /**
     * The Koin view model is created lazily on first access. It receives the vehicle ID string as
     * its constructor parameter, so VEHICLE_ID_KEY must be present in the arguments.
     */
    private val viewModel by viewModel<SVLViewModel>() {
        parametersOf(requireArguments().getString(VEHICLE_ID_KEY))
    }

    private val svlStateManager: SVLStateManager by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        binding.vehicleName = requireArguments().getString(VEHICLE_NAME_KEY)

        binding.toolbarInclude.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        binding.call911.setOnClickListener {
            openDialer(PHONE_NUMBER_911)
        }

        binding.callService.setOnClickListener {
            openDialer(getString(R.string.services_svl_phone_number))
        }

        // The check runs on every view creation, so the dialog shows again after the view is
        // rebuilt, for example after a rotation.
        if (svlStateManager.wasVehicleStolen()) {
            showSvlReportedDialog()
        }
    }

    private fun openDialer(phoneNumber: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call. No call permission is needed.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    /**
     * Because the dialog cannot be cancelled, back presses and outside taps leave it open. OK is
     * the only way out, and it closes the whole activity rather than just this screen.
     */
    private fun showSvlReportedDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.reported)
            .setMessage(getString(R.string.svl_reported_dialog_message))
            .setPositiveButton(R.string.ok) { _, _ ->
                requireActivity().finish()
            }
            .setCancelable(false)
            .show()
    }

    companion object {

        private const val PHONE_NUMBER_911 = "911"

        private const val VEHICLE_ID_KEY = "VEHICLE_ID"
        private const val VEHICLE_NAME_KEY = "VEHICLE_NAME"

        /**
         * Writes the same keys that onViewCreated and the viewModel initializer read back.
         */
        fun buildArguments(vehicleId: String, vehicleName: String) = Bundle().apply {
            putString(VEHICLE_ID_KEY, vehicleId)
            putString(VEHICLE_NAME_KEY, vehicleName)
        }
    }
}
