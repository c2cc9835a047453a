package io.moj.mobile.module.utility.android.validation

import java.text.ParseException

object BarcodeUtils {

    private const val VIN_LENGTH = 17
    const val IMEI_LENGTH = 15
    /**
     * Uppercase letters and digits only, excluding I, O and Q.
     */
    private const val VIN_DEBUG_FORMAT = "[A-HJ-NPR-Z0-9]{$VIN_LENGTH}"
    /**
     * Strings fully matching either alternative are accepted by parseIMEI without the Luhn check.
     */
    private const val IMEI_DEBUG_FORMAT = "999\\d{12}|123456789012345"

    /**
     * Check if the string of _barcode_ parameter is a suitable IMEI.
     *
     * @param barcode String to check.
     * @return string corresponding to the valid IMEI.
     * @throws io.moj.mobile.module.utility.android.validation.BarcodeUtils.InvalidLengthException If the IMEI has all proper component
     * *                     but an incorrect length.
     * *
     * @throws io.moj.mobile.module.utility.android.validation.BarcodeUtils.CheckDigitException    If the IMEI's check digit is invalid.
     */
    @Throws(
        InvalidLengthException::class,
        CheckDigitException::class
    )
    fun parseIMEI(barcode: String?): String {
        // Trims spaces and control characters from both ends. Null becomes empty and so fails the
        // length check with location 0.
        val imeiClean = barcode?.trim { it <= ' ' } ?: ""

        if (imeiClean.length != IMEI_LENGTH) {
            throw InvalidLengthException("IMEI '$imeiClean' must be 15 digits " + imeiClean.length, imeiClean.length)
        }

        if (imeiClean.matches(Regex(IMEI_DEBUG_FORMAT))) {
            return imeiClean
        }

        // Validate Luhn checksum
        var sum = 0
        // Doubles the digits at odd indices, which is every second digit counting from the
        // rightmost one. Example: 490154203237518 sums to 60, so it passes.
        for (index in imeiClean.length - 1 downTo 0) {
            val digit = Character.getNumericValue(imeiClean[index])
            // getNumericValue returns -1 for non-digits and 10 to 35 for letters. Both are
            // rejected here, reporting the offending index.
            if (digit < 0 || digit > 9) {
                throw CheckDigitException("Check digit for '$imeiClean' is not valid", index)
            }
            if (index % 2 == 1) {
                var product = digit * 2
                // This equals adding the two digits of the product: 7 * 2 = 14 gives 4 + 1 = 5.
                if (product >= 10) product = product % 10 + 1
                sum += product
            } else {
                sum += digit
            }
        }
        if (sum % 10 != 0) {
            // A checksum failure reports the last index, where the check digit sits.
            throw CheckDigitException("Check digit for '$imeiClean' is not valid", imeiClean.length - 1)
        }
        return imeiClean
    }

    /**
     * Check if the string of _barcode_ parameter is a suitable VIN.
     *
     * @param barcode String to check.
     * @return string corresponding to the valid VIN, or null if it has invalid characters.
     * @throws io.moj.mobile.module.utility.android.validation.BarcodeUtils.InvalidLengthException If the VIN has all proper component
     * *                     but an incorrect length.
     */
    @Throws(
        InvalidLengthException::class,
        CheckDigitException::class
    )
    fun parseVIN(barcode: String?): String? {
        val vinClean = barcode?.trim { it <= ' ' } ?: ""

        if (vinClean.length != VIN_LENGTH) {
            throw InvalidLengthException("VIN '$vinClean' must be 17 digits " + vinClean.length, vinClean.length)
        }

        // Length is checked first, so only a 17-character string with lowercase letters or I, O, Q
        // returns null; other lengths throw.
        if (!vinClean.matches(Regex(VIN_DEBUG_FORMAT))) {
            return null
        }
        return vinClean
    }

    class CheckDigitException(detailMessage: String, location: Int) :
        ParseException(detailMessage, location)

    class InvalidLengthException(detailMessage: String, location: Int) :
        ParseException(detailMessage, location)
}
