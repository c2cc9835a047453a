/*
 * Fills a roadside service confirmation screen from an AllstateRequest and keeps the user's
 * contact fields on it up to date. Construction writes the car, service, description and location
 * text, and the tow destination block is shown only for tow requests. Taps on the contact and tow
 * containers go to the OnUserChangedListener with the current user or request. The listener's
 * owner then pushes values back through updateUserPersonalInfo and the on*Updated methods.
 * Completeness is judged by reading the bound text views back.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.confirm_service

import android.content.Context
import android.os.Bundle
import android.view.View
import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentRoadsideServiceRequestBinding
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.AllstateTowAddress
import io.moj.motion.base.core.model.enums.AllstateServiceType

class RoadsideServiceRequestPresenter(
    private val binding: FragmentRoadsideServiceRequestBinding,
    private val allstateRequest: AllstateRequest,
    arguments: Bundle?,
    private val personalListener: OnUserChangedListener
) : View.OnClickListener {
    private val context: Context
        get() = binding.root.context

    /**
     * Stays null until updateUserPersonalInfo runs, so any earlier tap passes null to the
     * listener.
     */
    private var user: User? = null

    init {
        // The tow layout is left out here and only gets this listener in setupTowLocationAddress,
        // for tow requests.
        binding.phoneContainer.setOnClickListener(this)
        binding.nameContainer.setOnClickListener(this)
        binding.emailContainer.setOnClickListener(this)

        val carName = buildCarName(allstateRequest)
        binding.carValue.text = carName
        // The label and value are joined so a screen reader speaks both, for example the label
        // followed by "Honda Civic (2015)".
        binding.containerCar.contentDescription = context.getString(R.string.service_request_car) + " $carName"

        val serviceName = context.getString(allstateRequest.serviceType.displayedNameResId)
        binding.serviceValue.text = serviceName
        binding.containerServiceRequested.contentDescription = context.getString(R.string.service_request_service_requested) + " $serviceName"

        binding.requestDescription.text = context.getString(getRequestDescription(allstateRequest))
        binding.location.text = context.getString(getLocationHeader(allstateRequest))

        // The arguments or the address may be absent; a null address shows the tow block with no
        // name or address.
        val allstateTowAddress = arguments?.getParcelable<AllstateTowAddress>(BaseConfirmServiceFragment.ARG_ALLSTATE_TOW_ADDRESS)
        setupTowLocationAddress(allstateTowAddress)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nameContainer -> personalListener.onNameClicked(user)
            R.id.emailContainer -> personalListener.onEmailClicked(user)
            R.id.phoneContainer -> personalListener.onPhoneClicked(user)
            R.id.towDestinationLayout -> personalListener.onTowDestinationClicked(allstateRequest)
        }
    }

    /**
     * For non-tow services this does nothing and leaves the layout's visibility as set in XML.
     * Each call sets only the non-null parts, so a later call with a null name keeps the name
     * already shown.
     */
    fun setupTowLocationAddress(allstateTowAddress: AllstateTowAddress?) {

        // show tow destination layout for tow service
        if (allstateRequest.serviceType == AllstateServiceType.TOW) {
            binding.towDestinationLayout.apply {
                visibility = View.VISIBLE
                setOnClickListener(this@RoadsideServiceRequestPresenter)

                allstateTowAddress?.towName?.let {
                    binding.towDestinationName.text = it
                    binding.towDestinationName.visibility = View.VISIBLE
                }

                allstateTowAddress?.towAddress?.let {
                    binding.towDestinationAddress.text = it
                    binding.towDestinationAddress.visibility = View.VISIBLE
                }

                // content description
                contentDescription = "${context.getString(R.string.service_request_tow_destination_title)} ${allstateTowAddress?.towName ?: ""} ${allstateTowAddress?.towAddress ?: ""}"
            }
        }
    }

    fun updateUserPersonalInfo(user: User) {
        this.user = user
        onNameUpdated(UserUtils.getName(user))
        // A missing default email becomes "", which turns the email title vermillion. The phone is
        // not set here and must arrive through onPhoneUpdated.
        onEmailUpdated(UserUtils.getDefaultEmail(user) ?: "")
    }

    private fun buildCarName(request: AllstateRequest): String {
        // make and model are both required
        if (request.make == null || request.model == null) {
            // Without both make and model, the car text is empty even when a year is known.
            return ""
        }

        // make "Honda", model "Civic", year 2015 gives "Honda Civic (2015)". A null or
        // non-positive year gives "Honda Civic " with a trailing space.
        val builder = StringBuilder(request.make!!)
        builder.append(" ").append(request.model).append(" ")

        request.year?.let { year ->
            if (year > 0) {
                builder.append("(").append(year).append(")")
            }
        }

        return builder.toString()
    }

    interface OnUserChangedListener {
        fun onNameClicked(user: User?)
        fun onEmailClicked(user: User?)
        fun onPhoneClicked(user: User?)
        fun onTowDestinationClicked(request: AllstateRequest)
    }

    fun onEmailUpdated(email: String) {
        binding.emailTitle.setTextColor(getValidationColor(email))
        binding.email.text = email
        binding.emailContainer.contentDescription = context.getString(R.string.service_request_email) + " $email"
    }

    fun onPhoneUpdated(phone: String) {
        binding.phoneTitle.setTextColor(getValidationColor(phone))
        // The view holds the friendly format, so getPhone returns that text rather than the raw
        // input.
        val formattedPhone = PhoneUtils.formatFriendly(phone, ResourceUtils.getLocale(binding.root.context), true)
        binding.phone.text = formattedPhone
        binding.phoneContainer.contentDescription = context.getString(R.string.service_request_mobile) + " $formattedPhone"
    }

    fun onNameUpdated(name: String) {
        binding.nameTitle.setTextColor(getValidationColor(name))
        binding.name.text = name
        binding.nameContainer.contentDescription = context.getString(R.string.service_request_name) + " $name"
    }

    fun getEmail(): String {
        return binding.email.text.toString()
    }

    fun getPhone(): String {
        return binding.phone.text.toString()
    }

    fun getName(): String {
        return binding.name.text.toString()
    }

    fun isPersonalInfoFulfilled(): Boolean {
        // Reads the displayed text, so a field never filled by an update call keeps whatever text
        // the layout gave it.
        return getEmail().isNotEmpty() && getName().isNotEmpty() && getPhone().isNotEmpty()
    }

    /**
     * An empty value picks vermillion and any other value picks greyish brown, resolved against
     * the view's context.
     */
    private fun getValidationColor(value: String): Int {
        return context.resolveColorRes(
            if (value.isEmpty()) R.color.vermillion else R.color.greyish_brown
        )
    }
}
