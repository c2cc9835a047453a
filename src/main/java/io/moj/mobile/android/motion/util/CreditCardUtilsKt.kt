package io.moj.mobile.android.motion.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import io.moj.mobile.android.motion.util.CreditCardUtils.CardPattern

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
