/*
 * Loads the device record (Mojio) named by the fragment arguments, saves it locally and hands it
 * to the presenter, which shows the hotspot settings and calls back here on taps. SSID and
 * password taps open a text dialog, and its result comes back through onActivityResult under its
 * own request code. The dialog results and the master switch all end in updateRadio. updateRadio
 * sends the changed radio and feeds the server's reply through the same onMojioLoaded path as the
 * first load. Until a device has loaded, mojio stays null and every change is ignored.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.wifi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.values.WifiRadio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.util.extension.await
import io.moj.motion.base.core.EditTextDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getDefaultScope

/**
 * The device's Wi-Fi hotspot: on/off, network name and password, with links to the carrier's
 * pages and to the data usage screen.
 */
class SettingsWifiFragment : SettingsFragment(), SettingsWifiPresenter.OnSettingsChangedListener {

    /**
     * The presenter exists only between onCreateView and onDestroyView. Loads that finish without
     * a view skip the presenter because of the safe call.
     */
    private var presenter: SettingsWifiPresenter? = null
    private var mojio: Mojio? = null

    /**
     * Both ids come from newArguments. Without arguments mojioId is null and syncData returns
     * before loading anything.
     */
    private val mojioId: String? get() = arguments?.getString(ARG_MOJIO_ID)
    private val vehicleId: String? get() = arguments?.getString(ARG_VEHICLE_ID)
    /**
     * Looked up from the Koin default scope on every use. The !! throws if the client has no v2
     * API.
     */
    private val v2Api get() = getDefaultScope().get<MojioClient>().v2Api!!

    override fun getTitleResId(): Int = R.string.settings_wifi_header_hotspot

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_wifi, container, false)
        presenter = SettingsWifiPresenter(view, this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every new view starts a fresh load of the device.
        syncData(REQUEST_CODE_GET_MOJIO)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter = null
    }

    /**
     * This fragment handles only the device load itself. Every other request code is passed to the
     * base class.
     */
    override fun syncData(requestCode: Int) {
        if (requestCode != REQUEST_CODE_GET_MOJIO) {
            super.syncData(requestCode)
            return
        }
        val id = mojioId ?: return
        // Any exception from the call or from onMojioLoaded shows the network error dialog with
        // this request code.
        lifecycleScope.launch {
            try {
                onMojioLoaded(v2Api.getMojio(id).await())
            } catch (e: Exception) {
                dialogHelper?.showNetworkError(false, requestCode)
            }
        }
    }

    private fun onMojioLoaded(mojio: Mojio) {
        this.mojio = mojio
        // Each loaded or updated device is written to local storage before the presenter sees it.
        DataPersistenceManager(requireContext()).write(mojio)
        presenter?.setMojio(mojio)
    }

    override fun onSSIDClicked(mojio: Mojio?) {
        val radio = mojio?.wifiRadio ?: return
        // When the device has no Wi-Fi radio, no dialog opens.
        showEditDialog(R.string.settings_wifi_ssid, radio.ssid, InputType.TYPE_CLASS_TEXT, REQUEST_CODE_SSID)
    }

    override fun onPasswordClicked(mojio: Mojio?) {
        val radio = mojio?.wifiRadio ?: return
        showEditDialog(R.string.settings_wifi_password, radio.password, InputType.TYPE_CLASS_TEXT, REQUEST_CODE_PASSWORD)
    }

    private fun showEditDialog(titleResId: Int, text: String?, inputType: Int, requestCode: Int) {
        EditTextDialogFragment.Builder(requireContext())
            .title(titleResId)
            .text(text.orEmpty())
            .positiveButton(R.string.save)
            .negativeButton(R.string.cancel)
            .autoDismiss(true)
            .inputType(inputType)
            .target(this, requestCode)
            .show(parentFragmentManager, EditTextDialogFragment.TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val text = data?.getStringExtra(EditTextDialogFragment.RESULT_TEXT)
        // A cancelled dialog, a missing extra, or text that is only whitespace, such as "   ",
        // changes nothing.
        if (resultCode != Activity.RESULT_OK || text.isNullOrBlank()) return
        when (requestCode) {
            REQUEST_CODE_SSID -> updateRadio { it.ssid = text }
            REQUEST_CODE_PASSWORD -> updateRadio { it.password = text }
        }
    }

    override fun onMasterSwitchChanged(mojio: Mojio?, enabled: Boolean) {
        updateRadio {
            // The switch maps to a radio status: on becomes CONNECTED and off becomes
            // DISCONNECTED.
            it.status = if (enabled) WifiRadio.Status.CONNECTED else WifiRadio.Status.DISCONNECTED
        }
    }

    /** Sends the changed hotspot settings; on failure the screen shows the device's settings again. */
    private fun updateRadio(change: (WifiRadio) -> Unit) {
        val mojio = mojio ?: return
        // When the device has a radio, change edits that same object, so the cached mojio shows
        // the new value before the server answers. Without a radio, a new WifiRadio carries only
        // the changed field.
        val radio = mojio.wifiRadio ?: WifiRadio()
        change(radio)
        // Progress is shown before the request, and each of the two paths below dismisses it.
        dialogHelper?.showProgress(R.string.loading)
        lifecycleScope.launch {
            try {
                onMojioLoaded(v2Api.updateWifiRadio(mojio.id, radio).await())
                dialogHelper?.dismissProgress()
            } catch (e: Exception) {
                dialogHelper?.dismissProgress()
                dialogHelper?.showErrorMessageDialog(
                    R.string.settings_wifi_failure_dialog_title,
                    getString(R.string.settings_wifi_failure_dialog_message),
                    true
                )
                // After a failure the device is reloaded, so the screen again shows what the
                // server holds rather than the locally changed radio.
                syncData(REQUEST_CODE_GET_MOJIO)
            }
        }
    }

    override fun onDataUsageClicked() {
        settingsActivity.onDataUsageSelected(mojioId, vehicleId)
    }

    companion object {
        private const val ARG_MOJIO_ID = "ARG_MOJIO_ID"
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        /**
         * Separate codes keep the device load apart from the two dialog results that
         * onActivityResult receives.
         */
        private const val REQUEST_CODE_GET_MOJIO = 1
        private const val REQUEST_CODE_SSID = 2
        private const val REQUEST_CODE_PASSWORD = 3

        fun newArguments(mojioId: String?, vehicleId: String?): Bundle = Bundle().apply {
            putString(ARG_MOJIO_ID, mojioId)
            putString(ARG_VEHICLE_ID, vehicleId)
        }
    }
}
