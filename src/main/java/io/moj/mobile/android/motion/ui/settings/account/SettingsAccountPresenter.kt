/*
 * Binds the account settings screen. The constructor finds each setting row under root, fills it
 * through initSetting with a label, icon and accent colour, and shows or hides the optional rows
 * based on resource booleans, context extension checks and the flavour manager. The presenter
 * registers itself as the click listener on the rows it enables and forwards each click by view id
 * to an OnSettingsChangedListener, passing the cached user where the callback takes one. setUser,
 * updatePhoneNumber, setMeasurementUnit and onAssetDeviceMapLoaded later refresh individual row
 * texts without changing which rows are visible.
 */
package io.moj.mobile.android.motion.ui.settings.account

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.i18n.phonenumbers.NumberParseException

import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.settings.SettingsViewUtils.initSetting
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils.formatFriendly
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.isMenuDevicesEnabled
import io.moj.motion.base.helper.timelineHasExport
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.MeasurementUnit

/**
 * menu is only compared with 1 and 2. Either value makes the last argument that initSetting
 * receives for the devices row true.
 */
class SettingsAccountPresenter(private val root: View, val menu: Int, flavourManager: FlavourManager) : View.OnClickListener {
    private val nameTextView: TextView
    private val emailTextView: TextView
    private val phoneTextView: TextView
    private val devicesContainer: View
    private var listener: OnSettingsChangedListener? = null
    private val unitTextView: TextView
    /**
     * Holds the last non-null user given to setUser and is passed to listener callbacks as is, so
     * those callbacks get null until setUser has received a user.
     */
    private var user: User? = null

    /**
     * Read from root on each access instead of being stored, so it always matches the view's
     * current context.
     */
    private val context: Context
        get() = root.context

    fun setMeasurementUnit(unit: MeasurementUnit) {
        unitTextView.setText(unit.resId)
    }

    override fun onClick(v: View) {
        // Copied to a local so the null check holds for the whole when block. Clicks that arrive
        // before setOnSettingsChangedListener, or that come from an unlisted id, do nothing.
        val listener = listener
        if (listener != null) {
            when (v.id) {
                R.id.container_name -> listener.onNameClicked(user)
                R.id.container_phone -> listener.onPhoneClicked(user)
                R.id.container_email -> listener.onEmailClicked(user)
                R.id.container_unit -> listener.onMetricsClicked()
                R.id.container_logout -> listener.onLogout(user)
                R.id.container_trip_export -> listener.onExportTripsClicked(user)
                R.id.container_devices -> listener.onDevicesClicked()
                R.id.container_contacts -> listener.onEmergencyContactsClicked()
                R.id.container_delete_account -> listener.onDeleteAccountClicked()
                R.id.container_payment -> listener.onPaymentClicked()
                else -> {
                }
            }
        }
    }

    /**
     * A null user is ignored, so the previous user and texts stay. The first verified number is
     * preferred. Any phone number is used only when there is no verified number, or when
     * formatting the verified one returns null without throwing.
     */
    fun setUser(user: User?) {
        if (user != null) {
            this.user = user
            nameTextView.text = UserUtils.getName(user)
            emailTextView.text = UserUtils.getDefaultEmail(user)
            val locale = ResourceUtils.getLocale(context)
            val phoneNumber = UserUtils.getFirstVerifiedPhoneNumber(user)
            var phoneNumberFriendly: String? = null
            if (phoneNumber != null) {
                try {
                    phoneNumberFriendly = formatFriendly(phoneNumber, locale)
                } catch (e: NumberParseException) {
                    Log.e(TAG, "Error formatting user phone number '$phoneNumber'", e)
                    // An empty string here, unlike null, stops the fallback below from running.
                    // For example, an unparseable verified number leaves the phone row blank even
                    // if another number exists.
                    phoneNumberFriendly = ""
                }
                // This is null only when formatFriendly returned null for the verified number
                // without throwing.
                if (phoneNumberFriendly == null) {
                    val anyPhone = UserUtils.getAnyPhoneNumber(user)
                    if (anyPhone != null) {
                        try {
                            phoneNumberFriendly = formatFriendly(anyPhone, locale)
                        } catch (e: NumberParseException) {
                            Log.e(TAG, "Error formatting user phone number '$anyPhone'", e)
                        }
                    }
                }
                // A null value here clears any text shown before.
                phoneTextView.text = phoneNumberFriendly
            } else {
                // If there is no number at all, or it fails to parse, phoneNumberFriendly stays
                // null and the row is cleared.
                val anyPhone = UserUtils.getAnyPhoneNumber(user)
                if (anyPhone != null) {
                    try {
                        phoneNumberFriendly = formatFriendly(anyPhone, locale)
                    } catch (e: NumberParseException) {
                        Log.e(TAG, "Error formatting user phone number '$anyPhone'", e)
                    }
                }
                phoneTextView.text = phoneNumberFriendly
            }
        }
    }

    fun setOnSettingsChangedListener(listener: OnSettingsChangedListener) {
        this.listener = listener
    }

    /**
     * This only updates the displayed text. The cached user is not changed, and on a parse failure
     * the old text stays.
     */
    fun updatePhoneNumber(phoneNumber: String) {
        val locale = ResourceUtils.getLocale(context)
        try {
            phoneTextView.text = formatFriendly(phoneNumber, locale)
        } catch (e: NumberParseException) {
            Log.e(TAG, "Error formatting user phone number '$phoneNumber'", e)
        }
    }

    fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?) {
        // This is null when the map or its device list is null, so an unknown count is treated
        // like a non-empty one.
        val numDevices = assetDeviceMap?.devices?.size
        // The flag is true only for menu 1 or 2 with a device count that is unknown or non-zero.
        // For example, menu 2 with 0 devices gives false, and menu 1 with a null map gives true.
        // Visibility and the click listener are not touched, so a row hidden in init stays hidden.
        initSetting(devicesContainer, context.getString(R.string.nav_devices), 0, 0, ((menu == 2 || menu == 1) && (numDevices == null || numDevices != 0)))
    }

    interface OnSettingsChangedListener {
        fun onLogout(user: User?)
        fun onNameClicked(user: User?)
        fun onPhoneClicked(user: User?)
        fun onPaymentClicked()
        fun onEmailClicked(user: User?)
        fun onMetricsClicked()
        fun onExportTripsClicked(user: User?)
        fun onDeleteAccountClicked()
        fun onDevicesClicked()
        fun onEmergencyContactsClicked()
    }

    companion object {
        private const val TAG = "SettingsAccountPresenter"
    }

    init {
        val ctx = root.context
        val accentColour = ctx.resolveColorAttr(R.attr.accentOneColor)
        val profileContainer = root.findViewById<View>(R.id.container_profile_header)
        val nameContainer = root.findViewById<View>(R.id.container_name)
        val emailContainer = root.findViewById<View>(R.id.container_email)
        val phoneContainer = root.findViewById<View>(R.id.container_phone)
        val contactsContainer = root.findViewById<View>(R.id.container_contacts)
        root.findViewById<View>(R.id.account_sections_divider)

        // These initSetting calls return the value TextView of each row, which later setters write
        // into.
        nameTextView = initSetting(nameContainer, R.string.settings_account_name, R.string.settings_account_name_empty, R.drawable.ic_person_black_24dp, accentColour)
        emailTextView = initSetting(emailContainer, R.string.settings_account_email, 0, R.drawable.ic_email_black_24dp, accentColour)
        phoneTextView = initSetting(phoneContainer, R.string.settings_account_phone, 0, R.drawable.ic_phone_black_24dp, accentColour)

        (profileContainer.findViewById(R.id.txt_title) as TextView).setText(R.string.settings_account_header_profile)
        nameContainer.setOnClickListener(this)
        nameTextView.setHint(R.string.settings_account_name_empty)
        nameTextView.visibility = View.VISIBLE
        emailContainer.setOnClickListener(this)
        emailTextView.visibility = View.VISIBLE
        phoneContainer.setOnClickListener(this)
        phoneTextView.visibility = View.VISIBLE

        val resources = ctx.resources
        // The SOS contacts row appears and becomes clickable only when the account_sos_enabled
        // resource is true. Otherwise it is removed from layout with GONE.
        if (resources != null && resources.getBoolean(R.bool.account_sos_enabled)) {
            initSetting(contactsContainer, context.getString(R.string.settings_sos_title), R.drawable.ic_sos_black_24dp, accentColour)
            contactsContainer.visibility = View.VISIBLE
            contactsContainer.setOnClickListener(this)
        } else {
            contactsContainer.visibility = View.GONE
        }

        devicesContainer = root.findViewById(R.id.container_devices)
        // The devices row is shown here only when isMenuDevicesEnabled is false. Its initial flag
        // uses menu alone, because the device count is not known until onAssetDeviceMapLoaded.
        if (!context.isMenuDevicesEnabled()) {
            initSetting(devicesContainer, context.getString(R.string.nav_devices), 0, 0, (menu == 2 || menu == 1))
            devicesContainer.visibility = View.VISIBLE
            devicesContainer.setOnClickListener(this)
        } else {
            devicesContainer.visibility = View.GONE
        }

        val unitContainer = root.findViewById<View>(R.id.container_unit)
        unitContainer.visibility = View.VISIBLE
        unitContainer.setOnClickListener(this)
        val measurementUnitKey = Preference.MEASUREMENT_UNIT.getValue(context)
        // An unrecognised preference key yields null, and 0 is then passed as the value resource.
        val measurementUnit = MeasurementUnit.fromKey(measurementUnitKey)
        unitTextView = initSetting(unitContainer, R.string.settings_general_unit, measurementUnit?.resId
                ?: 0, R.drawable.ic_assessment_black_24dp, accentColour)
        unitTextView.visibility = View.VISIBLE

        val paymentContainer = root.findViewById<View>(R.id.container_payment)
        // When payment methods are supported, the row keeps the visibility set in its layout. Only
        // the unsupported case sets visibility explicitly.
        if (flavourManager.supportPaymentMethods()) {
            paymentContainer.setOnClickListener(this)
            initSetting(paymentContainer, R.string.settings_account_payment, R.drawable.ic_credit_card_icon_24, accentColour)
        } else {
            paymentContainer.visibility = View.GONE
        }

        val tripExportContainer = root.findViewById<View>(R.id.container_trip_export)
        // The export row is offered here only when timelineHasExport is false.
        if (!context.timelineHasExport()) {
            tripExportContainer.visibility = View.VISIBLE
            tripExportContainer.setOnClickListener(this)
            initSetting(tripExportContainer, R.string.settings_account_export_trip, R.drawable.ic_file_upload_black_24px, accentColour)
        } else {
            tripExportContainer.visibility = View.GONE
        }

        (root.findViewById<View>(R.id.container_interface_header).findViewById(R.id.txt_title) as TextView).setText(R.string.settings_account_header_interface)

        val logoutContainer = root.findViewById<View>(R.id.container_logout)
        // The logout row is always clickable, with no flag deciding whether it appears.
        logoutContainer.setOnClickListener(this)
        initSetting(logoutContainer, R.string.settings_account_logout, R.drawable.ic_person_outline_black_24px, accentColour)

        val deleteAccountCont = root.findViewById<View>(R.id.container_delete_account)
        val deleteAccountResource = context.resources
        if (deleteAccountResource != null && deleteAccountResource.getBoolean(R.bool.account_delete_enabled)) {
            // The label is formatted with the app name, and the icon is tinted red instead of the
            // accent colour used by the other rows.
            initSetting(deleteAccountCont, context.getString(R.string.settings_account_delete_account, context.getString(R.string.app_name)), R.drawable.ic_delete_forever_black_24dp, ContextCompat.getColor(context, R.color.red))
            deleteAccountCont.visibility = View.VISIBLE
            deleteAccountCont.setOnClickListener(this)
        } else {
            deleteAccountCont.visibility = View.GONE
        }
    }
}
