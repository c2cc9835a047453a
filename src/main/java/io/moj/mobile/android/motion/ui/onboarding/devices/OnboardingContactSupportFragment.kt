/*
 * Screen shown when connecting a device has failed, showing the device IMEI and a control to call
 * customer support. The IMEI comes from arguments in onCreate and is written to the label once the
 * asset-device map loads, split into three groups of five when it has the expected length. Tapping
 * the contact link dials support; after a permission request, support is contacted only if
 * CALL_PHONE is actually held. It also handles the same unclaim and claim requests by mojioId and
 * IMEI through syncData, sharing one progress dialog.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.moj.java.sdk.model.Mojio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.ClaimMojioCallback
import io.moj.mobile.android.motion.data.callback.DataDeletionCallback
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.UnclaimMojioCallback
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.analytics.Event

import org.koin.android.ext.android.get

class OnboardingContactSupportFragment : OnboardingDeviceFragment() {

    private var deviceShouldBeReclaimed: Boolean = false
    private var imeiTV: TextView? = null

    override fun getFragmentLayout(): Int = R.layout.fragment_onboarding_contact_support

    override fun getFragmentTitle(): Int = R.string.onboarding_connection_failed_header_a

    override fun getExitTappedEvent(): Event = Event.ADD_CAR_UNABLE_TO_CONNECT_TO_DEVICE_EXIT_TAPPED

    override fun isBackEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both values are nullable here; a null mojioId would fail at the !! in the unclaim
        // branch, and a null IMEI leaves the label unset.
        mojioId = arguments?.getString(ARG_MOJIO_ID)
        imei = arguments?.getString(ARG_MOJIO_IMEI)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The cast throws if the view is missing or is not a TextView.
        imeiTV = root.findViewById<View>(R.id.imei) as TextView

        // Clicks are routed back to this fragment's onClick(View) below.
        root.findViewById<View>(R.id.txt_contact_cs).setOnClickListener(this)

        return root
    }

    /**
     * Only the contact link is handled here; other views go to the base fragment.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_contact_cs -> dialCustomerSupport()
            else -> super.onClick(v)
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                deviceShouldBeReclaimed = false
                onUnclaimDevice()
            }
        }
    }

    /**
     * Checks the real permission state instead of grantResults, so a denial simply does nothing;
     * other request codes go to the base.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_REQUEST_PERMISSIONS -> {
                if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.CALL_PHONE)) {
                    contactSupport.contactSupport()
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_API_UNCLAIM_MOJIO -> {
                // Progress is skipped without error if dialogHelper is null; the request is still
                // sent.
                dialogHelper?.showProgress(R.string.updating)

                get<MojioClient>()
                    .v2Api!!
                    .unclaimMojio(mojioId)
                    .enqueue(DataDeletionCallback(requireContext(), Mojio::class.java, mojioId!!, UnclaimMojioCallback(this, requestCode, true)))
            }
            REQUEST_CODE_API_CLAIM_MOJIO -> {
                // The claim body carries only the IMEI, so the device is found by IMEI.
                val mojio = Mojio().apply {
                    iMEI = imei
                }
                get<MojioClient>()
                    .v2Api!!
                    .claimMojio(mojio)
                    .enqueue(DataPersistingCallback.wrap(requireContext(), ClaimMojioCallback(this, requestCode, true)))
            }
            else -> {
                // Any other request code is left to the base fragment.
                super.syncData(requestCode)
            }
        }
    }

    /**
     * The label is filled here, after base handling, rather than in onCreateView.
     */
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        super.onAssetDeviceMapLoaded(assetDeviceMap, isFirstLoad)

        imei?.let {
            // Check to see if the length of the imei is the length we expected. By doing this check we can
            // guarantee this string will be 15 characters long.
            val barcodeDesiredImeiLength = context?.resources?.getInteger(R.integer.onboarding_barcode_imei_length) ?: 0
            // Both checks are needed so the fixed substring bounds below cannot go out of range;
            // an IMEI of 14 or 16 characters is shown unformatted.
            val imeiText = if (barcodeDesiredImeiLength == 15 && it.length == barcodeDesiredImeiLength) {
                // Format it to 5 characters by 5 characters by 5 characters (5b5b5)
                val firstGroup = it.substring(0, 5)
                // For "123456789012345" the groups are "12345", "67890" and "12345", which are
                // passed into the format string.
                val secondGroup = it.substring(5, 10)
                val thirdGroup = it.substring(10)

                // Build the formatted string
                getString(R.string.onboarding_imei_5by5by5_format, firstGroup, secondGroup, thirdGroup)
            } else {
                // Just use the string directly
                it
            }
            // The chosen text, grouped or raw, is wrapped in the IMEI label string.
            imeiTV?.text = getString(R.string.onboarding_imei, imeiText)
        }
    }

    /**
     * Yields a fresh list on each read, holding zero elements if the IMEI is null or exactly one
     * otherwise.
     */
    override val imeis: List<String> get() {
        return imei?.let { i ->
            ArrayList(listOf(i))
        } ?: ArrayList()
    }

    companion object {

        private const val TAG = "OnboardingContactSupportFragment"
        private const val ARG_MOJIO_ID = "ARG_MOJIO_ID"
        private const val ARG_MOJIO_IMEI = "ARG_MOJIO_IMEI"

        private const val REQUEST_CODE_API_UNCLAIM_MOJIO = 0
        private const val REQUEST_CODE_API_CLAIM_MOJIO = 1
        /**
         * Shares the value 0 with the unclaim code but is compared only in
         * onRequestPermissionsResult, so the two do not collide.
         */
        private const val REQUEST_CODE_REQUEST_PERMISSIONS = 0

        fun newInstance(isOnboarding: Boolean, mojioId: String, imei: String): OnboardingContactSupportFragment {
            val fragment = OnboardingContactSupportFragment()

            fragment.arguments = OnboardingDeviceFragment.newArguments(isOnboarding).apply {
                putString(ARG_MOJIO_ID, mojioId)
                putString(ARG_MOJIO_IMEI, imei)
            }

            return fragment
        }
    }
}
