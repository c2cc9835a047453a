/*
 * Hosts a tab pager for a vehicle's service schedule. The vehicle id from the fragment arguments
 * is handed to ServiceSchedulePagerAdapter, whose pages are child fragments, and the TabLayout is
 * then bound to that pager.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.string

class ServiceSchedulePagerFragment : Fragment() {

    private val vehicleId by lazy {
        arguments.string("ARG_VEHICLE_ID")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_service_schedule_pager, container, false)

        val viewPager = view.findViewById<ViewPager>(R.id.service_schedule_view_pager)
        viewPager.adapter = ServiceSchedulePagerAdapter(childFragmentManager, view.context, vehicleId)

        val tabLayout = view.findViewById<TabLayout>(R.id.service_schedule_tab_layout)
        // Bound after the adapter is set, so TabLayout builds its tabs from the adapter's pages
        // and their titles.
        tabLayout.setupWithViewPager(viewPager)

        return view
    }
}
