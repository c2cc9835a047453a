/*
 * Fills a gas-station details screen from one GasStation: title, address lines, distance in the
 * user's unit, phone, four fuel-price rows, a card pager and a directions button. init creates the
 * pager adapter, and cardList reads and writes the adapter's own list. setGasStationDescription
 * can be called again for a new station. getGasStationIntoHistory then builds a history entry from
 * the last station and from the text now shown in the title and address views.
 */
package io.moj.mobile.android.motion.ui.quick_stop

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.addressPicker.HistoryGasStation
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.base.widget.CirclePageIndicator
import org.koin.android.ext.android.defaultScope

class GasStationPresenter(
        private val root: View,
        childFragmentManager: FragmentManager,
        private val listener: Listener) {
    private var gasStation: GasStation? = null
    private val name = root.findViewById<TextView>(R.id.txt_title)
    private val address = root.findViewById<TextView>(R.id.txt_address)
    private val address2 = root.findViewById<TextView>(R.id.txt_address2)
    private val distanceView = root.findViewById<TextView>(R.id.txt_distance)
    private val containerAnchoredView: View = root.findViewById(R.id.container_anchored_view)
    private val pageIndicator = root.findViewById<CirclePageIndicator>(R.id.page_indicator)
    private var cardsAdapter: RepairpalServiceCardsPagerAdapter

    init {
        // The adapter builds a GasStationItemFragment per card itself; nothing else follows an update.
        cardsAdapter = RepairpalServiceCardsPagerAdapter(childFragmentManager) { }
        val pager = root.findViewById<ViewPager>(R.id.pager)
        pager.adapter = cardsAdapter
        pageIndicator.setViewPager(pager)
        // Keeps up to two pages on each side of the current one alive, so map pages are not
        // rebuilt while the user swipes.
        pager.offscreenPageLimit = 2
    }

    // Backed by the cards adapter's own list
    private var cardList: List<GasStationCard> by cardsAdapter::cardList

    fun setGasStationDescription(station: GasStation) {
        val context = root.context
        gasStation = station
        // One decimal place in the default locale, followed by the user's unit (mi or km); 2.345
        // becomes "2.3". A null distance clears the text.
        distanceView.text = station.distanceToStation?.let {
            // Any unit other than MILES is shown as kilometres.
            val isInMiles = context.app.defaultScope.get<UnitConversionManager>().distanceUnit == DistanceUnit.MILES
            "${String.format("%.1f", it)} ${context.getString(if (isInMiles) R.string.mi else R.string.km)}"
        }

        name.text = root.resources.getString(R.string.gas_station_details_title, station.stationName)
        address.text = station.address1
        // A non-null first address line is shown with a trailing comma, so "12 Main St" becomes
        // "12 Main St,". A null one clears the text.
        address.text = station.address1?.let {
            "$it,"
        }
        // The second line is filled only when both city and state are non-empty, for example
        // "Austin, TX". Otherwise it is set to an empty string.
        address2.text = if (!station.city.isNullOrEmpty() && !station.state.isNullOrEmpty()) "${station.city}, ${station.state ?: ""}" else ""
        val phoneTextView = root.findViewById<TextView>(R.id.txt_phone)

        // An empty phone string hides the view just like null does. What a tap does is up to the
        // listener.
        station.phone?.takeIf { it.isNotEmpty() }?.let { phone ->
            phoneTextView.text = phone
            phoneTextView.setOnClickListener {
                listener.callPhone()
            }
            phoneTextView.visibility = View.VISIBLE
        } ?: run {
            phoneTextView.visibility = View.GONE
        }

        val premiumRoot = root.findViewById<View>(R.id.premium_gas_item)
        val premiumTypeStr = root.resources.getString(R.string.gas_stations_sort_filter_premium)
        showGasStationItem(premiumRoot, premiumTypeStr, station.premiumPrice, station.premiumDate)

        val regularRoot = root.findViewById<View>(R.id.regular_gas_item)
        val regularTypeStr = root.resources.getString(R.string.gas_stations_sort_filter_regular)
        showGasStationItem(regularRoot, regularTypeStr, station.unleadedPrice, station.unleadedDate)

        val midGradeRoot = root.findViewById<View>(R.id.midgrade_gas_item)
        val midGradeTypeStr = root.resources.getString(R.string.gas_stations_sort_filter_midgrade)
        showGasStationItem(midGradeRoot, midGradeTypeStr, station.midGradePrice, station.midGradeDate)

        val dieselRoot = root.findViewById<View>(R.id.diesel_item)
        val dieselTypeStr = root.resources.getString(R.string.gas_stations_sort_filter_diesel)
        showGasStationItem(dieselRoot, dieselTypeStr, station.dieselPrice, station.dieselDate)

        val list = ArrayList<GasStationCard>()

        // A card is added only when both coordinates are present, so this list has at most one
        // card and the page indicator ends up invisible.
        if (station.latitude != null && station.longitude != null) {
            list.add(
                Location(
                    LatLng(
                        station.latitude!!,
                        station.longitude!!
                    )
                )
            )
        }

        cardList = list
        // With no cards, the container and indicator keep whatever visibility they already had.
        if (cardList.isNotEmpty()) {
            containerAnchoredView.visibility = View.VISIBLE
            if (cardList.size > 1) {
                pageIndicator.visibility = View.VISIBLE
            } else {
                pageIndicator.visibility = View.INVISIBLE
            }
        }

        root.findViewById<View>(R.id.btn_directions).setOnClickListener {
            // The station is read when the button is tapped, not when this method runs, so the
            // latest station is used. A null first address line makes the tap do nothing. In the
            // geo URI, q holds the encoded address as a search query.
            gasStation?.address1?.let {
                val navigationIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(it)}"))
                if (context != null) {
                    context.startIntentForMapActivity(navigationIntent, GasStationDetailsFragment.TAG)
                }
            }
        }
    }

    /**
     * Returns null until a station has been set. Name and address are copied from the views, so
     * the address keeps the trailing comma added above.
     */
    fun getGasStationIntoHistory() = gasStation?.run {
        HistoryGasStation(gasStation = this, name = name.text.toString(), address = address.text.toString(), null)
    }

    private fun showGasStationItem(root: View, type: String, priceValue: Float, date: Long) {
        // A zero price leaves the row as it is rather than showing a zero price. A row made
        // visible for an earlier station is not hidden again.
        if (priceValue != 0f) {
            root.visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.gas_station_type_tv).text = type
            root.findViewById<TextView>(R.id.price_text_view).text =
                ContentUtils.getFormattedDollarSignPrice(priceValue)
            root.findViewById<TextView>(R.id.date_text_view).text =
                TimeUtils.getRelativeTimeSpanString(root.context, date)
        }
    }

    interface Listener {
        fun callPhone()
    }
}
