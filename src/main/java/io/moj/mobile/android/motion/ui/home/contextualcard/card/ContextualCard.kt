package io.moj.mobile.android.motion.ui.home.contextualcard.card

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.mobile.android.motion.ui.home.contextualcard.RoadsideCardData

/**
 * A card of the home screen's card pager. What a card shows is given by the Has* interfaces it
 * implements; the presenter fills the card's views from them. Sealed: analytics and navigation
 * handle every card type.
 */
sealed class ContextualCard(open val riskSeverity: RiskSeverity) : java.io.Serializable

/** Cards are shown most severe first. */
fun ContextualCard.getPriority(): Int = when (riskSeverity) {
    RiskSeverity.CRITICAL -> 0
    RiskSeverity.HIGH -> 1
    RiskSeverity.MEDIUM -> 2
    RiskSeverity.LOW -> 3
    else -> 4
}

interface HasTitle {
    val title: String
}

interface HasTitleRes {
    @get:StringRes
    val titleRes: Int
}

/** A title resource formatted with [titleResArgs]. */
interface HasFormattedTitleRes : HasTitleRes {
    val titleResArgs: Array<out Any>
}

/** A title drawn in the theme colour [titleColorRes] instead of the severity's colour. */
interface HasColorfulTitleRes : HasTitleRes {
    @get:AttrRes
    val titleColorRes: Int
}

interface HasStringContent {
    val content: String
}

interface HasStringResContent {
    @get:StringRes
    val contentRes: Int
}

interface HasFormattedStringResContent : HasStringResContent {
    val contentResArgs: Array<out Any>
}

interface HasDrawableResContent {
    @get:DrawableRes
    val drawableRes: Int
}

/** A text button labelled [actionTitleRes]. */
interface HasButtonAction {
    @get:StringRes
    val actionTitleRes: Int
}

/** A text button tinted with the card's title colour. */
interface HasStyledButtonAction : HasButtonAction

/** An image button, shown only when [showButton]. */
interface HasImageButtonAction {
    val showButton: Boolean

    @get:DrawableRes
    val imageResId: Int

    @get:ColorRes
    val backgroundColorResId: Int
}

/** The whole card reacts to a tap. */
interface HasLayoutAction

/** Whether the action button may be used now. */
interface HasButtonVisibilityCondition {
    val isActionButtonVisible: Boolean
}

/** The progress of a roadside request: three steps and the provider's phone. */
interface HasRoadsideRequestContent {
    val providerPhone: String?
    val allstateRequestResponse: RoadsideCardData

    @get:StringRes
    val firstTextRes: Int

    @get:StringRes
    val secondTextRes: Int

    @get:StringRes
    val thirdTextRes: Int
}
