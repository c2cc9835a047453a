/*
 * Identifies a card network from a card number string by testing it against one regular expression
 * per network, then turns the match into an icon resource id or a sized Drawable. CardPattern
 * pairs each expression with its icon. Every lookup goes through matchPatternWithCardNumber, so an
 * unrecognised number gives null, a 0 resource id, or no drawable. It also builds a masked display
 * string from the last four characters.
 */
package io.moj.mobile.android.motion.util

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import io.moj.mobile.android.motion.R

import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.mobile.android.motion.util.CreditCardUtils.CardPattern

object CreditCardUtils {

    /**
     * Each expression fixes the network's leading digits and then allows digits, commas or
     * asterisks up to the end, but no spaces; e.g. "4111,1111" is Visa while "4111 1111" matches
     * nothing.
     */
    private const val PATTERN_FOR_VISA_CARD = "^4[0-9][0-9,*]*$"
    private const val PATTERN_FOR_MASTER_CARD = "^5[1-5][0-9,*]*$"
    private const val PATTERN_FOR_DISCOVER_CARD = "^6(?:011|5[0-9]{2})[0-9,*]*$"
    private const val PATTERN_FOR_AMEX_CARD = "^3[47][0-9,*]*$"
    private const val PATTERN_FOR_DINERS_CLUB_CARD = "^3(?:0[0-5]|[68][0-9])[0-9,*]*$"
    private const val PATTERN_FOR_JCB_CARD = "^(?:2131|1800|35)[0-9,*]*$"

    private const val COMPOUND_DRAWABLE_WIDTH_DP = 35
    private const val COMPOUND_DRAWABLE_HEIGHT_DP = 24

    const val CREDIT_CARD_HIDDEN_MASK = "****"

    /**
     * Tests the whole string against each entry in declaration order and returns the first match;
     * e.g. "3530" fails the Amex and Diners expressions and matches JCB. An empty string matches
     * none and gives null.
     */
    fun matchPatternWithCardNumber(number: String): CardPattern? {
        for (pattern in CardPattern.entries) {
            if (pattern.pattern.toRegex().matches(number)) {
                return pattern
            }
        }
        return null
    }

    fun getCardDrawableForNumber(context: Context, number: String): Drawable? {
        return matchPatternWithCardNumber(number)?.getDrawable(context)
    }

    @DrawableRes
    fun getCardImageResourceForNumber(number: String): Int {
        return matchPatternWithCardNumber(number)?.icon ?: 0
    }

    /**
     * Keeps only the last four characters, so "4111111111111111" becomes "**** 1111"; input
     * shorter than four characters makes substring throw.
     */
    fun formatCreditCardNumberWithHideMask(creditCardNum: String): String {
        val lastFour = creditCardNum.substring(creditCardNum.length - 4, creditCardNum.length)
        return "$CREDIT_CARD_HIDDEN_MASK $lastFour"
    }

    enum class CardPattern constructor(
        val pattern: String,
        @DrawableRes val icon: Int,
    ) {
        VISA_CARD_PATTERN(PATTERN_FOR_VISA_CARD, R.drawable.ic_cc_visa),
        MASTER_CARD_PATTERN(PATTERN_FOR_MASTER_CARD, R.drawable.ic_cc_mastercard),
        DISCOVER_CARD_PATTERN(PATTERN_FOR_DISCOVER_CARD, R.drawable.ic_cc_discover),
        AME_EXP_CARD_PATTERN(PATTERN_FOR_AMEX_CARD, R.drawable.ic_cc_american_express),
        DINNERS_CLUB_PATTERN(PATTERN_FOR_DINERS_CLUB_CARD, R.drawable.ic_cc_diners_club),
        JCB_PATTERN(PATTERN_FOR_JCB_CARD, R.drawable.ic_cc_jcb),
        ;

        /**
         * Width & Height of image in dp
         */
        @JvmOverloads
        fun getDrawable(
            context: Context,
            width: Int = COMPOUND_DRAWABLE_WIDTH_DP,
            height: Int = COMPOUND_DRAWABLE_HEIGHT_DP,
        ): Drawable {
            val resources = context.resources
            // The !! throws if the icon cannot be loaded, and the bounds below start at the origin
            // and use the dp sizes converted to pixels, truncated to Int.
            val drawable = ContextCompat.getDrawable(context, icon)!!
            drawable.setBounds(
                0, 0,
                ViewUtils.dpToPx(resources, width).toInt(),
                ViewUtils.dpToPx(resources, height).toInt(),
            )
            return drawable
        }
    }
}

/**
 * The card type of a (possibly masked, e.g. "4***1111") card number; null when unknown.
 */
fun CharSequence.getCreditCardByNumber(): CardPattern? =
    CreditCardUtils.matchPatternWithCardNumber(toString().replace(" ", ""))

/**
 * The card type's icon sized for a text field's compound drawable.
 */
fun getDrawable(cardPattern: CardPattern, context: Context): Drawable = cardPattern.getDrawable(context)

@DrawableRes
fun CardPattern.getIconResId(): Int = icon
