package io.moj.mobile.android.motion.data.model

import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R

/**
 * The errors the identity server reports for sign-up, password reset and phone numbers, with the
 * message to show and the field it concerns.
 */
enum class AuthServerError(val code: String, @StringRes val res: Int, val category: Category) {
    INVALID_EMAIL("InvalidEmail", R.string.reg_error_invalid_credentials, Category.EMAIL),
    EMAIL_EXISTS("EmailTaken", R.string.reg_error_create_account_fail, Category.EMAIL),
    INVALID_PHONE_NUMBER("InvalidPhoneNumber", R.string.reg_error_invalid_credentials, Category.PHONE),
    PHONE_NUMBER_EXISTS("PhoneNumberTaken", R.string.reg_error_create_account_fail, Category.PHONE),
    INVALID_PASSWORD("InvalidPassword", R.string.reg_error_invalid_password_entered, Category.PASSWORD),
    PASSWORD_MISMATCH("PasswordMismatch", R.string.reg_error_invalid_password_entered, Category.PASSWORD),
    USER_NOT_FOUND("UserNotFound", R.string.reg_error_invalid_credentials, Category.EMAIL_OR_PHONE),
    INVALID_RESET_LINK("ExpiredToken", R.string.reset_password_expired_body, Category.OTHER);

    enum class Category {
        EMAIL,
        PHONE,
        PASSWORD,
        EMAIL_OR_PHONE,
        OTHER
    }

    companion object {
        /**
         * The error with [code], or null for a code the app does not know.
         */
        fun fromCode(code: String?): AuthServerError? = values().firstOrNull { it.code.equals(code, ignoreCase = true) }
    }
}
