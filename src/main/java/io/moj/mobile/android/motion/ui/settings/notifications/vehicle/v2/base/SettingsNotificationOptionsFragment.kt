/*
 * Base screen for one vehicle notification setting that offers a list of options. onCreateView
 * reuses the parent layout, then reveals the custom container and inflates the threshold item into
 * it. onViewCreated then finds the list in that root, attaches an adapter whose row clicks go to
 * the subclass's saveSelection, and builds the presenter with the same root view so it can find
 * the container. Subclasses implement saveSelection and may turn single selection off.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotificationFragment
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.base.adapter.NotificationOption
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.base.adapter.NotificationOptionAdapter
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration

abstract class SettingsNotificationOptionsFragment : SettingsVehicleNotificationFragment() {

    override fun getTitleResId(): Int = 0
    protected lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view =  super.onCreateView(inflater, container,savedInstanceState)
        // The container starts visible here; the presenter's setSwitchEnabled later shows or hides
        // it to match the switch.
        view.findViewById<FrameLayout>(R.id.container_settings_custom_notification).apply {
            visibility = View.VISIBLE
            layoutInflater.inflate(R.layout.item_settings_notifications_sensitivity_threshold, this)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
        // Each row click reaches saveSelection only after the adapter has updated the selection
        // flags.
        recyclerView.adapter =
            NotificationOptionAdapter(
                requireContext(),
                optionSingleSelection,
                ::saveSelection
            )
        // The presenter is created last because it looks up the container in this view and
        // registers this fragment as its listener.
        presenter = SettingsNotificationOptionsPresenter(view, setting, this)
    }

    override fun getScreenSuffix(): String {
        return getString(setting.titleResId)
    }

    abstract fun saveSelection(notificationOption: NotificationOption)

    /**
     * This is read once, when the adapter is built in onViewCreated, so an override must return a
     * fixed value.
     */
    open val optionSingleSelection = true;
}
