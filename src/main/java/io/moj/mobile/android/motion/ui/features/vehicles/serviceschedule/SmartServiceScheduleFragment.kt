/*
 * Shows a vehicle's service schedule from a vehicle id, titles and a notification flag passed in
 * its arguments. It asks the view model to load data when created, and LiveData observers turn
 * each loaded state into text on two status components. The vehicle name is shared state:
 * setupToolbar sets it from the title argument, and the vehicle observer replaces it only while it
 * still equals the unnamed-vehicle placeholder. Upcoming and past-due states also tint the
 * maintenance icon. A button opens a web search for repair shops.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.startIntentForMapActivity
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.setTitleAndSubtitleForAccessibility
import io.moj.motion.libraries.log.Log
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class SmartServiceScheduleFragment : BaseMVVMFragment<SmartServiceScheduleViewModel>() {

    /**
     * Read lazily from arguments and cast straight to String, so the bundle must come from
     * newArguments or hold the same key.
     */
    private val vehicleId: String by lazy { arguments?.getSerializable(ARG_VEHICLE_ID) as String }
    private lateinit var currentScheduledService: ServiceScheduleComponent
    private lateinit var mostRecentService: ServiceScheduleComponent
    /**
     * Holds either the title shown in the toolbar or the unnamed-vehicle placeholder; the
     * observers and description helpers compare against that placeholder.
     */
    private lateinit var vehicleName: String
    private lateinit var maintenanceImage: ImageView
    override val viewModel: SmartServiceScheduleViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to false when there are no arguments or the key is absent.
        val isFromNotification = arguments?.getBoolean(EXTRA_IS_NOTIFICATION, false) ?: false
        // Loading starts before any view exists; results are drawn by the observers registered in
        // executeBindings.
        viewModel.loadData(vehicleId, getString(R.string.loading), isFromNotification)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(inflater.inflate(R.layout.fragment_smart_service_schedule, container, false)) {
            initView(this)
            return this
        }
    }

    private fun initView(root: View) {
        currentScheduledService = root.findViewById(R.id.current_scheduled_service_status_component)
        mostRecentService = root.findViewById(R.id.most_recent_service_component)
        maintenanceImage = root.findViewById(R.id.maintenance_icon)
        root.findViewById<Button>(R.id.btn_search_mechanic).setOnClickListener {
            // Web search URL with the repair query appended, spaces encoded as '+'
            val query = root.context.getString(R.string.google_search_url) + root.context.getString(
                R.string.service_query_to_search_repair)
                .trim()
                .replace(" ", "+")
            // trim applies only to the query string before it is appended, so " oil change "
            // becomes "oil+change" while the base URL is left unchanged.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(query))
            root.context.startIntentForMapActivity(intent, TAG)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The vehicle name argument becomes the title and the screen title becomes the subtitle;
        // setupToolbar replaces null or empty values with defaults.
        arguments?.run {
            setupToolbar(string(ARG_ASSET_TITLE), string(ARG_SCREEN_TITLE))
        }
    }

    override fun executeBindings(model: SmartServiceScheduleViewModel) {
        super.executeBindings(model)
        model.vehicle.observe(viewLifecycleOwner) {
            // A name supplied by the caller takes priority. Because setupToolbar reassigns
            // vehicleName, later emissions are ignored once a real name is set, unless the
            // normalized name comes back empty.
            if (vehicleName == getString(R.string.unnamed_vehicle)) {
                setupToolbar(VehicleUtils.normalizeVehicleName(requireContext(), it),
                    arguments.string(ARG_SCREEN_TITLE))
            }
        }
        // This observer and the mostRecentScheduledService observer both set the same view's
        // visibility, so whichever emits last decides it.
        model.hasRecentService.observe(viewLifecycleOwner) {
            mostRecentService.run {
                this.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        // Only upcoming and past-due states fill the text and tint the icon. Any other state hides
        // the component, and its raw state is logged.
        model.currentScheduledService.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SmartScheduledServiceState.UpcomingState -> {
                    updateUpcomingServiceComponent(state)
                    currentScheduledService.visibility = View.VISIBLE
                }
                is SmartScheduledServiceState.PastDueState -> {
                    updatePastDueServiceComponent(state)
                    currentScheduledService.visibility = View.VISIBLE
                }
                else -> {
                    Log.i(TAG, "Unknown current scheduled service state: ${state.state}")
                    currentScheduledService.visibility = View.GONE
                }
            }
        }
        // Only a completed state is shown here; anything else hides the component.
        model.mostRecentScheduledService.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SmartScheduledServiceState.CompletedState -> {
                    updateMostRecentServiceComponent(state)
                    mostRecentService.visibility = View.VISIBLE
                }
                else -> {
                    Log.i(TAG, "Unknown current scheduled service state: ${state.state}")
                    mostRecentService.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The unit name is lowercased after the distance, so a distance of 1200 with a unit string of
     * "Miles" reads "1200 miles", next to the formatted detail date.
     */
    private fun updateMostRecentServiceComponent(state: SmartScheduledServiceState.CompletedState) {
        val title = getString(R.string.service_schedule_component_most_recent_service_title)
        val description = getString(
            R.string.service_schedule_component_most_recent_service_description,
            ContentUtils.formatDetailDate(requireContext(), state.date),
            "${state.distance} ${getString(state.unitName).lowercase(Locale.getDefault())}")
        mostRecentService.updateComponent(
            title,
            description)
    }

    /**
     * Uses the same pattern as the upcoming case and differs only in its string resources. The
     * tint color comes from the state's color attribute.
     */
    private fun updatePastDueServiceComponent(state: SmartScheduledServiceState.PastDueState) {
        val title = getString(R.string.service_schedule_component_past_due_service_title)
        val description = getString(
            R.string.service_schedule_component_past_due_service_description,
            getVehicleNameForDescription(),
            "${state.distance} ${getString(state.unitName).lowercase(Locale.getDefault())}")
        currentScheduledService.updateComponent(title, description)
        addTintToImage(state.statusColorAttrId)
    }

    private fun updateUpcomingServiceComponent(state: SmartScheduledServiceState.UpcomingState) {
        val title = getString(R.string.service_schedule_component_upcoming_service_title)
        val description = getString(
            R.string.service_schedule_component_upcoming_service_description,
            getVehicleNameForDescription(),
            "${state.distance} ${getString(state.unitName).lowercase(Locale.getDefault())}")
        currentScheduledService.updateComponent(title, description)
        addTintToImage(state.statusColorAttrId)
    }

    /**
     * The placeholder is swapped for a lowercased generic vehicle word, so the sentence reads
     * naturally when no real name exists.
     */
    private fun getVehicleNameForDescription(): String = if (vehicleName == getString(R.string.unnamed_vehicle)) {
        getString(R.string.glovebox_vehicle).lowercase(Locale.getDefault())
    } else {
        vehicleName
    }

    /**
     * Resolves the theme color attribute to a concrete color and applies it as a single-color tint
     * list. The tint remains until the next upcoming or past-due state replaces it.
     */
    private fun addTintToImage(colorAttr: Int) {
        ImageViewCompat.setImageTintList(
            maintenanceImage,
            ColorStateList.valueOf(requireContext().resolveColorAttr(colorAttr)))

    }

    /**
     * Updates vehicleName even when the host is not an AuthenticatedActivity; only the visible
     * title and subtitle are skipped in that case.
     */
    private fun setupToolbar(title: String?, subtitle: String?) {
        vehicleName = if (title.isNullOrEmpty()) getString(R.string.unnamed_vehicle) else title
        val validSubtitle = if (subtitle.isNullOrEmpty()) {
            getString(R.string.service_schedule)
        } else {
            subtitle
        }
        if (activity is AuthenticatedActivity) {
            setTitleAndSubtitleForAccessibility(vehicleName, validSubtitle)
        }
    }

    companion object {
        /**
         * newArguments stores the vehicle name under ARG_ASSET_TITLE, and onActivityCreated reads
         * it back from there as the toolbar title.
         */
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_SCREEN_TITLE = "ARG_SCREEN_TITLE"
        private const val ARG_ASSET_TITLE = "ARG_ASSET_TITLE"
        private const val EXTRA_IS_NOTIFICATION = "EXTRA_IS_NOTIFICATION"
        private const val TAG = "SmartServiceScheduleFragment"

        fun newInstance(
            vehicleId: String,
            screenTitle: String?,
            vehicleName: String?,
            isNotification: Boolean
        ) = SmartServiceScheduleFragment().apply {
            arguments = newArguments(vehicleId, screenTitle, vehicleName, isNotification)
        }

        /**
         * Builds the bundle on its own so callers can pass arguments without creating the
         * fragment. Null titles are allowed and are replaced with defaults in setupToolbar.
         */
        fun newArguments(
            vehicleId: String,
            screenTitle: String?,
            vehicleName: String?,
            isNotification: Boolean
        ): Bundle = bundleOf(
            ARG_VEHICLE_ID to vehicleId,
            ARG_SCREEN_TITLE to screenTitle,
            ARG_ASSET_TITLE to vehicleName,
            EXTRA_IS_NOTIFICATION to isNotification)
    }
}
