/*
 * Shows one tab of a vehicle's service schedule, either upcoming or completed intervals. The
 * arguments set by newInstance supply the vehicle id and the tab type. A vehicle loader sets the
 * title, and every resume requests the schedule from the API. The success callback keeps only the
 * intervals whose completed flag matches the tab, and a tap asks the host activity to open that
 * interval's details.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GetServiceScheduleCallback
import io.moj.mobile.android.motion.data.loader.VehicleLoaderCallbacks
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.ServiceScheduleActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.extension.int_
import io.moj.mobile.module.utility.android.extension.setSubtitle
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.ServiceInterval
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.util.setTitleSupportForAccessibility
import org.koin.android.ext.android.get
import retrofit2.Call
import retrofit2.Response

class ServiceScheduleListFragment : BaseFragment(), ServiceScheduleListAdapter.Listener, GetServiceScheduleCallback.Listener, VehicleLoaderCallbacks.Listener {

    companion object {

        private const val ARG_TYPE = "ARG_TYPE"
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        /**
         * In the code shown, LOADER_VEHICLE is used only as a LoaderManager id and
         * SYNC_SERVICE_SCHEDULES only as a syncData request code.
         */
        private const val LOADER_VEHICLE = 1
        private const val SYNC_SERVICE_SCHEDULES = 1

        /**
         * Stores the type by its ordinal, so reordering Type changes how saved arguments are read
         * back.
         */
        fun newInstance(type: Type, vehicleId: String) = ServiceScheduleListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TYPE, type.ordinal)
                putString(ARG_VEHICLE_ID, vehicleId)
            }
        }
    }

    private lateinit var presenter: ServiceScheduleListPresenter

    /**
     * Both lazy values read arguments on first use, so the fragment must be created through
     * newInstance.
     */
    private val vehicleId by lazy { arguments.string(ARG_VEHICLE_ID) }
    val type by lazy { Type.values()[arguments.int_(ARG_TYPE, -1)] }

    enum class Type(val titleRes: Int, val completed: Boolean) {
        UPCOMING(R.string.service_schedule_tab_upcoming, false),
        COMPLETED(R.string.service_schedule_tab_completed, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_service_schedule_list, container, false)

        presenter = ServiceScheduleListPresenter(view, this)
        setSubtitle(context?.getString(R.string.service_schedule))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loader reports through onVehicleLoaded, which sets the title from the vehicle's
        // normalized name.
        LoaderManager.getInstance(this).initLoader(LOADER_VEHICLE, VehicleLoaderCallbacks.newArguments(vehicleId),
                VehicleLoaderCallbacks(requireContext(), this))
    }

    /**
     * Requests the schedule on every resume, so coming back from another screen fetches it again.
     */
    override fun onResume() {
        super.onResume()
        syncData(SYNC_SERVICE_SCHEDULES)
    }

    override fun onVehicleLoaded(vehicle: Vehicle?) {
        context?.let { setTitleSupportForAccessibility(VehicleUtils.normalizeVehicleName(it, vehicle), true) }
    }

    override fun onItemClicked(item : ServiceInterval) {
        // distanceKey is passed on as the service history id. If the host is not
        // ServiceScheduleActivity, the tap does nothing.
        val serviceHistoryId = item.distanceKey
        (activity as? ServiceScheduleActivity)?.onServiceScheduleDetailsSelected(serviceHistoryId, vehicleId)
    }

    override fun syncData(requestCode: Int) {
        when (requestCode) {
            SYNC_SERVICE_SCHEDULES -> {
                val mojioClient = get<MojioClient>()
                // The callback receives this fragment and the request code, and answers through
                // the onApiGetServiceSchedule methods below.
                mojioClient.sfApi?.getServiceSchedules(vehicleId)!!.enqueue(GetServiceScheduleCallback(this, requestCode))
            }
        }
    }

    override fun onApiGetServiceScheduleSuccess(serviceSchedule: ServiceSchedule?) {
        // A null schedule or interval list leaves the presenter's current list unchanged. The
        // filter keeps intervals whose completed flag equals the tab's: UPCOMING keeps unfinished
        // intervals and COMPLETED keeps finished ones.
        serviceSchedule?.serviceIntervals?.let {
            presenter.serviceIntervals = it.filter {
                ((!it.completed && type == Type.UPCOMING) || (it.completed && type == Type.COMPLETED))
            }
        }
    }

    /**
     * An error only shows a network dialog, and the current list stays as it was.
     */
    override fun onApiGetServiceScheduleError(call: Call<ServiceSchedule>, response: Response<ServiceSchedule>) {
        dialogHelper?.showNetworkError(true)
    }

}
