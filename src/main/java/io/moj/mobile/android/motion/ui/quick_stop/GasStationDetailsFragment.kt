package io.moj.mobile.android.motion.ui.quick_stop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.mobile.android.motion.ui.shared.addressPicker.HistoryViewModel
import io.moj.mobile.android.motion.ui.shared.addressPicker.SearchHistoryRepository
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.opis.GasStation

/**
 * The details of one gas station: address, distance, phone, fuel prices and its place on a map.
 * Opening it records the station, with the price the list showed, in the host's search history
 * when the host keeps one.
 */
class GasStationDetailsFragment : BaseFragment(), GasStationPresenter.Listener {

    private lateinit var presenter: GasStationPresenter

    private val station: GasStation by lazy { requireArguments().getParcelable<GasStation>(ARG_STATION)!! }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_quick_stop, container, false)
        presenter = GasStationPresenter(root, childFragmentManager, this)
        presenter.setGasStationDescription(station)
        root.findViewById<View>(R.id.btn_see_all_nearby).setOnClickListener {
            trackEvent(Event.GAS_STATION_DETAILS_SEARCH_ALL_NEARBY_TAPPED)
            (activity as? GasStationsActivityV2)?.openGasStationsList(true)
        }
        if (savedInstanceState == null && requireArguments().getBoolean(ARG_TRACK_OPENING)) {
            addToHistory()
        }
        return root
    }

    override fun callPhone() {
        station.phone?.takeIf { it.isNotEmpty() }?.let {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
        }
    }

    private fun addToHistory() {
        val repository = activity as? SearchHistoryRepository ?: return
        presenter.getGasStationIntoHistory()?.let { entry ->
            entry.price = requireArguments().getString(ARG_DISPLAYED_PRICE)
            HistoryViewModel.create(repository).toHistory(entry)
        }
    }

    companion object {
        const val TAG = "GasStationDetailsFragment"
        private const val ARG_STATION = "ARG_STATION"
        private const val ARG_DISPLAYED_PRICE = "ARG_DISPLAYED_PRICE"
        private const val ARG_TRACK_OPENING = "ARG_TRACK_OPENING"

        /**
         * @param location where the user searched from; the station carries its own distance
         * @param displayedPrice the price the list showed for the station
         * @param shouldTrackOpening records the opened station in the host's search history
         */
        fun newInstance(
            location: android.location.Location?,
            station: GasStation,
            displayedPrice: String,
            shouldTrackOpening: Boolean
        ) = GasStationDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_STATION, station)
                putString(ARG_DISPLAYED_PRICE, displayedPrice)
                putBoolean(ARG_TRACK_OPENING, shouldTrackOpening)
            }
        }
    }
}
