/*
 * Hosts every roadside screen in one content container and picks the first screen from the mode
 * extra that the companion's intent builders write. The terms mode runs the terms activity for a
 * result and keeps reopening it until the user accepts, unless the caller asked to finish on
 * cancel. Other modes add a first fragment without a back stack entry. Flow fragments navigate by
 * calling the public step methods, and each step pushes its fragment onto the back stack and
 * passes the same request object along. selectedFlow survives recreation through the saved state.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.helper.StorageHelper
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.CommonStartFlowFragment.SimilarScreenType
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.analog.SettingsRoadsideAssistanceFragment
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.confirm_service.RoadsideServiceRequestFragment
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.info.AdditionalInfoFragment
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location.ConfirmAnotherLocationFragment
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.tow.TowAddressConfirmMapFragment
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.tow.TowAddressPickerFragment
import io.moj.mobile.android.motion.ui.shared.TermsActivity
import io.moj.mobile.android.motion.ui.shared.addressPicker.SearchHistoryRepository
import io.moj.mobile.android.motion.util.UrlUtils
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.AllstateTowAddress
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setupActionBar

/**
 * Roadside assistance. Depending on how it is opened it shows:
 * - the roadside terms only (from Splash): the terms screen's answer is this activity's result;
 * - the roadside screen (terms checkbox, analog call, or an error such as no paired device);
 * - the ADAC screen of the brand (fragment class from a resource);
 * - the digital request flow: service menu, the service's questions, tow destination, vehicle
 *   information, then the request summary that sends it. Each step goes on the back stack.
 */
class RoadsideAssistanceActivity : AuthenticatedActivity(),
    SearchHistoryRepository,
    TowAddressPickerFragment.OnAddressSelectedListener {

    /**
     * These members serve SearchHistoryRepository. History is stored under the roadside search
     * preference and is given a capacity of 5.
     */
    override val appCompatActivity: AppCompatActivity
        get() = this
    override val searchHistoryStoringPreference: Preference
        get() = Preference.ALLSTATE_SEARCH_HISTORY
    override val capacity: Int = HISTORY_QUEUE_CAPACITY

    /** How the tow destination is chosen: 0 from the tow options' list, 1 "tow elsewhere". */
    var selectedFlow: Int? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        // The up arrow shows unless the caller passed shouldHideBackButton = true.
        val hideBack = intent.getBooleanExtra(EXTRA_HIDE_BACK_BUTTON, false)
        setupActionBar(findViewById<Toolbar>(R.id.toolbar)!!, this, !hideBack, R.string.roadside_assistance_title)
        // A Bundle int can't be null, so -1 stands in for null. A saved value of 1 restores 1,
        // while -1 or a fresh start gives null.
        selectedFlow = savedInstanceState?.getInt(STATE_SELECTED_FLOW, -1)?.takeIf { it >= 0 }

        // After recreation the fragment manager restores the fragments itself. Choosing the first
        // screen again would add a second copy on top.
        if (savedInstanceState != null) return
        // MODE_SCREEN, an unknown mode or a missing mode all reach the else branch.
        when (intent.getStringExtra(EXTRA_MODE)) {
            MODE_TOS -> startActivityForResult(TermsActivity.newTermsIntentForRoadsideAssistance(this), REQUEST_CODE_TOS)
            // The !! throws if the menu mode was started without a request extra.
            MODE_MENU -> onAccountRetrieved(intent.getParcelableExtra(EXTRA_ALLSTATE_REQUEST)!!)
            MODE_ADAC -> {
                // The fragment class name comes from a string resource, so the resource decides
                // which screen this mode opens. The fragment factory throws if the name is not a
                // Fragment class that can be loaded.
                val fragment = supportFragmentManager.fragmentFactory.instantiate(
                    classLoader, getString(R.string.roadside_assistance_adac_fragment_entry_point_class_name))
                fragment.arguments = SettingsRoadsideAssistanceFragment.newAdacArguments(intent.getStringExtra(EXTRA_VEHICLE_NAME))
                show(fragment, false)
            }
            else -> {
                val fragment = SettingsRoadsideAssistanceFragment()
                fragment.arguments = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS)
                show(fragment, false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores -1 when no tow path has been chosen, matching the decoding in onCreate.
        outState.putInt(STATE_SELECTED_FLOW, selectedFlow ?: -1)
    }

    /**
     * Returns the fragment now in the content container, or null when it is not a BaseFragment.
     */
    override fun getFragment(): BaseFragment? =
        supportFragmentManager.findFragmentById(CONTENT_RES_ID) as? BaseFragment

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like back, so inside the flow it pops one step rather than leaving the
        // activity.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        // The title is also set on the support action bar so the toolbar shows it.
        supportActionBar?.title = title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the terms result is handled here. Every other result stops after the base class has
        // seen it.
        if (requestCode != REQUEST_CODE_TOS) return
        val accepted = resultCode == Activity.RESULT_OK
        // Unless saving was skipped, the answer is stored under the roadside terms key, and a
        // decline is stored as false.
        if (!intent.getBooleanExtra(EXTRA_SKIP_SAVE_TOS_ACCEPT, false)) {
            StorageHelper.updateTosStatus(this, getString(R.string.roadside_assistance_terms_acceptance_key), accepted)
        }
        // If the terms were accepted, the result is RESULT_OK and the activity finishes. If they
        // were declined with finish-on-cancel set, the result is RESULT_CANCELED and the activity
        // finishes. If they were declined otherwise, the terms open again.
        if (accepted || intent.getBooleanExtra(EXTRA_FINISH_ON_CANCEL, false)) {
            setResult(if (accepted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        } else {
            startActivityForResult(TermsActivity.newTermsIntentForRoadsideAssistance(this), REQUEST_CODE_TOS)
        }
    }

    private fun show(fragment: Fragment, addToBackStack: Boolean = true) {
        // Both addFragment flags follow addToBackStack, so first screens are added with false and
        // every flow step with true.
        addFragment(CONTENT_RES_ID, fragment, addToBackStack, addToBackStack)
    }

    // region request flow

    /** The user's roadside account has credits: the request starts with the service menu. */
    fun onAccountRetrieved(request: AllstateRequest) {
        // In menu mode the container is empty, so the menu becomes the root screen. When another
        // screen is already shown, the menu is pushed so that back returns to that screen.
        show(RoadsideServiceMenuFragment.newInstance(request), supportFragmentManager.findFragmentById(CONTENT_RES_ID) != null)
    }

    fun onServiceSelected(request: AllstateRequest, step: SimilarScreenType) {
        show(CommonStartFlowFragment.newInstance(request, step))
    }

    fun onFuelDeliverySelected(request: AllstateRequest) {
        // Fuel delivery skips the tow steps and goes straight to vehicle information without a tow
        // address.
        onProvideCarInfo(request)
    }

    /** The flat tire help: the roadside provider's product page (no tutorial pages in the app). */
    fun onFlatTireTutorialSelected() {
        UrlUtils.launch(this, R.string.roadside_assistance_product_url)
    }

    /**
     * selectedFlow is set before the picker is shown, so the picker and later steps can read which
     * path was chosen. returnToPrevious is passed through to the picker.
     */
    fun onTowSelected(request: AllstateRequest, returnToPrevious: Boolean = false) {
        selectedFlow = 0
        show(TowAddressPickerFragment.newInstance(request, returnToPrevious))
    }

    fun onTowElseWhere(request: AllstateRequest) {
        selectedFlow = 1
        // Uses the same picker as onTowSelected and differs only in selectedFlow.
        show(TowAddressPickerFragment.newInstance(request))
    }

    override fun onAddressSelected(
        allstateRequest: AllstateRequest,
        name: String,
        address: String,
        latLng: LatLng,
        isModification: Boolean
    ) {
        // The picker's callback joins the same confirm-map step used by
        // onTowElseWhereAddressSelected.
        onTowElseWhereAddressSelected(allstateRequest, name, address, latLng, isModification)
    }

    fun onTowElseWhereAddressSelected(
        request: AllstateRequest,
        name: String?,
        address: String,
        latLng: LatLng,
        isModification: Boolean
    ) {
        show(TowAddressConfirmMapFragment.newInstance(request, name, address, latLng, isModification))
    }

    fun onProvideCarInfo(request: AllstateRequest, towAddress: AllstateTowAddress? = null) {
        // towAddress stays null for services that need no tow, and it is carried on to the summary
        // step.
        show(AdditionalInfoFragment.newInstance(request, towAddress))
    }

    fun onCarInfoProvided(request: AllstateRequest, towAddress: AllstateTowAddress?) {
        show(RoadsideServiceRequestFragment.newInstance(request, towAddress))
    }

    fun onEditLocation(request: AllstateRequest) {
        show(ConfirmAnotherLocationFragment.newInstance(request))
    }

    /** The request was sent: the flow ends (Home shows its status card). */
    fun onServiceConfirmed() {
        // RESULT_OK tells the caller that a request was sent.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun onExit() {
        // Finishes without setting a result, so the caller gets whatever result was set earlier,
        // which is RESULT_CANCELED by default.
        finish()
    }

    // endregion

    companion object {
        /**
         * Every screen of this activity is placed in this one container.
         */
        private val CONTENT_RES_ID = R.id.container_content
        private const val HISTORY_QUEUE_CAPACITY = 5
        private const val REQUEST_CODE_TOS = 1
        private const val STATE_SELECTED_FLOW = "STATE_SELECTED_FLOW"

        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_FRAGMENT_ARGS = "EXTRA_FRAGMENT_ARGS"
        private const val EXTRA_ALLSTATE_REQUEST = "EXTRA_ALLSTATE_REQUEST"
        private const val EXTRA_VEHICLE_NAME = "EXTRA_VEHICLE_NAME"
        private const val EXTRA_HIDE_BACK_BUTTON = "EXTRA_HIDE_BACK_BUTTON"
        private const val EXTRA_FINISH_ON_CANCEL = "EXTRA_FINISH_ON_CANCEL"
        private const val EXTRA_SKIP_SAVE_TOS_ACCEPT = "EXTRA_SKIP_SAVE_TOS_ACCEPT"

        /**
         * The values of EXTRA_MODE that onCreate switches on.
         */
        private const val MODE_TOS = "TOS"
        private const val MODE_SCREEN = "SCREEN"
        private const val MODE_MENU = "MENU"
        private const val MODE_ADAC = "ADAC"

        // Argument keys SettingsRoadsideAssistanceFragment reads for its error variants.
        private const val ARG_ERROR_NO_PAIRED_DEVICES = "ARG_ERROR_NO_PAIRED_DEVICES"
        private const val ARG_ERROR_NO_CLAIMED_DEVICES = "ARG_ERROR_NO_CLAIMED_DEVICES"
        private const val ARG_IS_ERROR_ANALOG_FLOW = "ARG_IS_ERROR_ANALOG_FLOW"
        private const val ARG_TITLE_ID = "ARG_TITLE_ID"
        private const val ARG_MSG_ID = "ARG_MSG_ID"

        /**
         * Without a vehicle (from Splash) only the roadside terms are shown and their answer is
         * returned; with one, the roadside screen of that vehicle (terms checkbox unless accepted,
         * the analog call screen when isAnalogFlow).
         */
        fun newRoadsideAssistanceIntent(
            context: Context,
            vehicleId: String? = null,
            vin: String? = null,
            isTosAccepted: Boolean = false,
            isAnalogFlow: Boolean = false,
            shouldHideBackButton: Boolean = false,
            shouldFinishOnCancel: Boolean = false,
            skipSaveTosAccept: Boolean = false
        ): Intent {
            // The three behaviour flags go on every intent from this builder, including the
            // terms-only one.
            val intent = Intent(context, RoadsideAssistanceActivity::class.java)
                .putExtra(EXTRA_HIDE_BACK_BUTTON, shouldHideBackButton)
                .putExtra(EXTRA_FINISH_ON_CANCEL, shouldFinishOnCancel)
                .putExtra(EXTRA_SKIP_SAVE_TOS_ACCEPT, skipSaveTosAccept)
            // With no vehicleId, vin, isTosAccepted and isAnalogFlow are ignored and only the
            // terms are shown.
            return if (vehicleId == null) {
                intent.putExtra(EXTRA_MODE, MODE_TOS)
            } else {
                intent.putExtra(EXTRA_MODE, MODE_SCREEN)
                    .putExtra(EXTRA_FRAGMENT_ARGS, SettingsRoadsideAssistanceFragment.newArguments(vehicleId, vin, isTosAccepted, isAnalogFlow, false))
            }
        }

        /**
         * Stores the vehicle name in the extras for the screen whose class comes from the
         * resource.
         */
        fun newRoadsideAdacIntent(context: Context, vehicleName: String?): Intent =
            Intent(context, RoadsideAssistanceActivity::class.java)
                .putExtra(EXTRA_MODE, MODE_ADAC)
                .putExtra(EXTRA_VEHICLE_NAME, vehicleName)

        /**
         * The request travels as a Parcelable extra and becomes the service menu's argument in
         * onCreate.
         */
        fun newIntentForAllstateMenu(context: Context, request: AllstateRequest): Intent =
            Intent(context, RoadsideAssistanceActivity::class.java)
                .putExtra(EXTRA_MODE, MODE_MENU)
                .putExtra(EXTRA_ALLSTATE_REQUEST, request)

        /** The service can't be requested in the app: the analog screen with this title and message. */
        fun newIntentForAllstateError(context: Context, vehicleId: String, titleId: Int, msgId: Int): Intent =
            newErrorIntent(context, SettingsRoadsideAssistanceFragment.newArguments(vehicleId, null, true, true, false).apply {
                // These arguments are built as terms accepted and analog flow. The extra keys then
                // mark the screen as an analog error with the given title and message resources.
                putBoolean(ARG_IS_ERROR_ANALOG_FLOW, true)
                putInt(ARG_TITLE_ID, titleId)
                putInt(ARG_MSG_ID, msgId)
            })

        fun newIntentNoPairedDevicesError(context: Context): Intent =
            newErrorIntent(context, SettingsRoadsideAssistanceFragment.newArguments(null, null, true, false, false).apply {
                putBoolean(ARG_ERROR_NO_PAIRED_DEVICES, true)
                // Removing the title and message keys leaves the no-paired-devices flag as the
                // only error marker. Removing a key that is absent does nothing.
                remove(ARG_TITLE_ID)
                remove(ARG_MSG_ID)
            })

        fun newIntentNoClaimedDevicesError(context: Context): Intent =
            newErrorIntent(context, SettingsRoadsideAssistanceFragment.newArguments(null, null, true, false, false).apply {
                putBoolean(ARG_ERROR_NO_CLAIMED_DEVICES, true)
                // Like the no-paired-devices case, but with the no-claimed-devices flag set
                // instead.
                remove(ARG_TITLE_ID)
                remove(ARG_MSG_ID)
            })

        /**
         * All error intents open the default screen mode with the prepared fragment arguments.
         */
        private fun newErrorIntent(context: Context, args: Bundle): Intent =
            Intent(context, RoadsideAssistanceActivity::class.java)
                .putExtra(EXTRA_MODE, MODE_SCREEN)
                .putExtra(EXTRA_FRAGMENT_ARGS, args)
    }
}
