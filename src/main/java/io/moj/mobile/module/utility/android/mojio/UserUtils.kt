package io.moj.mobile.module.utility.android.mojio

import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.values.Email
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import java.util.Locale

object UserUtils {

    /**
     * The first email address of the user, or null when there is none.
     */
    fun getDefaultEmail(user: User?): String? =
        user?.emails?.firstOrNull { !it.address.isNullOrBlank() }?.address

    /**
     * First and last name joined by a space; the user name when both are blank.
     */
    fun getName(user: User?): String {
        val name = listOfNotNull(user?.firstName, user?.lastName).filter { it.isNotBlank() }.joinToString(" ")
        return name.ifBlank { user?.userName.orEmpty() }
    }

    fun getAnyPhoneNumber(user: User?): String? =
        user?.phoneNumbers?.firstOrNull { !it.phoneNumber.isNullOrBlank() }?.phoneNumber

    fun getFirstVerifiedPhoneNumber(user: User?): String? =
        user?.phoneNumbers?.firstOrNull { it.verified == true && !it.phoneNumber.isNullOrBlank() }?.phoneNumber

    fun getLastUnverifiedPhoneNumber(user: User?): String? =
        user?.phoneNumbers?.lastOrNull { it.verified != true && !it.phoneNumber.isNullOrBlank() }?.phoneNumber

    /**
     * Numbers are compared on their digits only, so formatting differences do not matter.
     */
    fun isPhoneNumberVerified(user: User?, phone: String): Boolean {
        val digits = PhoneUtils.formatServer(phone)
        return user?.phoneNumbers?.any {
            it.verified == true && it.phoneNumber != null && PhoneUtils.formatServer(it.phoneNumber) == digits
        } == true
    }

    /**
     * The verified number if there is one, otherwise any number, formatted for display in locale.
     * An unparsable number is returned as stored.
     */
    fun getPhoneNumber(user: User?, locale: Locale): String? {
        val number = getFirstVerifiedPhoneNumber(user) ?: getAnyPhoneNumber(user) ?: return null
        return try {
            PhoneUtils.formatFriendly(number, locale)
        } catch (e: Exception) {
            number
        }
    }

    /**
     * Adds email as the user's address only when the user has none and email is not blank.
     */
    fun setMailIfEmpty(user: User, email: String?) {
        if (getDefaultEmail(user) == null && !email.isNullOrBlank()) {
            user.emails = listOf(Email().apply { address = email })
        }
    }
}
