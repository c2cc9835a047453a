/*
 * Binds a RecyclerView to the service-location adapter and relays item taps. The presenter
 * registers itself as the adapter's listener and forwards each selection to the listener it was
 * built with. setServiceDescription hands the adapter a new list together with an optional origin.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng

import io.moj.mobile.android.motion.R
import io.moj.motion.data.model.repairpal.ServiceDescription

class RepairpalServiceLocationsListPresenter(root: View, val listener: RepairpalServiceLocationsListAdapter.OnItemSelectedListener) : RepairpalServiceLocationsListAdapter.OnItemSelectedListener {

    private var recycler: RecyclerView = root.findViewById(R.id.recycler)

    private val adapter: RepairpalServiceLocationsListAdapter

    init {
        adapter = RepairpalServiceLocationsListAdapter(root.context, this)
        recycler.layoutManager = LinearLayoutManager(root.context)
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false
    }

    override fun onItemSelected(serviceDescription: ServiceDescription) {
        listener.onItemSelected(serviceDescription)
    }

    /**
     * A null origin is passed unchanged, for when no location is known.
     */
    fun setServiceDescription(serviceDescriptions: List<ServiceDescription>, origin: LatLng?) {
        adapter.loadList(serviceDescriptions, origin)
    }
}
