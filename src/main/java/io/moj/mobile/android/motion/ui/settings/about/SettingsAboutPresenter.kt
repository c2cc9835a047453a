package io.moj.mobile.android.motion.ui.settings.about

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.os.DeviceUtils
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.EnvironmentUtils

/**
 * Initializes the UI of the About settings screen and handles click events.
 */
class SettingsAboutPresenter(root: View) : View.OnClickListener {

    /**
     * Stays null until setOnClickListener is called. While it is null, onClick ignores every
     * click, and a later call replaces the earlier listener.
     */
    private var listener: OnClickListener? = null

    /**
     * This view and the next two are looked up once here and only have their visibility set in
     * init, from brand resources.
     */
    private val mojioCopyright: TextView = root.findViewById(R.id.mojio_copyright)
    private val additionalInfo: TextView = root.findViewById(R.id.additional_info)
    private val ivBranding: ImageView = root.findViewById(R.id.iv_branding)

    init {
        // In the version row, the subtitle adds the environment prefix after a space only when
        // envPrefix returns non-null. App version V with prefix P gives "V P", and with no prefix
        // it is just "V".
        val context = root.context
        val resources = root.context.resources

        // Version
        initSetting(
            enabled = true,
            container = root.findViewById(R.id.container_version),
            titleResId = R.string.settings_about_version,
            subTitleText = "${DeviceUtils.getAppVersion(root.context)}${envPrefix(root)?.let { " $it" } ?: ""}"
        )

        // Legal group
        (root.findViewById<View>(R.id.container_header_legal)
            .findViewById<TextView>(R.id.txt_title)).setText(R.string.settings_about_header_legal)

        initSetting(
            enabled = resources.getBoolean(R.bool.about_show_terms),
            container = root.findViewById(R.id.container_tos),
            titleResId = R.string.settings_about_terms_and_conditions
        )
        initSetting(
            enabled = resources.getBoolean(R.bool.about_show_privacy),
            container = root.findViewById(R.id.container_privacy),
            titleResId = R.string.settings_about_privacy
        )
        initSetting(
            enabled = resources.getBoolean(R.bool.about_show_marketing),
            container = root.findViewById(R.id.container_marketing),
            titleResId = R.string.tos_marketing_opt_in
        )
        initSetting(
            enabled = resources.getBoolean(R.bool.about_show_about_mojio),
            container = root.findViewById(R.id.container_site),
            titleResId = R.string.settings_about_site
        )
        // Unlike the flag-driven rows, this row is enabled by a non-empty URL string resource.
        initSetting(
            enabled = resources.getString(R.string.about_dns_url).isNotEmpty(),
            container = root.findViewById(R.id.container_dns),
            titleResId = R.string.settings_about_dns
        )
        // A non-empty value in either the CCPA URL or the privacy center URL enables this single
        // shared row.
        initSetting(
            enabled = resources.getString(R.string.about_ccpa_url).isNotEmpty() ||
                    resources.getString(R.string.about_privacy_center_url).isNotEmpty(),
            container = root.findViewById(R.id.container_privacy_center),
            titleResId = R.string.settings_about_privacy_center
        )
        initSetting(
            enabled = resources.getBoolean(R.bool.about_show_license),
            container = root.findViewById(R.id.container_license),
            titleResId = R.string.settings_about_license
        )
        initSetting(
            enabled = resources.getBoolean(R.bool.about_show_info_and_faq),
            container = root.findViewById(R.id.container_info_and_faq),
            titleResId = R.string.settings_about_info_and_faq
        )

        // Google Maps copyright
        initSetting(
            enabled = resources.getBoolean(R.bool.about_show_google_map_copyright),
            container = root.findViewById(R.id.container_google_map_copyright),
            titleResId = R.string.settings_about_google_map_copyright
        )

        // Imprint (only setting that has no container or onClickListener)
        val imprint = (root.findViewById<TextView>(R.id.txt_imprint))
        // The imprint is shown only when its text resource is non-empty. Its view has no container
        // or click handler.
        root.context.getString(R.string.about_info).let {
            if (!TextUtils.isEmpty(it)) {
                imprint.text = it
                imprint.visibility = View.VISIBLE
            } else {
                imprint.visibility = View.GONE
            }
        }

        // Rescinding consent
        val rescindingConsentEnabled = resources.getBoolean(R.bool.about_show_rescinding_consent)
        // This is the only row that passes textColor, which is resolved from a theme attribute, so
        // its title color follows the current theme.
        initSetting(
            enabled = rescindingConsentEnabled,
            container = root.findViewById(R.id.container_rescinding_content),
            titleResId = R.string.nav_rescinding_consent,
            textColor = root.context.resolveColorAttr(R.attr.textRescindingConsentColor)
        )

        // Licenses list
        val isVehicleImageEnabled = resources.getBoolean(R.bool.vehicle_image_enabled)
        val vehicleLicenseText =
            resources.getString(R.string.about_show_vehicle_image_license)
        // Both conditions must hold. Because isNotBlank is used, whitespace-only license text
        // hides the row, whereas the empty checks elsewhere would treat it as present.
        val isLicenseListEnabled = isVehicleImageEnabled && vehicleLicenseText.isNotBlank()

        initSetting(
            enabled = isLicenseListEnabled,
            container = root.findViewById(R.id.container_licenses_list),
            titleResId = R.string.settings_about_licenses_list
        )

        // MOJIO copyright
        mojioCopyright.visibility = if (context.getBoolean(R.bool.about_show_brand_copyright)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Additional info
        additionalInfo.visibility = if (context.getString(R.string.about_show_additional_info)
                .isNotEmpty()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        //Branding Image
        ivBranding.visibility = if (context.getBoolean(R.bool.about_show_branding_image)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Only containers of enabled rows were registered with this handler in initSetting, so hidden
     * rows never reach this method. Ids not listed below are ignored.
     */
    override fun onClick(v: View) {
        listener?.run {
            when (v.id) {
                R.id.container_tos -> onTermsOfServiceClicked()
                R.id.container_privacy -> onPrivacyPolicyClicked()
                R.id.container_marketing -> onMarketingClicked()
                R.id.container_site -> onSiteClicked()
                R.id.container_dns -> onDNSClicked()
                R.id.container_privacy_center -> onPrivacyCenterClicked()
                R.id.container_license -> onLicenseClicked()
                R.id.container_google_map_copyright -> onGoogleMapCopyrightClicked()
                R.id.container_rescinding_content -> onRescindingContentClicked()
                R.id.container_info_and_faq -> onInfoFaqClicked()
                R.id.container_licenses_list -> onLicensesListClicked()
                else -> {
                    // ignore
                }
            }
        }
    }

    /**
     * A single listener is kept, and each call overwrites the previous one.
     */
    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    /**
     * Callbacks for the rows that can be clicked, invoked from onClick by container id.
     */
    interface OnClickListener {
        fun onTermsOfServiceClicked()
        fun onPrivacyPolicyClicked()
        fun onMarketingClicked()
        fun onBusinessCustomersClicked()
        fun onSiteClicked()
        fun onDNSClicked()
        fun onPrivacyCenterClicked()
        fun onLicenseClicked()
        fun onGoogleMapCopyrightClicked()
        fun onRescindingContentClicked()
        fun onInfoFaqClicked()
        fun onLicensesListClicked()
    }

    /**
     * Resolves the title string through the container's context and delegates to the String
     * overload.
     */
    private fun initSetting(
        enabled: Boolean,
        container: View,
        titleResId: Int,
        subTitleText: String? = null,
        @ColorInt textColor: Int? = null
    ) = initSetting(
        enabled,
        container,
        container.context.getString(titleResId),
        subTitleText,
        textColor
    )

    private fun initSetting(
        enabled: Boolean,
        container: View,
        title: String,
        subTitleText: String? = null,
        @ColorInt textColor: Int? = null
    ) {
        // A disabled row is only set to GONE. Its title, subtitle and click handler are left
        // untouched.
        if (enabled) {
            container.visibility = View.VISIBLE
            (container.findViewById<View>(R.id.txt_title) as TextView).apply {
                text = title
                textColor?.let { setTextColor(it) }
            }
            // Registering the presenter itself makes every enabled row funnel into onClick, which
            // then decides the callback by the container's id.
            container.setOnClickListener(this)

            // The subtitle view is changed only when text is given. With null, its visibility
            // stays as the layout defines it.
            subTitleText?.let {
                (container.findViewById<View>(R.id.txt_subtitle) as TextView).apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }
        } else {
            container.visibility = View.GONE
        }
    }

    /**
     * Reads the stored ENVIRONMENT preference, maps it to an environment, and returns that
     * environment's prefix. If any step yields null, the result is null and the version subtitle
     * shows the bare version.
     */
    private fun envPrefix(root: View): String? =
        EnvironmentUtils.fromKey(
            root.context,
            Preference.ENVIRONMENT.getValue(root.context)
        )?.mojioEnvironment?.prefix
}
