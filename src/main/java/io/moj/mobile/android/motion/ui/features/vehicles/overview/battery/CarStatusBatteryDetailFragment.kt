/*
 * Shows a battery chart for one vehicle passed in the fragment arguments. onCreateView reads the
 * vehicle, builds a Selection for its "Battery" aggregates and shows progress. It then asks the v2
 * API for up to 30 Battery aggregates and hands the response to an AggregateDataPersistingCallback
 * that uses withDelete on the same selection. onResume restarts a loader over that selection, and
 * every loaded list arrives in onVehicleAggregateListLoaded. That method clears the progress and
 * refresh indicators, then either shows an empty state or trims leading zero entries and passes
 * the rest to CarStatusBatteryChartPresenter. readArguments must run first because the request and
 * the loader both depend on vehicleId and aggregateSelection.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery

import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.loader.app.LoaderManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.moj.java.sdk.Query
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.AggregateDataPersistingCallback
import io.moj.mobile.android.motion.data.loader.AggregationLoaderCallback
import io.moj.mobile.android.motion.data.model.VehicleAggregate
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.io.db.Selection
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.mobile.module.utility.android.view.SwipeRefreshLayoutUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.base.util.VehicleUtils

import org.koin.android.ext.android.getDefaultScope

@Suppress("MagicNumber")
class CarStatusBatteryDetailFragment : SettingsFragment(), AggregationLoaderCallback.Listener {

    /**
     * Assigned only when the arguments hold a Vehicle, and onResume reads it, so the fragment has
     * to be created with newArguments.
     */
    private lateinit var aggregateSelection: Selection

    private var vehicleId: String? = null
    private var vehicle: Vehicle? = null

    private var batteryChartData: MutableList<VehicleAggregate>? = null

    private lateinit var batteryChartPresenter: CarStatusBatteryChartPresenter

    private var refreshLayout: SwipeRefreshLayout? = null

    /**
     * Distinguishes the first delivered list from later ones so an empty first result only sets
     * the empty message.
     */
    private var firstAggregateLoad = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_car_status_battery_detail, container, false)

        readArguments(arguments)

        dialogHelper!!.showProgress(R.string.updating)

        val chartContainer: View = view.findViewById(R.id.container_item_parent)
        val componentCallbacks: ComponentCallbacks = this
        val unitConversionManager = componentCallbacks.getDefaultScope().get<UnitConversionManager>()
        // A missing flag is treated as false.
        val isZte = arguments?.getBoolean(EXTRA_IS_ZTE) ?: false

        batteryChartPresenter = CarStatusBatteryChartPresenter(chartContainer, unitConversionManager, isZte)

        refreshLayout = view.findViewById(R.id.refresh_layout)
        SwipeRefreshLayoutUtils.setColorScheme(refreshLayout!!)
        SwipeRefreshLayoutUtils.startRefreshing(refreshLayout!!)

        // The measure name and the selection here match the ones the loader in onResume reads, so
        // both work on the same stored rows.
        val callback = AggregateDataPersistingCallback(vehicleId!!, "Battery", Scope.WEEK, requireContext(), null).withDelete(aggregateSelection, VehicleAggregate::class.java)
        // The window runs from the end of the day 13 days back to the end of today; if today is
        // the 20th it starts at the end of the 7th. top(30) caps the number of results.
        val query = Query()
            .top(30)
            .since(TimeUtils.getEndOfToday().minusDays(13).millis)
            .before(TimeUtils.getEndOfToday().millis)
        val api = componentCallbacks.getDefaultScope().get<MojioClient>().v2Api
        // When v2Api is null no request is sent, and only the loader's stored data reaches the
        // chart.
        api
            ?.getAggregate(vehicleId, "Battery", query)
            ?.enqueue(callback)

        return view
    }

    private fun readArguments(arguments: Bundle?) {
        // The safe cast leaves vehicle, vehicleId and aggregateSelection unset when the argument
        // is missing or is not a Vehicle.
        val vehicle = arguments?.getSerializable(EXTRA_VEHICLE) as? Vehicle
        vehicle?.let {
            this.vehicle = it
            title = VehicleUtils.normalizeVehicleName(requireContext(), it)
            vehicleId = it.id
            aggregateSelection = Selection.equals(VehicleAggregate.VEHICLE_ID, vehicleId)
                .and(Selection.equals(VehicleAggregate.MEASURE, "Battery"))
        }
    }

    override fun onResume() {
        super.onResume()

        subtitle = getString(R.string.car_status_battery_graph_title)

        // Restarting rather than initializing re-reads storage on every resume.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID_AGGREGATE, Bundle.EMPTY, AggregationLoaderCallback.newInstance(requireContext(), aggregateSelection, this))
    }


    override fun onVehicleAggregateListLoaded(aggregations: List<VehicleAggregate>?) {
        dialogHelper?.dismissProgress()

        // Only a non-null empty list counts as empty; after the first load, an empty list also
        // switches the chart to its empty view.
        if (aggregations != null && aggregations.isEmpty()) {
            if (!firstAggregateLoad) {
                batteryChartPresenter.showEmptyChart()
            }
            batteryChartPresenter.setEmptyMessage()
        } else {
            // The list is copied so that the trimming in updateBatteryChart does not change the
            // loader's list.
            batteryChartData = ArrayList(aggregations!!)

            updateBatteryChart()
        }

        // The refresh indicator is stopped on both paths, and the first-load flag is cleared only
        // after the branch has used it.
        refreshLayout!!.isRefreshing = false
        firstAggregateLoad = false
    }

    private fun updateBatteryChart() {
        batteryChartPresenter.resetEmptyMessage()

        // Without a vehicle nothing is drawn; with a vehicle but no data the chart shows its empty
        // view.
        if (batteryChartData == null || vehicle == null) {
            if (vehicle != null) {
                batteryChartPresenter.showEmptyChart()
            }

            return
        }

        // Drops leading entries whose average or count is zero and stops at the first usable one.
        // Averages [0, 0, 12.4, 0] become [12.4, 0], so a zero after that point stays.
        while (batteryChartData!!.isNotEmpty() && (SanityUtils.getValue(batteryChartData!![0].average) == 0f || SanityUtils.getValue(batteryChartData!![0].count) == 0)) {
            batteryChartData!!.removeAt(0)
        }
        // If every entry was dropped, the presenter is not called and keeps what it last showed.
        if (batteryChartData!!.size > 0) {
            batteryChartPresenter.setBatteryData(batteryChartData, vehicle!!)
        }
    }

    override fun getTitleResId(): Int {
        return R.string.car_status_battery_life_title
    }

    override fun checkInternetOnResume(): Boolean {
        return true
    }

    enum class Scope(val key: String) {
        WEEK("WEEK"),
        YEAR("YEAR");

        companion object {
            /**
             * A linear scan over the values; an unknown key gives null.
             */
            fun fromKey(key: String): Scope? {
                for (type in Scope.values()) {
                    if (type.key == key) {
                        return type
                    }
                }
                return null // not found
            }
        }
    }

    companion object {
        private const val TAG = "CarStatusBatteryDetailFragment"

        private const val LOADER_ID_VEHICLE = 0
        private const val LOADER_ID_AGGREGATE = 1

        private const val EXTRA_VEHICLE = "EXTRA_VEHICLE"
        private const val EXTRA_IS_ZTE = "EXTRA_IS_ZTE"

        fun newInstance(
            vehicle: Vehicle,
            isZte: Boolean
        ): CarStatusBatteryDetailFragment {
            val fragment = CarStatusBatteryDetailFragment()
            fragment.arguments = newArguments(vehicle, isZte)
            return fragment

        }

        /**
         * bundleOf stores the Vehicle as a Serializable, which is what readArguments reads back
         * with getSerializable.
         */
        fun newArguments(vehicle: Vehicle, isZte: Boolean): Bundle {
            return bundleOf(
                EXTRA_VEHICLE to vehicle,
                EXTRA_IS_ZTE to isZte
            )
        }
    }
}
