/*
 * Feeds contextual cards to a pager. Assigning cardList replaces the adapter's contents, refreshes
 * the pager and reports the new list to the callback given at construction. Each page is a
 * ContextualCardFragment built from the card at that position. Every refresh discards the existing
 * pages, so they are rebuilt from the current list. The layoutRes extension maps each card type to
 * the layout resource used to display it.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import io.moj.mobile.android.motion.ui.home.contextualcard.card.ContextualCard
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.home.contextualcard.card.AirFilterAlertCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.AwaitingFirstTripCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.BatteryAlertCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.BrakeFluidWarningCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.BusinessTripCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.CreateGeofenceCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DeviceOfflineCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DeviceUnpluggedCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DeviceUnpluggedCardWithButton
import io.moj.mobile.android.motion.ui.home.contextualcard.card.DtcCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.GasStationsLowFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.IncompleteCarProfileCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.IncompleteGeofenceCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.LowBatteryCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.LowFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.MultipleDtcCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.OilWarningCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestBookedCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestSentCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SmartFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SosSendCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SosSetupCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.TirePressureWarningCard

/**
 * fm goes to FragmentStatePagerAdapter, which uses it to add and remove page fragments.
 * onCardsUpdatedListener runs after every cardList assignment.
 */
class ContextualCardsPagerAdapter(
    fm: FragmentManager,
    private val onCardsUpdatedListener: (cardList: List<ContextualCard>) -> Unit
) :
    FragmentStatePagerAdapter(fm) {

    /**
     * Starts as an empty mutable list so the casts in the setter succeed. The field keeps this one
     * instance for the adapter's lifetime, and only its contents change.
     */
    var cardList: List<ContextualCard> = mutableListOf()
        set(value) {
            // the backing list is mutable; its contents are replaced in place
            (field as MutableList<ContextualCard>).clear()
            (field as MutableList<ContextualCard>).addAll(value)
            // Must come after the contents are swapped. The pager then reads the new getCount and,
            // through getItemPosition, drops pages tied to the old cards.
            notifyDataSetChanged()
            // Passes the adapter's own backing list, not the assigned value. Any list the listener
            // keeps will therefore change its contents on the next assignment.
            onCardsUpdatedListener.invoke(field)
        }

    /**
     * Creates a new fragment on each call. Position must lie in 0 until cardList.size, so with 3
     * cards the valid positions are 0, 1 and 2.
     */
    override fun getItem(position: Int): Fragment = ContextualCardFragment.newInstance(cardList[position])

    override fun getCount(): Int = cardList.size

    /**
     * Returning POSITION_NONE for every item makes each notifyDataSetChanged remove all current
     * pages and request them again through getItem. A different card placed at the same index is
     * therefore never shown with the old fragment.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}

/**
 * The when has no else branch, which compiles only because its branches cover every ContextualCard
 * subtype, so a new card type needs a branch here. Most cards share view_contextual_card_action,
 * while each roadside request card has its own status layout.
 */
val ContextualCard.layoutRes: Int
    get() = when (this) {
        is DtcCard -> R.layout.view_contextual_card_action
        is OilWarningCard -> R.layout.view_contextual_card_action
        is TirePressureWarningCard -> R.layout.view_contextual_card_action
        is DeviceUnpluggedCard -> R.layout.view_contextual_card_text
        is DeviceUnpluggedCardWithButton -> R.layout.view_contextual_card_action
        is LowBatteryCard -> R.layout.view_contextual_card_text
        is DeviceOfflineCard -> R.layout.view_contextual_card_text
        is IncompleteCarProfileCard -> R.layout.view_contextual_card_action
        is AwaitingFirstTripCard -> R.layout.view_contextual_card_image
        is MultipleDtcCard -> R.layout.view_contextual_card_action
        is LowFuelCard -> R.layout.view_contextual_card_action
        is GasStationsLowFuelCard -> R.layout.view_contextual_card_gas_stations_low_fuel
        is SmartFuelCard -> R.layout.view_contextual_card_gas_stations_smart_fuel

        is CreateGeofenceCard -> R.layout.view_contextual_card_action
        is IncompleteGeofenceCard -> R.layout.view_contextual_card_action

        is RoadsideRequestCard -> R.layout.view_card_allstate_request_status
        is RoadsideRequestSentCard -> R.layout.view_card_allstate_request_sent_status
        is RoadsideRequestBookedCard -> R.layout.view_card_allstate_request_booked_status

        is SosSetupCard -> R.layout.view_contextual_card_action
        is SosSendCard -> R.layout.view_contextual_card_action
        is AirFilterAlertCard -> R.layout.view_contextual_card_action
        is BatteryAlertCard -> R.layout.view_contextual_card_action
        is BusinessTripCard -> R.layout.view_contextual_card_action
        is BrakeFluidWarningCard -> R.layout.view_contextual_card_action
    }
