/*
 * Fills an already-inflated repair shop detail view. The constructor looks up the child views,
 * wires the call button to the given listener, and attaches a photo/map pager to its page
 * indicator. After that, setShopInfo fills in the name, address, phone, amenities grid, weekly
 * hours list and pager cards. It rebuilds the card list on every call. generateSchedule turns the
 * shop's hours list into one row per weekday, in an order chosen by a boolean resource.
 */
package io.moj.mobile.android.motion.ui.dealers.details

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details.AmenitiesAdapter
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details.MapLocation
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details.PhotoMapCard
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details.PhotoMapCardsPagerAdapter
import io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details.PhotoURL
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.widget.CirclePageIndicator
import io.moj.motion.data.model.repairshops.Days
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.model.repairshops.RepairShopDetails
import io.moj.motion.data.model.repairshops.WorkingHours
import java.text.DateFormat
import java.util.Collections

class DealerDetailsPresenter(
        private val root: View,
        childFragmentManager: FragmentManager,
        clicklistener: View.OnClickListener
) {
    companion object {
        /**
         * Built lazily on first use and shared by all presenters; gives a locale-dependent short
         * time style.
         */
        private val timeFormat: DateFormat by lazy {
            DateFormat.getTimeInstance(DateFormat.SHORT)
        }
    }

    private var recycler: RecyclerView = root.findViewById(R.id.recycler) as RecyclerView
    private val workingDaysRecyclerView: RecyclerView = root.findViewById(R.id.workingDayRecyclerView)
    private val shopNameTextView: TextView = root.findViewById(R.id.txt_title)
    private val addressTextView: TextView = root.findViewById(R.id.txt_address)
    private val phoneTextView: TextView = root.findViewById(R.id.txt_phone)
    private val phoneCallButton: Button = root.findViewById(R.id.btn_call_to_schedule)
    /**
     * Built once per presenter from the selected mechanic pin drawable, then reused by every map
     * card this presenter creates.
     */
    private val marker: Bitmap = MapMarkerUtils.buildRepairShopBubbleMarker(ContextCompat.getDrawable(root.context, R.drawable.ic_mechanic_pin_selected))
    private val containerAmenities: View = root.findViewById(R.id.container_amenities)
    /**
     * Has no backing field: reads and writes go straight to the pager adapter's list.
     */
    private var cardList: List<PhotoMapCard>
        get() = cardsAdapter.cardList
        set(value) {
            cardsAdapter.cardList = value
        }
    private var cardsAdapter: PhotoMapCardsPagerAdapter

    init {
        recycler.layoutManager = GridLayoutManager(root.context,2)
        phoneCallButton.setOnClickListener(clicklistener)
        val indicator = root.findViewById<CirclePageIndicator>(R.id.page_indicator)
        // The callback gets the new card list and shows the indicator only for two or more cards.
        // For a single map card it becomes INVISIBLE rather than GONE, so its layout space is
        // kept.
        cardsAdapter = PhotoMapCardsPagerAdapter(childFragmentManager, {
            indicator.visibility = if (it.size > 1) View.VISIBLE else View.INVISIBLE
        })
        val pager = root.findViewById<ViewPager>(R.id.pager)
        pager.adapter = cardsAdapter
        indicator.setViewPager(pager)
        // Keeps up to five pages on each side of the current one alive, so swiping back to a photo
        // or map does not recreate it.
        pager.offscreenPageLimit = 5
    }

    fun setShopInfo(shopDetails: RepairShopDetails, repairShop: RepairShop) {
        val context = root.context
        shopNameTextView.text = repairShop.name
        // The street address and the city/state line are joined by one space; inside that line,
        // city and state are joined with ", ".
        addressTextView.text = repairShop.address + " " + ContentUtils.getComplexAddressLine(
                repairShop.city, repairShop.state, ", "
        )

        phoneTextView.text = shopDetails.phone
        val amenity = shopDetails.amenities

        // Only a null amenities value hides the container; an empty collection still shows it with
        // no items.
        if (amenity != null) {
            containerAmenities.visibility = View.VISIBLE
            recycler.adapter = AmenitiesAdapter(amenity.toList())
        } else
            containerAmenities.visibility = View.GONE



        val workingHours = shopDetails.openingHours?.hours

        if (workingHours != null) {

            workingDaysRecyclerView.visibility = View.VISIBLE
            workingDaysRecyclerView.layoutManager = LinearLayoutManager(context)
            workingDaysRecyclerView.adapter = WorkingDaysAdapter(generateSchedule(workingHours))
        }

        // Card order is the background image first, then the pictures in their given order, then
        // the map last. The map card is added only when the shop yields coordinates.
        val cardList = ArrayList<PhotoMapCard>()
        val backgroundUrl = shopDetails.backgroundUrl
        if (backgroundUrl != null) {
            cardList.add(PhotoURL(backgroundUrl))
        }
        val pictureUrls = shopDetails.pictureUrls
        if (pictureUrls != null) {
            for (pictureUrl in pictureUrls) {
                cardList.add(PhotoURL(pictureUrl))
            }
        }
        repairShop.toLatLng()?.let {
            cardList.add(MapLocation(
                it, marker, repairShop.address, openNavigationApp = true, isMapViewRounded = false
            ))
        }

        // The local list shadows the property, so "this." is needed to assign through the setter
        // into the adapter.
        this.cardList = cardList


    }


    private fun generateSchedule(hours: ArrayList<WorkingHours>): List<WorkingDaysAdapter.DayItemViewData> {
        // Days are taken in declaration order. When the flag is false, rotating by one moves the
        // last day to the front, e.g. Mon..Sun becomes Sun..Sat.
        val weekDays = Days.values().toMutableList()

        if (!root.context.resources.getBoolean(R.bool.repair_shop_hours_of_operation_starts_on_monday)) {
            Collections.rotate(weekDays, 1)
        }
        return weekDays.map { weekDay ->
            val hour = hours.firstOrNull { it.dayOfWeek == weekDay }
            val workingHoursRepresentation = when {
                // Hours text is built only when both from and to are non-null; a half-filled entry
                // yields null.
                arrayOf(hour?.from, hour?.to).all { it != null } -> root.context.getString(
                                R.string.repair_shops_working_hours_format,
                                hour?.from?.format(timeFormat),
                                hour?.to?.format(timeFormat)
                        )
                else -> null
            }
            WorkingDaysAdapter.DayItemViewData(root.context.getString(weekDay.displayStrResId), workingHoursRepresentation)
        }
    }


}
