/*
 * Binds the layout's service_schedule_recycler_view to a ServiceScheduleListAdapter with a
 * vertical LinearLayoutManager. Row taps go straight to the listener given here.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.ServiceInterval

/**
 * The list of service intervals of one tab; a tap on a row goes to the listener.
 */
class ServiceScheduleListPresenter(root: View, listener: ServiceScheduleListAdapter.Listener) {

    private val adapter = ServiceScheduleListAdapter(listener)

    /**
     * No copy of the list is kept here. Reading and writing both go through the adapter, so
     * setting this is how the shown rows change.
     */
    var serviceIntervals: List<ServiceInterval>
        get() = adapter.serviceIntervals
        set(value) {
            adapter.serviceIntervals = value
        }

    init {
        root.findViewById<RecyclerView>(R.id.service_schedule_recycler_view).apply {
            layoutManager = LinearLayoutManager(root.context)
            adapter = this@ServiceScheduleListPresenter.adapter
        }
    }
}
