/*
 * Drives a Wi-Fi hotspot settings screen for one vehicle. The constructor looks up every child
 * view under root once, sets the fixed titles, shows or hides optional sections from resource
 * flags and context helpers, and registers itself as the click and checked-change listener.
 * setMojio then fills the master switch, SSID, password and per-vehicle sections from the
 * vehicle's wifi radio. SSID, password, master-switch and data-usage actions go to
 * OnSettingsChangedListener together with the last mojio set. The show-password toggle and the URL
 * links are handled here.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.wifi

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat

import io.moj.java.sdk.model.Mojio
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.BottomViewPresenter
import io.moj.mobile.android.motion.util.UrlUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.module.utility.android.mojio.MojioUtils
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.showWiFiAccountSettingsUrl
import io.moj.motion.base.helper.showWiFiAdditionalFeatures
import io.moj.motion.base.helper.showWifiDataConsumptionExplanation

import org.koin.android.ext.android.getDefaultScope

/**
 * Bound to a single inflated layout through root. It stores no layout state beyond the view
 * references and the current mojio.
 */
class SettingsWifiPresenter(private val root: View,
                            private val listener: OnSettingsChangedListener) : CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private val master_switch: SwitchCompat
    private val master_switch_text: TextView
    private val ssid_text: TextView
    private val password_show_switch: SwitchCompat
    private val password_text: TextView
    private val ssid_title: TextView
    private val ssid_container: View
    private val password_title: TextView
    private val password_container: View
    private val content: View
    private val password_show_container: View
    private val password_change_text: TextView
    private val bottomViewPresenter: BottomViewPresenter
    /**
     * Stays null until setMojio is called, so listener callbacks fired before that receive null.
     */
    private var mojio: Mojio? = null


    /**
     * Several included containers reuse the ids txt_title, txt_subtitle and switch_value. Each
     * child is therefore looked up inside its own container rather than from root, so the right
     * instance is found.
     */
    init {
        val master_switch_container = root.findViewById<View>(R.id.container_master_switch)
        master_switch_text = master_switch_container.findViewById<View>(R.id.txt_title) as TextView
        master_switch = master_switch_container.findViewById<View>(R.id.switch_value) as SwitchCompat
        // The tag must match the companion constants compared in onCheckedChanged, because both
        // switches share the id switch_value.
        master_switch.tag = TAG_MASTER_SWITCH
        master_switch.setOnCheckedChangeListener(this)
        content = root.findViewById<View>(R.id.container_content)
        val header_title = content.findViewById<TextView>(R.id.txt_title)
        header_title.setText(R.string.settings_wifi_header_hotspot)
        ssid_container = root.findViewById(R.id.container_ssid)
        ssid_container!!.setOnClickListener(this)
        ssid_title = ssid_container!!.findViewById<View>(R.id.txt_title) as TextView
        ssid_title.setText(R.string.settings_wifi_ssid)
        ssid_text = ssid_container!!.findViewById<View>(R.id.txt_subtitle) as TextView
        password_container = root.findViewById(R.id.container_password)
        password_container!!.setOnClickListener(this)
        password_title = password_container!!.findViewById<View>(R.id.txt_title) as TextView
        password_title.setText(R.string.settings_wifi_password)
        password_text = password_container!!.findViewById<View>(R.id.txt_subtitle) as TextView

        password_show_container = root.findViewById(R.id.container_show_password_switch)
        password_show_container!!.setBackgroundColor(Color.TRANSPARENT)
        password_change_text = password_show_container!!.findViewById<View>(R.id.txt_title) as TextView
        password_change_text.setText(R.string.settings_wifi_password_show_password)
        password_show_switch = password_show_container!!.findViewById<View>(R.id.switch_value) as SwitchCompat
        password_show_switch.tag = TAG_PASSWORD_SWITCH
        password_show_switch.setOnCheckedChangeListener(this)
        val data_usage_text = root.findViewById<View>(R.id.txt_data_usage)
        // Visibility comes from a boolean resource, so the data-usage link appears only where that
        // resource is true.
        data_usage_text.visibility = if (root.context.resources.getBoolean(R.bool.wifi_show_data_usage)) View.VISIBLE else View.GONE
        data_usage_text.setOnClickListener(this)
        val data_consumption_text = root.findViewById<View>(R.id.data_volume_consumption) as TextView
        data_consumption_text.text = root.context.getString(R.string.settings_wifi_data_consumption, root.context.getString(R.string.app_name))
        data_consumption_text.visibility = if (root.context.showWifiDataConsumptionExplanation()) View.VISIBLE else View.GONE
        val roaming_link_container = root.findViewById<View>(R.id.container_roaming_link)
        roaming_link_container.visibility = if (root.context.getBoolean(R.bool.wifi_show_roaming)) View.VISIBLE else View.GONE

        // The right button of the bottom bar opens the roaming URL string resource. The container
        // above only shows or hides the roaming link.
        bottomViewPresenter = BottomViewPresenter.Builder(root).withRightButton(R.string.settings_wifi_activate_roaming_link_text, false
        , object : BottomViewPresenter.OnRightButtonClickListener {
            override fun onRightButtonClicked() { UrlUtils.launch(root.context, R.string.wifi_roaming_url) }
        }).build()

        val container_mobilehotspot_carrier = root.findViewById<View>(R.id.container_mobilehotspot_account_details)
        if (root.context.showWiFiAccountSettingsUrl()) {
            container_mobilehotspot_carrier.visibility = View.VISIBLE
            val carrierSettingUrlView = container_mobilehotspot_carrier.findViewById<View>(R.id.txt_subtitle) as TextView
            carrierSettingUrlView.setOnClickListener(this)
            val carrierUrl = root.context.getString(R.string.wifi_show_account_settings)
            // The URL is kept in the tag because this view and the additional-features link share
            // the id txt_subtitle. onClick can then open whichever URL the clicked view carries.
            carrierSettingUrlView.tag = carrierUrl
            carrierSettingUrlView.setText(R.string.wifi_show_account_settings)
            val container_mobilehotspot_carrier_title = container_mobilehotspot_carrier.findViewById<View>(R.id.txt_title) as TextView
            container_mobilehotspot_carrier_title.setText(R.string.settings_wifi_hotspot_carrier_site)
        } else {
            container_mobilehotspot_carrier.visibility = View.GONE
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The switch must have been laid out first. Checked changes applied before the first
        // layout pass then neither reach the listener nor toggle the password.
        if (ViewCompat.isLaidOut(buttonView)) {
            // Both switches share the same id; the tag tells them apart
            if (buttonView.id == R.id.switch_value) {
                val tag = buttonView.tag
                if (tag == TAG_MASTER_SWITCH) {
                    listener.onMasterSwitchChanged(mojio, isChecked)
                } else if (tag == TAG_PASSWORD_SWITCH) {
                    // The new state is chosen by flipping the current inputType, not from
                    // isChecked. Any inputType other than the hidden one is switched to hidden.
                    if (password_text.inputType == INPUT_TYPE_PASSWORD) {
                        password_text.inputType = INPUT_TYPE_PASSWORD_EMPTY
                    } else {
                        password_text.inputType = INPUT_TYPE_PASSWORD
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the view id. The two txt_subtitle links differ only by the URL in their tag.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.container_ssid -> listener.onSSIDClicked(mojio)
            R.id.container_password -> listener.onPasswordClicked(mojio)
            // The cast needs every clickable txt_subtitle view to hold a String tag. Both links
            // set one in the same block that registers the click listener.
            R.id.txt_subtitle -> UrlUtils.launch(v.context, v.tag as String)
            R.id.txt_data_usage -> listener.onDataUsageClicked()
        }
    }

    /**
     * Can be called again for updated vehicle data. Each call recomputes enabled state, texts and
     * the additional-features section.
     */
    fun setMojio(mojio: Mojio) {
        this.mojio = mojio
        val enabled = MojioUtils.isWifiEnabled(mojio)
        // The master switch is updated first, without notifying the listener. The dependent rows
        // are then enabled or disabled to match.
        setMasterSwitch(enabled)

        ssid_text.isEnabled = enabled
        password_title.isEnabled = enabled
        password_show_container!!.isEnabled = enabled
        ssid_container!!.isEnabled = enabled
        ssid_title.isEnabled = enabled
        password_container!!.isEnabled = enabled
        password_change_text.isEnabled = enabled

        val radio = mojio.wifiRadio

        // With no radio, the SSID, password, info and description texts keep whatever they showed
        // before.
        if (radio != null) {

            ssid_text.text = radio.ssid ?: ""
            // The inputType follows the show-password switch, so a reload keeps the visibility the
            // user chose. Unchecked means hidden.
            password_text.inputType = if (!password_show_switch.isChecked) INPUT_TYPE_PASSWORD else INPUT_TYPE_PASSWORD_EMPTY
            password_text.text = radio.password ?: ""
            val ssid_info = content.findViewById<View>(R.id.txt_ssid_info) as TextView
            ssid_info.text = root.context.getString(R.string.settings_wifi_ssid_info, radio.ssid ?: "")

            val description = content.findViewById<View>(R.id.txt_description) as TextView
            description.text = root.context.getString(R.string.settings_wifi_info, root.context.getString(R.string.app_name), radio.ssid ?: "")
        }
        val featuresContainer = root.findViewById<View>(R.id.container_mobile_hotspot_additional_features)
        // The decision uses both the mojio and the brand manager from the FlavourManager in the
        // app's Koin default scope. The section can therefore differ per vehicle and per build
        // flavour.
        if (root.context.showWiFiAdditionalFeatures(mojio, root.context.app.getDefaultScope().get<FlavourManager>().mojioBrandManager)) {
            val featuresLinkView = featuresContainer.findViewById<View>(R.id.txt_subtitle) as TextView
            featuresLinkView.setOnClickListener(this)
            val additionalFeaturesUrl = root.context.getString(R.string.wifi_show_additional_features)
            featuresLinkView.tag = additionalFeaturesUrl
            featuresLinkView.setText(R.string.wifi_show_additional_features)

            featuresContainer.visibility = View.VISIBLE
            val featuresTitleView = featuresContainer.findViewById<View>(R.id.txt_title) as TextView
            featuresTitleView.setText(R.string.settings_wifi_hotspot_features)
            UrlUtils.checkUrlReachable(root.context.getString(R.string.wifi_show_additional_features), featuresLinkView)
        } else {
            featuresContainer.visibility = View.GONE
        }
    }

    /**
     * The listener is detached while isChecked is set programmatically, so syncing from data does
     * not call onMasterSwitchChanged. It is reattached afterwards.
     */
    private fun setMasterSwitch(enabled: Boolean) {
        master_switch.setOnCheckedChangeListener(null)
        master_switch.isChecked = enabled
        // Skips the toggle animation, so the switch shows the loaded state at once.
        master_switch.jumpDrawablesToCurrentState()
        val state = root.context.getString(if (enabled) R.string.on else R.string.off)
        master_switch_text.text = state
        // The on/off word is placed into the accessibility format string. The same description is
        // applied to both the label and the switch.
        val stateDescription = root.context.getString(R.string.accessibility_hotspot_state, state)
        master_switch_text.contentDescription = stateDescription
        master_switch.setOnCheckedChangeListener(this)
        master_switch.contentDescription = stateDescription
    }

    /**
     * Implemented by the host screen. The mojio passed in is the last one given to setMojio, or
     * null before the first call.
     */
    interface OnSettingsChangedListener {
        fun onPasswordClicked(mojio: Mojio?)
        fun onSSIDClicked(mojio: Mojio?)
        fun onMasterSwitchChanged(mojio: Mojio?, enabled: Boolean)
        fun onDataUsageClicked()
    }

    companion object {

        private const val TAG_MASTER_SWITCH = "master"
        private const val TAG_PASSWORD_SWITCH = "password"
        // Plain text input (password shown)
        private const val INPUT_TYPE_PASSWORD_EMPTY = 0x00000001
        // Text input with password variation (password hidden)
        private const val INPUT_TYPE_PASSWORD = 0x00000081
    }
}
