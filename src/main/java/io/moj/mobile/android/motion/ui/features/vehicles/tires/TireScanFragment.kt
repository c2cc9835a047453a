/*
 * Shows a car image with four tappable tire areas and four tire status components, all driven by a
 * TireScanVM shared with the host activity. onCreate reads the vehicle id and loads scan history
 * for every tire. onViewCreated then registers the tap areas, wires the status components and
 * shows a one-time warning dialog. executeBindings observes each tire's status, pushes it into the
 * matching component and may raise a toast or a failure dialog. Tapping a tire area calls
 * takeTirePhoto for that location. Tapping a status icon opens that tire's history through
 * navigationListener.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.app.AlertDialog
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.tires.TireIconStatus.COMPLETED
import io.moj.mobile.android.motion.ui.features.vehicles.tires.TireIconStatus.FAILED_NO_TIRE
import io.moj.mobile.android.motion.ui.features.vehicles.tires.TireIconStatus.FAILED_SYSTEM
import io.moj.mobile.android.motion.ui.features.vehicles.tires.TireIconStatus.LOW_HEALTH_CRITICAL
import io.moj.mobile.android.motion.ui.features.vehicles.tires.TireIconStatus.LOW_HEALTH_MEDIUM
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setTitleAndSubtitleForAccessibility
import io.moj.motion.ui.features.vehicles.tires.TireLocation
import io.moj.motion.ui.features.vehicles.tires.TireLocation.LEFT_FRONT
import io.moj.motion.ui.features.vehicles.tires.TireLocation.LEFT_REAR_INNER
import io.moj.motion.ui.features.vehicles.tires.TireLocation.RIGHT_FRONT
import io.moj.motion.ui.features.vehicles.tires.TireLocation.RIGHT_REAR_INNER
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TireScanFragment : BaseTireScanFragment(), TireScanStatusComponent.OnTireStatusClickedListener {

    /**
     * Koin's sharedViewModel scopes the view model to the host activity, so other fragments of
     * that activity see the same tire statuses and history.
     */
    override val viewModel by sharedViewModel<TireScanVM>()

    override var selectedTire: TireLocation = LEFT_FRONT

    /**
     * Set in onCreate from the arguments, and an empty string when the argument is missing.
     */
    override lateinit var vehicleId : String

    private lateinit var carCustomImageView: ClickableAreaImageView
    /**
     * Set by newInstance or, after recreation, by onAttach when the host implements the interface.
     * If it is never set, onTireStatusClicked throws on access.
     */
    private lateinit var navigationListener: TireScanNavigationListener
    private lateinit var lfTireStatusComponent: TireScanStatusComponent
    private lateinit var rfTireStatusComponent: TireScanStatusComponent
    private lateinit var lrTireStatusComponent: TireScanStatusComponent
    private lateinit var rrTireStatusComponent: TireScanStatusComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // After recreation the listener field is empty, so it is taken from the host activity.
        if (!::navigationListener.isInitialized) {
            (context as? TireScanNavigationListener)?.let { navigationListener = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vehicleId = requireArguments().getString(ARG_VEHICLE_ID) ?: ""
        // History is loaded once at creation so that isTireHistoryAvailable can answer when a
        // status icon is tapped later.
        viewModel.loadScanHistoryForAllTires(vehicleId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setTitleAndSubtitleForAccessibility(this,
                getString(R.string.tire_scan_service_descriptions_subtitle),
                "", true)
        return inflater.inflate(R.layout.fragment_tire_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        carCustomImageView = view.findViewById(R.id.image_vehicle_with_tires)
        initCustomCarImage()
        initTireStatusComponents()
        // The preference defaults to true, so the first launch shows the dialog, and
        // showWarningDialog then stores false.
        val isFirstTimeOpened = Preference.TIRE_SCAN_IS_FIRST_TIME_OPENED.getBooleanValue(requireContext(), true)
        if (isFirstTimeOpened) {
            showWarningDialog()
        }
    }

    // Registers a clickable area over each tire of the car image
    private fun initCustomCarImage() {
        val leftFrontPoint = Point(20, 7)
        val leftRearPoint = Point(20, 70)
        val rightFrontPoint = Point(70, 7)
        val rightRearPoint = Point(70, 70)

        // Each area starts at its point and spans TIRE_WIDTH by TIRE_HEIGHT. For example, left
        // front (20, 7) gives Rect(20, 7, 40, 47), and right rear (70, 70) gives Rect(70, 70, 90,
        // 110).
        val leftFrontRect = Rect(leftFrontPoint.x, leftFrontPoint.y, leftFrontPoint.x + TIRE_WIDTH, leftFrontPoint.y + TIRE_HEIGHT)
        val leftRearRect = Rect(leftRearPoint.x, leftRearPoint.y, leftRearPoint.x + TIRE_WIDTH, leftRearPoint.y + TIRE_HEIGHT)
        val rightFrontRect = Rect(rightFrontPoint.x, rightFrontPoint.y, rightFrontPoint.x + TIRE_WIDTH, rightFrontPoint.y + TIRE_HEIGHT)
        val rightRearRect = Rect(rightRearPoint.x, rightRearPoint.y, rightRearPoint.x + TIRE_WIDTH, rightRearPoint.y + TIRE_HEIGHT)
        carCustomImageView.addAreaEffect(leftFrontRect, tireClickRunnable(LEFT_FRONT))
        carCustomImageView.addAreaEffect(rightFrontRect, tireClickRunnable(RIGHT_FRONT))
        // The two rear areas map to the inner rear tire locations.
        carCustomImageView.addAreaEffect(leftRearRect, tireClickRunnable(LEFT_REAR_INNER))
        carCustomImageView.addAreaEffect(rightRearRect, tireClickRunnable(RIGHT_REAR_INNER))
    }

    private fun initTireStatusComponents() {
        view?.let {
            lfTireStatusComponent = it.findViewById(R.id.lfTireStatus)
            lfTireStatusComponent.setOnStatusIconClickedListener(this)
            rfTireStatusComponent = it.findViewById(R.id.rfTireStatus)
            rfTireStatusComponent.setOnStatusIconClickedListener(this)
            lrTireStatusComponent = it.findViewById(R.id.lrTireStatus)
            lrTireStatusComponent.setOnStatusIconClickedListener(this)
            rrTireStatusComponent = it.findViewById(R.id.rrTireStatus)
            rrTireStatusComponent.setOnStatusIconClickedListener(this)
        }
    }

    private fun tireClickRunnable(tireLocation: TireLocation) = Runnable {
        takeTirePhoto(tireLocation)
    }

    private fun showWarningDialog() {
        // The OK button has no listener and only dismisses the dialog. The flag is written right
        // after show, so the dialog does not appear again even if it is dismissed some other way.
        AlertDialog.Builder(context)
                .setTitle(getString(R.string.tire_take_note))
                .setMessage(getString(R.string.take_note_description))
                .setPositiveButton(R.string.ok, null)
                .show()
        Preference.TIRE_SCAN_IS_FIRST_TIME_OPENED.setValue(requireContext(), false)
    }

    override fun onTireStatusClicked(tireLocation: TireLocation) {
        // Navigation happens only when history is available, so tapping a tire with an empty
        // history does nothing.
        if (isTireHistoryAvailable(tireLocation)) {
            navigationListener.navigateToScanHistoryScreen(navigationCode = TireActivity.NAVIGATION_REQUEST_TIRE_SCAN_HISTORY_CODE, tireLocation = tireLocation)
        }
    }

    // A missing (null) history is treated as available
    private fun isTireHistoryAvailable(tireLocation: TireLocation): Boolean {
        // For example, an empty list gives false and blocks navigation, while a null history gives
        // true.
        val tireHistory = viewModel.getTireScanHistory(tireLocation)
        return if (tireHistory != null) {
            tireHistory.isNotEmpty()
        } else {
            true
        }
    }

    override fun executeBindings(viewModel: TireScanVM) {
        super.executeBindings(viewModel)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. The
        // !! throws if a null status is posted. Each update both redraws the component and may
        // raise an alert.
        viewModel.getLfTireStatus().observe(viewLifecycleOwner, Observer {
            lfTireStatusComponent.setTireStatus(it!!)
            showMessageAboutNewStatus(it, LEFT_FRONT)
        })
        viewModel.getLrTireStatus().observe(viewLifecycleOwner, Observer {
            lrTireStatusComponent.setTireStatus(it!!)
            showMessageAboutNewStatus(it, LEFT_REAR_INNER)
        })
        viewModel.getRfTireStatus().observe(viewLifecycleOwner, Observer {
            rfTireStatusComponent.setTireStatus(it!!)
            showMessageAboutNewStatus(it, RIGHT_FRONT)
        })
        viewModel.getRrTireStatus().observe(viewLifecycleOwner, Observer {
            rrTireStatusComponent.setTireStatus(it!!)
            showMessageAboutNewStatus(it, RIGHT_REAR_INNER)
        })

    }

    private fun showMessageAboutNewStatus(status: TireIconStatus, tireLocation: TireLocation) {
        // Alerts appear only while the view model allows them. Medium and critical health share
        // one message, failures open a dialog for that tire, and every other status is silent.
        if (viewModel.isStatusChangedAlertEnabled()) {
            when (status) {
                COMPLETED -> {
                    showInfoToast(getString(R.string.tire_scan_completed))
                }
                LOW_HEALTH_MEDIUM, LOW_HEALTH_CRITICAL -> {
                    showInfoToast(getString(R.string.low_tire_health))
                }
                FAILED_SYSTEM -> {
                    showScanFailedDialog(getString(R.string.scan_issue), tireLocation)
                }
                FAILED_NO_TIRE -> {
                    showScanFailedDialog(getString(R.string.tire_not_found), tireLocation)
                }
                else -> {}
            }
        }
    }

    private fun showInfoToast(string: String) {
        val toast = Toast.makeText(context, string, Toast.LENGTH_LONG)
        // While the preference is true (its default), touches on the car image are disabled. When
        // the toast view detaches from the window, FirstScanCompletedActivity is started, but only
        // if the fragment is still added. If toast.view is null, no activity is launched and
        // touches stay disabled until the next onResume.
        if (Preference.SHOW_FIRST_TIRE_SCAN_COMPLETED_SCREEN.getBooleanValue(requireContext(), true)) {
            carCustomImageView.isTouchEventDisabled = true
            val view: View? = toast.view
            view?.let {
                val listener: View.OnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    override fun onViewDetachedFromWindow(v: View) {
                        if (isAdded) {
                            startActivity(FirstScanCompletedActivity.newIntent(requireContext()))
                        }
                    }
                }
                view.addOnAttachStateChangeListener(listener)
            }
        }
        toast.show()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the touches that showInfoToast disabled, for example on returning from
        // FirstScanCompletedActivity.
        carCustomImageView.isTouchEventDisabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
    }

    private fun removeObservers() {
        viewModel.getLfTireStatus().removeObservers(this)
        viewModel.getLrTireStatus().removeObservers(this)
        viewModel.getRfTireStatus().removeObservers(this)
        viewModel.getRrTireStatus().removeObservers(this)
    }

    companion object {
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        /**
         * Size of each tire tap area, in the same units as the points in initCustomCarImage.
         */
        private const val TIRE_HEIGHT = 40
        private const val TIRE_WIDTH = 20

        fun newInstance(vehicleId: String, navigationListener: TireScanNavigationListener): TireScanFragment  {
            val fragment = TireScanFragment()

            val args = Bundle()
            args.putString(ARG_VEHICLE_ID, vehicleId)
            fragment.arguments = args

            // The listener is assigned directly and not stored in the arguments, so a recreated
            // fragment relies on onAttach to take it from the host activity.
            fragment.navigationListener = navigationListener

            return fragment
        }
    }
}
