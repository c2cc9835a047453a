/*
 * Builds one ServiceScheduleListFragment for each value of its Type enum, in the enum's
 * declaration order, all for the same vehicle. Each tab title is read from that type's titleRes.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.list.ServiceScheduleListFragment

/**
 * One tab per service list type (upcoming, completed) of the vehicle.
 */
class ServiceSchedulePagerAdapter(
    fragmentManager: FragmentManager,
    private val context: Context,
    private val vehicleId: String
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Captured once, so the page count, page contents and titles all index the same array.
     */
    private val types = ServiceScheduleListFragment.Type.values()

    override fun getCount(): Int = types.size

    override fun getItem(position: Int): Fragment = ServiceScheduleListFragment.newInstance(types[position], vehicleId)

    override fun getPageTitle(position: Int): CharSequence = context.getString(types[position].titleRes)
}
