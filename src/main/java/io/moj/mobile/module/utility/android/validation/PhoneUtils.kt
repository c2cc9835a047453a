package io.moj.mobile.module.utility.android.validation

import android.content.Context
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonemetadata
import com.google.i18n.phonenumbers.Phonenumber
import io.moj.java.sdk.model.values.Country
import io.moj.mobile.module.utility.android.os.ResourceUtils
import java.lang.ref.SoftReference
import java.util.Locale

object PhoneUtils {

    private val friendlyNumberFormat: Phonemetadata.NumberFormat by lazy {
        buildFriendlyNumberFormat()
    }

    /**
     * Splits the national number into 3, 3 and the rest, so it needs at least seven digits. For
     * example, 4155552671 becomes 415-555-2671 through FRIENDLY_FORMAT.
     */
    private const val FRIENDLY_PATTERN = "(\\d{3})(\\d{3})(\\d+)"
    /**
     * Dots are kept along with digits.
     */
    private const val REGEX_NON_DIGITS = "[^\\d.]"
    private const val FRIENDLY_FORMAT = "$1-$2-$3"

    /**
     * Held softly, so the garbage collector may clear it under memory pressure, and getInstance
     * then fetches it again.
     */
    private var utilRef: SoftReference<PhoneNumberUtil>? = null

    /**
     * Synchronized so the read of utilRef and the store of a new reference happen as one step
     * across threads.
     */
    @Synchronized
    fun getInstance(): PhoneNumberUtil {
        val phoneNumberUtil: PhoneNumberUtil? = utilRef?.get()

        return if (phoneNumberUtil == null) {
            PhoneNumberUtil.getInstance().also {
                utilRef = SoftReference(it)
            }
        } else {
            phoneNumberUtil
        }
    }

    /**
     * Formats the given number in a friendly national format, prefixed with its country code.
     * The locale's country is used as a region hint.
     *
     * @param number string containing a phone number to be parsed
     * @return the friendly string representation
     * @throws NumberParseException in case of any formatting issue
     */
    @Throws(NumberParseException::class, IllegalStateException::class)
    fun formatFriendly(number: String, locale: Locale): String {
        val phoneInstance = getInstance()
        // toE164 always prefixes '+', so the parser reads the leading digits as the country code.
        // For example, "14155552671" becomes "+14155552671" with country code 1.
        val phonenumber = phoneInstance.parse(toE164(number), locale.country)
        return formatFriendly(phonenumber, withCountryCode = true)
    }

    /**
     * Formats the given number in a friendly national format, optionally prefixed with its country code.
     * The locale's country is used as a region hint.
     *
     * @param number string containing a phone number to be parsed
     * @return the friendly string representation
     * @throws NumberParseException in case of any formatting issue
     */
    @Throws(NumberParseException::class)
    fun formatFriendly(number: String, locale: Locale, isCountryCode: Boolean): String {
        val phoneInstance = getInstance()
        val phonenumber = phoneInstance.parse(toE164(number), locale.country)
        return formatFriendly(phonenumber, withCountryCode = isCountryCode)
    }

    /**
     * Method that removes everything that isn't a digit or a dot, this function is used to have the phone
     * values accorading what comes from the server
     * @param number, is a string representing a phonenumber
     * @return a standard format according the server representation
     */
    fun formatServer(number: String): String {
        return number.replace(Regex(REGEX_NON_DIGITS), "")
    }


    @Throws(NumberParseException::class)
    fun formatFriendly(phoneNumber: Phonenumber.PhoneNumber, withCountryCode: Boolean): String {
        val phoneNumberUtilBase = getInstance()
        val formatedPhoneNumber = phoneNumberUtilBase.formatByPattern(
            phoneNumber,
            PhoneNumberUtil.PhoneNumberFormat.NATIONAL,
            listOf(friendlyNumberFormat)
        )
        // Example: country code 1 and 4155552671 give "+1 415-555-2671".
        return if (withCountryCode) "+${phoneNumber.countryCode} $formatedPhoneNumber" else formatedPhoneNumber
    }

    /**
     * Format E164 phone nuber for the user
     *
     * @param code code of the phone: (Ex. 1, 57, 51, etc..)
     * @return string with the format
     */
    fun formatCountryCode(code: Int): String {
        var countryCode = code.toString()
        if (countryCode.length >= 4) {
            // Codes of four or more digits are split after the first digit, so 1264 gives "+1
            // 264". Shorter codes stay whole, so 57 gives "+57".
            countryCode = countryCode.substring(0, 1).plus(" ").plus(countryCode.substring(1))
        }
        countryCode = StringBuilder(countryCode).insert(0, "+").toString()
        return countryCode
    }

    /**
     * Return a phone's country code
     *
     * @param phoneNumber a string of the phone
     * @return the country code, ex 33
     */
    @Throws(NumberParseException::class)
    fun getCountryCode(context: Context, phoneNumber: String?, defaultCountry: Country): Int {
        val phone = fromString(context, phoneNumber)
        // Fallback order is the parsed number, then the device locale's region, then
        // defaultCountry.code if that lookup finds no country code. A parse failure
        // throws NumberParseException instead of falling back.
        return phone?.countryCode ?: run {
            val locale = ResourceUtils.getLocale(context)
            try {
                getInstance().getCountryCodeForRegion(locale.country).takeIf { it != 0 } ?: defaultCountry.code
            } catch (e: IllegalArgumentException) {
                defaultCountry.code
            }
        }
    }

    /**
     * Return a phone number in server format, removing the country code
     *
     * @param fullNumber phone in a string format
     * @return string with the format
     */
    @Throws(NumberParseException::class)
    fun getPhoneNumber(context: Context, fullNumber: String?, defaultCountry: Country): String? {
        if (fullNumber == null) {
            return null
        }

        val code = getCountryCode(context, fullNumber, defaultCountry)
        var number = formatServer(fullNumber)
        // indexOf matches the code anywhere in the digits, not only at the start. For example,
        // "+57 300 1234567" becomes "573001234567" and then "3001234567". If the code is absent,
        // all the digits are returned.
        val posCode = number.indexOf(code.toString())

        if (posCode >= 0) {
            number = number.substring(posCode + code.toString().length)
        }
        return number
    }

    /**
     * @return new friendly number with the localized region format for numbers
     */
    private fun buildFriendlyNumberFormat() =
        Phonemetadata.NumberFormat.newBuilder().apply {
            // An empty leading-digits pattern puts no restriction on the first digits.
            addLeadingDigitsPattern("")
            setFormat(FRIENDLY_FORMAT)
            setPattern(FRIENDLY_PATTERN)
        }.build()

    private fun fromString(
        context: Context,
        phoneNumber: String?,
        instance: PhoneNumberUtil = getInstance()
    ): Phonenumber.PhoneNumber? {
        phoneNumber?.let {
            return instance.parse(toE164(it), ResourceUtils.getLocale(context).country)
        }
        return null
    }

    /**
     * Method created to standardize the response for the national numbers.
     * If the number doesn't contain a '+' it adds it for the client.
     * If the number is null it doesn't return it.
     *
     * @param phoneNumber the phone number to standardize
     * @return string of the phone number
     */
    private fun toE164(phoneNumber: String?): String? {
        phoneNumber?.let {
            // Empty input becomes "+".
            if (it.isNotEmpty() && it[0] == '+') {
                return it
            }
            return "+$it"
        }
        return null
    }

    fun getPhoneNumberCountryCode(context: Context): String {
        val telephonyManager =
            context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso.uppercase(Locale.getDefault())
    }

    /**
     * Check if the string of _phoneNumber_ parameter is a suitable phone.
     *
     * @param phoneNumber String to check.
     * @return bln value that indicate if the phone is valid or not.
     */
    fun isPhoneValid(context: Context, phoneNumber: String?): Boolean {
        try {
            val phoneInstance = getInstance()
            val phonenumber = fromString(context, phoneNumber, phoneInstance)
            // Null input gives false, and so does any number the parser rejects.
            return phonenumber != null && phoneInstance.isValidNumber(phonenumber)
        } catch (e: NumberParseException) {
            //Number is invalid
            return false
        }
    }
}
