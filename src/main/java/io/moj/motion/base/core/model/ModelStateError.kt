package io.moj.motion.base.core.model

import androidx.annotation.StringRes
import io.moj.motion.base.R

/**
 * Server validation errors the app explains in its own words. [key] is the text the server puts in
 * an error message or a model-state entry.
 */
enum class ModelStateError(val key: String, @StringRes val resId: Int) {
    INVALID_CREDENTIALS("user name or password", R.string.reg_error_invalid_credentials),
    INVALID_CODE("Invalid code", R.string.sms_verification_error_invalid_code),
    INVALID_JURISDICTION("jurisdiction", R.string.sos_error_invalid_jurisdiction),
    EXACT_LENGTH("exactly", R.string.car_profile_vin_error_length),
    GENERAL_NETWORK_ERROR("", R.string.error_network);

    companion object {
        /**
         * The first error whose key the message contains, ignoring case; null for none.
         */
        fun fromError(message: String?): ModelStateError? =
            if (message.isNullOrEmpty()) null
            else values().firstOrNull { it.key.isNotEmpty() && message.contains(it.key, ignoreCase = true) }

        /**
         * Looks through every message of every field.
         */
        fun fromModelState(modelState: Map<String, List<String>>?): ModelStateError? =
            modelState?.values?.flatten()?.firstNotNullOfOrNull { fromError(it) }
    }
}
