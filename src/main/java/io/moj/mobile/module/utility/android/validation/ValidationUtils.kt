/*
 * Validates sign-up and sign-in text and returns either null for valid input or a localized error
 * string from the module's resources. Phone checks run in stages: a null check, then length limits
 * on the server-formatted number, then a pattern match on the raw input. The full variant adds a
 * PhoneUtils check after those stages. Sign-in input may be a user name, an email, or two such
 * tokens joined by one space.
 */
package io.moj.mobile.module.utility.android.validation

import android.content.Context
import android.util.Patterns
import io.moj.mobile.module.utility.android.R
import java.util.regex.Pattern

object ValidationUtils {

	/**
	 * Lowercase letters, digits, underscore and hyphen, 3 to 15 characters; uppercase input fails.
	 */
	private val USER_NAME = Pattern.compile("[a-z0-9_-]{3,15}")
	private val EMAIL = Patterns.EMAIL_ADDRESS
	private val PHONE_NUMBER = Patterns.PHONE
	/**
	 * Each Pattern turns back into its source regex when concatenated, so this matches exactly two
	 * user-name, email or phone tokens separated by a single space.
	 */
	private val USER_LOOKUP = Pattern.compile("^((" + USER_NAME + ")|(" + EMAIL + ")|(" + PHONE_NUMBER + ")) ((" + USER_NAME + ")|(" + EMAIL + ")|(" + PHONE_NUMBER + "))$")

	fun validatePhoneNumber(context: Context, phoneNumber: CharSequence?): String? {
		if (phoneNumber == null) {
			return context.getString(R.string.sign_up_error_invalid_phone)
		}
		val formattedPhone = PhoneUtils.formatServer(phoneNumber.toString())
		// Lengths are measured on the formatted number but the pattern below runs on the raw
		// input; 7 to 15 formatted characters pass this stage.
		return if (formattedPhone.length < 7) {
			context.getString(R.string.sign_up_error_short_phone)
		} else if (formattedPhone.length > 15) {
			context.getString(R.string.sign_up_error_long_phone)
		} else if (!Patterns.PHONE.matcher(phoneNumber).matches() || phoneNumber.isEmpty()) {
			context.getString(R.string.sign_up_error_invalid_phone)
		} else null
	}

	/**
	 * PhoneUtils.isPhoneValid runs only when the basic checks return null, so phoneNumber is
	 * non-null by then.
	 */
	fun validatePhoneNumberFully(context: Context, phoneNumber: CharSequence?): String? =
			validatePhoneNumber(context, phoneNumber)
					?: if (!PhoneUtils.isPhoneValid(context, phoneNumber.toString())) {
						context.getString(R.string.sign_up_error_invalid_phone)
					} else {
						null
					}


	fun isEmailValid(email: CharSequence?): Boolean = !(email == null || email.isEmpty()) && Patterns.EMAIL_ADDRESS.matcher(email).matches()

	fun validateEmail(context: Context, email: CharSequence): String? = if (!isEmailValid(email)) {
		context.getString(R.string.sign_up_error_invalid_email)
	} else {
		null
	}

	fun isSignInInputValid(value: CharSequence?): Boolean = !(value == null || value.isEmpty())
			&& (EMAIL.matcher(value).matches()
			|| USER_NAME.matcher(value).matches()
			|| USER_LOOKUP.matcher(value).matches())

	fun validateSignInInput(context: Context, value: CharSequence): String? {
		return if (!isSignInInputValid(value)) {
			// A bad user name also gets the invalid-email message.
			context.getString(R.string.sign_up_error_invalid_email)
		} else null
	}

	/**
	 * Accepts 6 to 32 characters inclusive; content is not checked.
	 */
	fun validatePassword(context: Context, password: CharSequence): String? = if (password.isEmpty()
			|| password.length < 6
			|| password.length > 32) {
		context.getString(R.string.sign_up_error_invalid_password)
	} else null
}
