/*
 * Binds one contextual card model onto a reused card view and turns taps on it into listener
 * callbacks. displayCard is the only public entry. It checks which capability interfaces the card
 * implements and fills the title, message, image and action views to match. It then hands off to a
 * card-specific updater for roadside requests, low-fuel station suggestions or smart fuel
 * suggestions. All three click targets, the text button, the image button and the whole root,
 * report to the same ContextualCardListener. Views are looked up lazily by id, and the colours are
 * resolved once when the presenter is built.
 */
package io.moj.mobile.android.motion.ui.home.contextualcard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.price
import io.moj.mobile.android.motion.ui.home.contextualcard.card.ContextualCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.GasStationsLowFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasButtonAction
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasColorfulTitleRes
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasDrawableResContent
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasFormattedStringResContent
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasFormattedTitleRes
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasImageButtonAction
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasLayoutAction
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasStringContent
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasStringResContent
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasStyledButtonAction
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasTitle
import io.moj.mobile.android.motion.ui.home.contextualcard.card.HasTitleRes
import io.moj.mobile.android.motion.ui.home.contextualcard.card.RoadsideRequestCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.SmartFuelCard
import io.moj.mobile.android.motion.ui.home.contextualcard.card.titleColor
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.extension.resolveColorId
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.motion.base.core.model.enums.AllstateRequestStatus
import io.moj.motion.base.core.model.enums.AllstateServiceType
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.base.widget.LineView
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import java.math.RoundingMode
import java.text.DecimalFormat
import org.koin.android.ext.android.getDefaultScope

/**
 * Holds one root view for its whole life, so later displayCard calls overwrite what earlier calls
 * set. Nothing here clears a text, image or listener that a new card does not supply.
 */
class ContextualCardPresenter(private val root: View, private val listener: ContextualCardListener) : View.OnClickListener, View.OnLongClickListener {
    /**
     * Each view is found on first access and then cached. The type parameter gives a platform
     * type, so a layout without that id yields null, which the gas-station updaters test for.
     */
    private val title by lazy { root.findViewById<TextView>(R.id.txt_title) }
    private val contentMessage by lazy { root.findViewById<AppCompatTextView>(R.id.txt_message) }
    private val action by lazy { root.findViewById<Button>(R.id.btn_action) }
    private val actionImage by lazy { root.findViewById<ImageView>(R.id.img_btn_action) }
    private val image by lazy { root.findViewById<ImageView>(R.id.image) }

    /**
     * These three step labels, together with the two lines and three status images below, form the
     * roadside progress tracker.
     */
    private val findProviderTextView by lazy { root.findViewById<TextView>(R.id.find_provider_tv) }
    private val providerEnRouteTextView by lazy { root.findViewById<TextView>(R.id.provider_en_route_tv) }
    private val towingTextView by lazy { root.findViewById<TextView>(R.id.towing_tv) }
    private val line1 by lazy { root.findViewById<LineView>(R.id.line) }
    private val line2 by lazy { root.findViewById<LineView>(R.id.line2) }
    private val status1Image by lazy { root.findViewById<ImageView>(R.id.status_first_image) }
    private val status2Image by lazy { root.findViewById<ImageView>(R.id.status_second_image) }
    private val status3Image by lazy { root.findViewById<ImageView>(R.id.status_third_image) }

    /**
     * These gas-station views are filled only for low-fuel and smart fuel cards.
     */
    private val gasStationAmountTextView by lazy { root.findViewById<TextView>(R.id.txt_stations_amount) }
    private val mileageTextView by lazy { root.findViewById<TextView>(R.id.txt_mileage) }
    private val pricesTextView by lazy { root.findViewById<TextView>(R.id.txt_stations_prices) }
    private val context = root.context

    /**
     * The image "on" colour and the text "on" colour resolve the same theme attribute. Both are
     * read once here, so a theme change after construction is not picked up.
     */
    private val imageOnColor = context.resolveColorAttr(R.attr.statusTwoColor)

    private val textOnColor = context.resolveColorAttr(R.attr.statusTwoColor)
    private val textOffColor = context.resolveColorRes(R.color.warm_grey)
    private val textBlackColor = context.resolveColorRes(R.color.greyish_brown)

    /**
     * Each section of this method checks the card's interfaces in a fixed order, and the first
     * match wins. For example, a card that is both HasTitle and HasTitleRes shows its plain title
     * string.
     */
    fun displayCard(card: ContextualCard) {

        if (card is HasTitle) title.text = card.title
        else if (card is HasFormattedTitleRes) title.text = context.getString(card.titleRes, *card.titleResArgs)
        else if (card is HasTitleRes) title.setText(card.titleRes)

        // A HasColorfulTitleRes card supplies its own colour resource. Any other card falls back
        // to the titleColor extension.
        title.setTextColor(root.context.resolveColorId(
                if (card is HasColorfulTitleRes) card.titleColorRes
                else card.titleColor
        ))

        // A text button takes precedence over an image button. Only the text button also receives
        // long clicks.
        if (card is HasButtonAction) {
            actionImage?.visibility = View.GONE
            action.visibility = View.VISIBLE
            action.setText(card.actionTitleRes)
            action.setOnClickListener(this)
            action.setOnLongClickListener(this)
            // A styled button's background is tinted with the card's titleColor, so the button
            // matches the title.
            if (card is HasStyledButtonAction) action.backgroundTintList = ColorStateList.valueOf(root.context.resolveColorId(card.titleColor))
        } else if (card is HasImageButtonAction) {
            action.visibility = View.GONE

            // When the image button is hidden, the whole card becomes the click target, but only
            // if the card implements HasLayoutAction.
            if (card.showButton) {
                actionImage.visibility = View.VISIBLE
                actionImage.setImageResource(card.imageResId)
                actionImage.setBackgroundColor(ContextCompat.getColor(context, card.backgroundColorResId))
                actionImage.setOnClickListener(this)
            } else {
                actionImage.visibility = View.GONE

                if (card is HasLayoutAction) root.setOnClickListener(this)
            }
        } else if (card is HasLayoutAction) root.setOnClickListener(this)

        // Content follows the same priority as the title: a plain string, then a formatted
        // resource with arguments, then a plain resource.
        if (card is HasStringContent) contentMessage.text = card.content
        else if (card is HasFormattedStringResContent) contentMessage.text = context.getString(card.contentRes, *card.contentResArgs)
        else if (card is HasStringResContent) contentMessage.setText(card.contentRes)

        if (card is HasDrawableResContent) image.setImageResource(card.drawableRes)

        // At most one specialised updater runs, chosen by the card's concrete type.
        if (card is RoadsideRequestCard) {
            findProviderTextView.setText(card.firstTextRes)
            providerEnRouteTextView.setText(card.secondTextRes)
            towingTextView.setText(card.thirdTextRes)
            updateRoadsideServiceRequest(card.allstateRequestResponse)
        } else if (card is GasStationsLowFuelCard) {
            updateGasStationsFuelCard(card)
        } else if (card is SmartFuelCard) {
            updateGasStationSmartCard(card)
        }
    }


    // region update gas station card
    private fun updateGasStationSmartCard(card: SmartFuelCard) {
        // Shows the station's address1 in the view with the amount id.
        if (gasStationAmountTextView != null)
            gasStationAmountTextView.text = card.gasStation.address1

        if (mileageTextView != null) {
            // When the station has no distance, the text becomes null and the view shows nothing.
            // The locale's default number pattern is used here.
            mileageTextView.text = card.gasStation.distanceToStation?.let {
                val distanceFormat = DecimalFormat()
                getFormattedDistance(distanceFormat, distance = it.toFloat())
            }
        }

        // The pattern ".00" keeps two decimals and has no minimum integer digit. With rounding
        // DOWN, 3.459 formats as "3.45" and 0.5 formats as ".50".
        val decimalFormat = DecimalFormat(".00")
        decimalFormat.roundingMode = RoundingMode.DOWN
        // The stored preference is used as an ordinal into GasStationsFilter, with 0 when nothing
        // is stored. An index past the last constant throws.
        val storedFilter = GasStationsFilter.values()[Preference.GAS_STATION_FILTER_PREF.getIntValue(context, 0)]
        val price = decimalFormat.format(card.gasStation.price(storedFilter))
        val selectedFilterRes = storedFilter.nameRes
        val selectedFilter = context.getString(selectedFilterRes)
        if (pricesTextView != null)
            // The price string and the filter's display name fill the smart fuel price format.
            pricesTextView.text = context.getString(R.string.card_smart_fuel_price_format, price, selectedFilter)
    }

    private fun updateGasStationsFuelCard(card: GasStationsLowFuelCard) {
        // Stays empty when no station is recommended, so the price view is cleared.
        var price = ""
        if (gasStationAmountTextView != null) {
            gasStationAmountTextView.text = (card.recommendedGasStation?.stationName ?: "")
        }

        if (pricesTextView != null)
            // The fuel icon is shown at the start only when a station is recommended. Otherwise
            // all compound drawables are removed.
            pricesTextView.setCompoundDrawablesWithIntrinsicBounds(if (card.recommendedGasStation != null) getGasStationIcon(card)
            else null, null, null, null)

        mileageTextView.visibility = if (card.recommendedGasStation != null) View.VISIBLE else View.GONE
        if (mileageTextView != null) {
            val distanceFormat = DecimalFormat()
            // Falls back to the fixed distance 8.04672 when there is no station or the station has
            // no distance, so the mileage text is always set.
            val distance = if (card.recommendedGasStation != null && card.recommendedGasStation!!.distanceToStation != null) {
                card.recommendedGasStation!!.distanceToStation!!.toFloat()
            } else {
                8.04672f
            }
            mileageTextView.text = getFormattedDistance(distanceFormat, distance = distance)
        }
        // Unlike the smart card, this card prices by GasStationsFilter.selectedFilter rather than
        // the stored preference.
        val selectedFilter = GasStationsFilter.selectedFilter
        if (card.recommendedGasStation != null) {
            val decimalFormat = DecimalFormat(".00")
            // Rounding UP with ".00" turns 3.451 into "3.46". The result then reads like "$3.46/"
            // followed by the filter name.
            decimalFormat.roundingMode = RoundingMode.UP
            price = String.format("\$%s/%s", decimalFormat.format(card.recommendedGasStation!!.price(selectedFilter)), context.getString(selectedFilter.nameRes))
        }
        if (pricesTextView != null)
            pricesTextView.text = price
    }

    /**
     * Reuses the drawable already at the start of the price view, and loads ic_overview_fuel only
     * if there is none. The drawable is wrapped and tinted with the card's colour using SRC_IN, so
     * only its shape keeps its pixels.
     */
    private fun getGasStationIcon(card: GasStationsLowFuelCard): Drawable? {
        var icon = pricesTextView.compoundDrawables[0]
        if (icon == null)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_overview_fuel)
        if (icon != null) {
            icon = DrawableCompat.wrap(icon)
            DrawableCompat.setTint(icon, context.resolveColorId(card.titleColorRes))
            DrawableCompat.setTintMode(icon, PorterDuff.Mode.SRC_IN)
        }
        return icon
    }

    /**
     * Converts with the converter the manager returns for KILOMETERS. The unit label is chosen
     * separately: MILES gives the mi string, and any other unit gives km. The number and the label
     * fill resFormatId, which defaults to the smart fuel distance format.
     */
    private fun getFormattedDistance(distanceFormat: DecimalFormat, @StringRes resFormatId: Int = R.string.card_smart_fuel_distance_format, distance: Float = 8.04672f): String {
        // UnitConversionManager is fetched from the application's Koin default scope on each call.
        val converter = context.app.getDefaultScope().get<UnitConversionManager>().getConverter(DistanceUnit.KILOMETERS)
        val distanceMeasure: Float = converter.convert(distance)
        val distanceUnit = if (context.app.getDefaultScope().get<UnitConversionManager>().distanceUnit == DistanceUnit.MILES)
            context.getString(R.string.mi) else context.getString(R.string.km)
        return context.getString(resFormatId, distanceFormat.format(distanceMeasure), distanceUnit)
    }
    // endregion

    private fun updateRoadsideServiceRequest(data: RoadsideCardData) {
        val isTow = data.serviceType == AllstateServiceType.TOW

        resetRoadsideRequestCardView(isTow)

        val providerName = data.providerName
        // For example, ENROUTE on a non-tow request lights step two, darkens step one and shows
        // the provider name, while the towing step stays hidden from the reset.
        when (data.request.status) {
            AllstateRequestStatus.BOOKED -> setFindProviderText(providerName)
            // An unknown status hides every tracker element. The next call's reset shows them
            // again.
            AllstateRequestStatus.UNKNOWN -> {
                findProviderTextView.visibility = View.GONE
                status1Image.visibility = View.GONE
                line1.visibility = View.GONE
                providerEnRouteTextView.visibility = View.GONE
                status2Image.visibility = View.GONE
                line2.visibility = View.GONE
                towingTextView.visibility = View.GONE
                status3Image.visibility = View.GONE
            }
            AllstateRequestStatus.ENROUTE -> {
                status2Image.setColorFilter(imageOnColor)
                providerEnRouteTextView.setTextColor(textOnColor)
                findProviderTextView.setTextColor(textBlackColor)
                status1Image.setColorFilter(textBlackColor)
                setFindProviderText(providerName)
            }
            AllstateRequestStatus.APPROACHING -> {
                providerEnRouteTextView.setText(R.string.home_allstate_request_provider_approaching)
                providerEnRouteTextView.setTextColor(textOnColor)
                status2Image.setColorFilter(imageOnColor)
                findProviderTextView.setTextColor(textBlackColor)
                status1Image.setColorFilter(textBlackColor)
                setFindProviderText(providerName)
            }
            // On site, the second step reads "arrived" in bold, and the towing step stays in the
            // off colour.
            AllstateRequestStatus.ONSITE -> {
                towingTextView.setTextColor(textOffColor)
                providerEnRouteTextView.setText(R.string.home_allstate_request_provider_arrived)
                providerEnRouteTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                providerEnRouteTextView.setTextColor(textOnColor)
                status2Image.setColorFilter(textOnColor)
                findProviderTextView.setTextColor(textBlackColor)
                status1Image.setColorFilter(textBlackColor)
                status3Image.setColorFilter(textBlackColor)
                towingTextView.setTextColor(textOffColor)
                setFindProviderText(providerName)
            }
            // Loaded and at-drop-off both light the third step. If the service is not a tow, the
            // reset has already hidden this step, so the new colours go unseen.
            AllstateRequestStatus.LOADED, AllstateRequestStatus.AT_DROP_OFF -> {
                status3Image.isEnabled = true
                status3Image.setColorFilter(imageOnColor)
                towingTextView.isEnabled = true
                towingTextView.setTextColor(textOnColor)
                towingTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                providerEnRouteTextView.setText(R.string.home_allstate_request_provider_picked_car)
                providerEnRouteTextView.setTextColor(textBlackColor)
                status2Image.setColorFilter(textBlackColor)
                findProviderTextView.setTextColor(textBlackColor)
                status1Image.setColorFilter(textBlackColor)
                setFindProviderText(providerName)
            }
            // Hides the whole card. Nothing in this class sets the root visible again.
            AllstateRequestStatus.CANCELLED, AllstateRequestStatus.COMPLETED -> root.visibility = View.GONE
            else -> {}
        }
    }

    /**
     * Falls back to the unknown-provider string when no name is known.
     */
    private fun setFindProviderText(providerName: String?) {
        if (providerName != null) {
            findProviderTextView.text = providerName
        } else {
            findProviderTextView.setText(R.string.roadside_assistance_unknown)
        }
    }

    /**
     * Baseline tracker state: step one is active with the "finding provider" text, step two is off
     * with the "en route" text, and both use normal typefaces. The towing step and second line
     * appear only for tow requests.
     */
    private fun resetRoadsideRequestCardView(isTow: Boolean) {
        findProviderTextView.visibility = View.VISIBLE
        status1Image.visibility = View.VISIBLE
        findProviderTextView.setText(R.string.home_allstate_request_finding_provider)
        findProviderTextView.setTextColor(textOnColor)
        status1Image.setColorFilter(imageOnColor)
        line1.visibility = View.VISIBLE
        providerEnRouteTextView.visibility = View.VISIBLE
        status2Image.visibility = View.VISIBLE
        status2Image.setColorFilter(textOffColor)
        providerEnRouteTextView.setTextColor(textOffColor)
        providerEnRouteTextView.setText(R.string.home_allstate_request_provider_en_route)
        providerEnRouteTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)

        if (!isTow) {
            line2.visibility = View.GONE
            towingTextView.visibility = View.GONE
            status3Image.visibility = View.GONE
        } else {
            line2.visibility = View.VISIBLE
            towingTextView.visibility = View.VISIBLE
            status3Image.visibility = View.VISIBLE
            status3Image.setColorFilter(textOffColor)
            towingTextView.setTextColor(textOffColor)
            towingTextView.setText(R.string.home_allstate_request_towing_to_mechanic)
            towingTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    /**
     * The button, the image button and the root all route here, so the listener cannot tell which
     * one was tapped.
     */
    override fun onClick(v: View?) {
        listener.onCardActionClicked()
    }

    /**
     * Returning true consumes the long press, so no click is delivered after it.
     */
    override fun onLongClick(v: View?): Boolean {
        listener.onLong()
        return true
    }

    /**
     * The host supplies this listener to receive card taps and long presses.
     */
    interface ContextualCardListener {
        fun onCardActionClicked()
        fun onLong()
    }
}
