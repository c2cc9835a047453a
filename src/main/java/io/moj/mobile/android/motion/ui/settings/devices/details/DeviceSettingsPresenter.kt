/*
 * Binds one device's details into a settings screen and passes button taps to a listener. The
 * constructor looks up and labels each row once, giving each one a no-data hint. displayDevice
 * then fills the IMEI, status and registered-to rows from a Device and an Asset.
 * displayV3MojioData fills the hardware, firmware and last-connection rows from a Mojio.
 * displayDevice must run before any click is handled, because onClick reads the lateinit device.
 * When the asset is flagged as stolen, the status and last-connection rows are hidden and both
 * buttons are disabled.
 */
package io.moj.mobile.android.motion.ui.settings.devices.details

import android.view.View
import android.widget.Button
import android.widget.TextView

import io.moj.java.sdk.model.Mojio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.ui.settings.SettingsViewUtils
import io.moj.mobile.android.motion.ui.settings.devices.DeviceStatus
import io.moj.mobile.android.motion.ui.settings.devices.determineDriveDeviceStatus
import io.moj.mobile.android.motion.ui.settings.devices.displayableName
import io.moj.mobile.android.motion.ui.settings.devices.getDevicesDisplayNameHint
import io.moj.mobile.android.motion.ui.settings.devices.getPlaceholderNoData
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.visible
import io.moj.motion.base.core.model.Asset
import io.moj.motion.emergency.data.SVLStateManager

/**
 * Only an explicit true in readOnly hides the delete button, so null behaves like false.
 * svlStateManager is queried with the asset id on every displayDevice call.
 */
class DeviceSettingsPresenter(
        val root: View,
        val listener: OnSettingsClickListener,
        private val readOnly: Boolean?,
        private val svlStateManager: SVLStateManager
) : View.OnClickListener {

    /**
     * Set by displayDevice. Reading it earlier, for example on a click before the first bind,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var device: Device
    var asset: Asset? = null
    private var deviceSortedId: Int = 0

    private val tvImei: TextView

    /**
     * Nullable because displayDevice creates it rather than init, and it is initialised again on
     * every bind.
     */
    private var tvRegisteredTo: TextView? = null
    private val tvStatus: TextView

    private val versionContainer: View
    private val versionTextView: TextView
    private val manufacturerContainer: View
    private val manufacturerTextView: TextView
    private val mcuFirmwareContainer: View
    private val mcuFirmwareTextView: TextView
    private val modemFirmwareContainer: View
    private val modemFirmwareTextView: TextView
    private val lastConnectionContainer: View
    private val lastConnectionTextView: TextView

    /**
     * Receives the screen's actions. Find-device always gets a non-null id, while delete gets the
     * device's IMEI, id and name as they are, possibly null.
     */
    interface OnSettingsClickListener {
        fun onNicknameClicked(currentNickname: String)
        fun onFindDeviceClicked(deviceId: String)
        fun onDeleteDeviceClicked(imei: String?, deviceId: String?, deviceName: String?)
    }

    /**
     * Each row is set up through SettingsViewUtils.initSetting with a title resource and 0, and it
     * shows a placeholder hint until data arrives. The containers are kept as fields so that
     * displayV3MojioData can set them visible.
     */
    init {
        tvImei = SettingsViewUtils.initSetting(root.findViewById(R.id.container_imei), R.string.devices_settings_imei, 0).apply {
            setHint(getPlaceholderNoData())
            visibility = View.VISIBLE
        }
        tvStatus = SettingsViewUtils.initSetting(root.findViewById(R.id.container_status), R.string.devices_settings_status, 0).apply {
            setHint(getPlaceholderNoData())
            visibility = View.VISIBLE
        }

        root.findViewById<TextView>(R.id.txt_header).setText(R.string.devices_settings_device_details)
        root.findViewById<Button>(R.id.btn_find_device).apply {
            setOnClickListener(this@DeviceSettingsPresenter)
        }
        // When readOnly is true, the delete button is hidden and never gets this click listener.
        root.findViewById<Button>(R.id.btn_delete_device).apply {
            if (readOnly == true) {
                visibility = View.GONE
            } else {
                setOnClickListener(this@DeviceSettingsPresenter)
            }
        }

        versionContainer = root.findViewById(R.id.container_version)
        versionTextView = SettingsViewUtils.initSetting(versionContainer, R.string.devices_settings_version, 0).apply {
            setHint(getPlaceholderNoData())
            visibility = View.VISIBLE
        }
        manufacturerContainer = root.findViewById(R.id.container_manufacturer)
        manufacturerTextView = SettingsViewUtils.initSetting(manufacturerContainer, R.string.devices_settings_manufacturer, 0).apply {
            setHint(getPlaceholderNoData())
            visibility = View.VISIBLE
        }
        mcuFirmwareContainer = root.findViewById(R.id.container_mcu_firmware)
        mcuFirmwareTextView = SettingsViewUtils.initSetting(mcuFirmwareContainer, R.string.devices_settings_firmware, 0).apply {
            setHint(getPlaceholderNoData())
            visibility = View.VISIBLE
        }
        modemFirmwareContainer = root.findViewById(R.id.container_modem_firmware)
        modemFirmwareTextView = SettingsViewUtils.initSetting(modemFirmwareContainer, R.string.devices_settings_modem_firmware, 0).apply {
            setHint(getPlaceholderNoData())
            visibility = View.VISIBLE
        }
        lastConnectionContainer = root.findViewById(R.id.container_last_connection_time)
        lastConnectionTextView = SettingsViewUtils.initSetting(lastConnectionContainer, R.string.devices_settings_last_connection, 0).apply {
            setHint(getPlaceholderNoData())
            visibility = View.VISIBLE
        }
    }

    /**
     * Dispatches by view id, and clicks from any other view are ignored. A null device id is sent
     * to find-device as an empty string.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_find_device -> {
                listener.onFindDeviceClicked(device.id ?: "")
            }
            R.id.btn_delete_device -> {
                listener.onDeleteDeviceClicked(device.imei, device.id, device.name)
            }
        }
    }

    /**
     * Rebinds every row that depends on the device and can be called again with new data.
     * Mojio-based rows are filled separately by displayV3MojioData.
     */
    fun displayDevice(device: Device, asset: Asset?, deviceSortedId: Int) {
        this.device = device
        this.asset = asset
        this.deviceSortedId = deviceSortedId

        tvImei.text = device.imei ?: ""
        tvStatus.setText(determineDriveDeviceStatus(tvStatus.context, asset).displayableName())

        // The status is worked out a second time here. The find button is shown only when the
        // status is ACTIVE, so OFFLINE, OFFLINE_SEARCHING and UNPLUGGED all hide it.
        root.findViewById<View>(R.id.btn_find_device).visible(determineDriveDeviceStatus(root.context, asset) == DeviceStatus.ACTIVE)

        // Both the hint and the text of this row come from the asset, which may be null.
        tvRegisteredTo = SettingsViewUtils.initSetting(root.findViewById<View>(R.id.container_registered_to), R.string.devices_settings_registered_to, 0)?.apply {
            visibility = View.VISIBLE
            setHint(asset.getDevicesDisplayNameHint())
            text = AssetDeviceUtils.normalizeAssetName(context, asset)
        }

        // A null asset is checked under the empty id. This check runs last, so it overrides the
        // status text and the button state set above.
        if (svlStateManager.wasVehicleStolen(asset?.id ?: "")) {
            hideInfo()
            disableButtons()
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space these rows take in the layout.
     */
    private fun hideInfo() {
        tvStatus.visibility = View.INVISIBLE
        lastConnectionTextView.visibility = View.INVISIBLE
    }

    /**
     * Each field is applied only when it is non-null. A missing value keeps the hint from init or
     * the text from an earlier call, and a null mojio changes nothing.
     */
    fun displayV3MojioData(mojio: Mojio?) {
        mojio?.let {
            it.vendor?.apply {
                // The vendor fills the manufacturer row; hardwareVersion fills the version row.
                manufacturerTextView.text = this
                manufacturerContainer.visibility = View.VISIBLE
            }
            it.hardwareVersion?.apply {
                versionTextView.text = this
                versionContainer.visibility = View.VISIBLE
            }
        }
        mojio?.let {
            it.mainFirmwareVersion?.apply {
                mcuFirmwareTextView.text = this
                mcuFirmwareContainer.visibility = View.VISIBLE
            }
        }
        mojio?.let {
            it.firmwareVersion?.apply {
                modemFirmwareTextView.text = this
                modemFirmwareContainer.visibility = View.VISIBLE
            }
        }
        mojio?.let {
            it.lastContactTime?.apply {
                val context = root.context
                // A negative lastContactTime, such as -1, shows the never-connected string. Zero
                // or any positive value is formatted as a medium server timestamp.
                lastConnectionTextView.text = when {
                    this < 0 -> context.getString(R.string.never_connected)
                    else -> TimeUtils.formatServerTimestampMedium(context, this)
                }
                lastConnectionContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The buttons are also dimmed to half opacity. Nothing in this class re-enables them, so they
     * stay disabled after a later bind of an asset that was not stolen.
     */
    fun disableButtons() {
        root.findViewById<Button>(R.id.btn_find_device).apply {
            isEnabled = false
            alpha = .5f
        }
        root.findViewById<Button>(R.id.btn_delete_device).apply {
            isEnabled = false
            alpha = .5f
        }
    }
}
