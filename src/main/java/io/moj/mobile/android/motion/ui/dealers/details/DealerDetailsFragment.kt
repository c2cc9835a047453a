/*
 * Shows one repair shop's details and lets the user mark it as a favorite or phone it. onCreate
 * reads the shop and vehicle name from the arguments and then asks the view model to load the
 * details. It must run before the view model is first used, because the view model is built from
 * the shop. executeBindings observes the view model: details go to DealerDetailsPresenter or
 * trigger a retry error, the favorite flag sets the menu icon, and the favorite id is saved to
 * preferences. Calling passes through a permission check, then a confirmation dialog or a settings
 * dialog.
 */
package io.moj.mobile.android.motion.ui.dealers.details

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.dealers.list.DealersNearbyActivity
import io.moj.mobile.android.motion.ui.dealers.search.DealerSearchActivity
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.util.CustomerSupportUtils
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.repairshops.RepairShop

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DealerDetailsFragment : BaseMVVMFragment<DealerDetailsVM>(), View.OnClickListener, DialogInterface.OnClickListener {

    companion object {

        private const val ARG_SHOP = "ARG_VEHICLE_LOCATION"
        private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"

        /**
         * Code 0 is matched in onRequestPermissionsResult and code 1 in onActivityResult. Code 2
         * is only handed to the confirmation dialog, whose answer arrives through onClick(dialog,
         * which).
         */
        private const val REQUEST_CODE_REQUEST_PERMISSIONS = 0
        private const val REQUEST_CODE_CALL_PERMISSIONS_DISABLED = 1
        private const val REQUEST_CODE_PHONE_CALL = 2

        /**
         * These tags name the dialogs in the fragment managers. The guide tag lets
         * showFavoriteGuide find and remove an earlier guide.
         */
        private const val TAG_CALL_CONFIRMATION_DIALOG = "TAG_CALL_CONFIRMATION_DIALOG"
        private const val TAG_CALL_PERMISSIONS_DISABLED_DIALOG = "TAG_CALL_PERMISSIONS_DISABLED_DIALOG"
        private const val TAG_FAVORITE_GUIDE = "TAG_FAVORITE_GUIDE"

        /**
         * Builds the bundle that onCreate reads back, so the keys used here must stay the same as
         * the ones read there.
         */
        fun newArguments(dealer: RepairShop, vehicleName: String) =
            Bundle().apply {
                putParcelable(ARG_SHOP, dealer)
                putString(ARG_VEHICLE_NAME, vehicleName)
            }

        /**
         * Creates new fragment which shows shop's details.
         * @param shop Shop's info. Cannot be null.
         */
        fun newInstance(shop: RepairShop, vehicleName: String): DealerDetailsFragment =
            DealerDetailsFragment().apply {
                arguments = newArguments(shop, vehicleName)
            }
    }

    /**
     * Set in onCreate. The `!!` there throws if the arguments carry no shop parcel.
     */
    private lateinit var dealer: RepairShop
    private var vehicleName: String? = null

    /**
     * Stays null until onCreateOptionsMenu runs. Until then updateMenuIcon changes nothing, so
     * onCreateOptionsMenu applies the current state itself.
     */
    private var favoriteMenu: Menu? = null

    private lateinit var detailsPresenter: DealerDetailsPresenter
    private lateinit var root: View

    /**
     * Created lazily with the shop as its parameter, so reading it before onCreate sets dealer
     * fails on the uninitialized lateinit.
     */
    override val viewModel: DealerDetailsVM by viewModel { parametersOf(dealer) }

    /**
     * Holds the stored first-launch flag, defaulting to false. Nothing here sets this LiveData
     * again, so the preference written by its observer only matters the next time the fragment is
     * created.
     */
    private val isGuideShown by lazy {
        MutableLiveData(
            Preference.AUDI_DEALER_FAVORITE_FIRST_LAUNCH.getBooleanValue
                (requireContext(), false)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dealer = arguments?.getParcelable<RepairShop>(ARG_SHOP)!!
        // A missing vehicle name falls back to the localized unnamed-vehicle text.
        vehicleName = arguments?.getString(ARG_VEHICLE_NAME) ?: requireContext().getString(R.string.unnamed_vehicle)
        setHasOptionsMenu(true)

        // Loading starts once per fragment creation, before any view exists. The results are
        // delivered later to the observers in executeBindings.
        viewModel.loadDealerDetails(dealer.id)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_favorite_dealer, menu)
        favoriteMenu = menu
        // Before the details load, isFavorite has no value yet, so the icon starts as not
        // selected.
        updateMenuIcon(viewModel.isFavorite.value ?: false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.favorite_dealer_menu_item -> {
                // Only asks the view model to flip the state. The icon changes when the isFavorite
                // observer fires.
                viewModel.changeDealerFavoriteState()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_dealer_details, container, false)
        // The fragment is passed in as the click listener, so onClick(View) receives the
        // call-to-schedule button.
        detailsPresenter = DealerDetailsPresenter(root, childFragmentManager, this)
        return root
    }

    override fun onResume() {
        super.onResume()
        // The toolbar title is reapplied on every resume, because the host activity's title can
        // change while the fragment is hidden.
        makeToolbarTitle()
    }

    override fun executeBindings(viewModel: DealerDetailsVM) {
        super.executeBindings(viewModel)

        viewModel.details.observe(viewLifecycleOwner, Observer {
            // Progress is dismissed for both outcomes. A null result means loading failed and
            // shows a retry error instead of the details.
            dialogHelper?.dismissProgress()

            if (it != null) {
                detailsPresenter.setShopInfo(it, dealer)
            } else {
                dialogHelper?.showRetryError(true)
            }
        })

        viewModel.isFavorite.observe(viewLifecycleOwner, Observer {
            updateMenuIcon(it)
        })

        viewModel.faveDealerId.observe(viewLifecycleOwner, Observer {
            // Saves the id the view model reports, so the favorite dealer is stored outside the
            // view model.
            Preference.FAVORITE_DEALERSHIP_ID.setValue(requireContext(), it)
        })

        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            if (it) showProgress(getString(R.string.loading)) else dismissProgress()
        })

        isGuideShown.observe(viewLifecycleOwner, Observer {
            // if favorite guide shown then do nothing
            if (it) return@Observer

            // Runs only while the stored flag is false. The flag is then set to true, so later
            // creations skip the guide.
            showFavoriteGuide()
            // mark favorite guide is shown
            Preference.AUDI_DEALER_FAVORITE_FIRST_LAUNCH.setValue(requireContext(), true)
        })
    }

    private fun showFavoriteGuide() {
        childFragmentManager
            .beginTransaction()
            .apply {
                // Remove the existing guide with tag TAG_FAVORITE_GUIDE, if any
                childFragmentManager.findFragmentByTag(TAG_FAVORITE_GUIDE)?.let(::remove)
                // Adds a back-stack entry, so pressing Back pops the guide. DialogFragment.show
                // with a transaction adds and commits it.
                addToBackStack(null)
                // Show the dialog
                DealerFavoriteGuideDF().show(this, TAG_FAVORITE_GUIDE)
            }
    }

    private fun updateMenuIcon(isFavoriteDealer: Boolean) {
        val iconRes = if (isFavoriteDealer) {
            R.drawable.ic_favorite_selected
        } else {
            R.drawable.ic_favorite_not_selected
        }
        // Assumes the favorite item is the first item of menu_favorite_dealer.
        favoriteMenu?.getItem(0)?.setIcon(iconRes)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_call_to_schedule) {
            onCallClicked()
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the positive button dials. If there is no phone number, nothing happens.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            viewModel.phoneNumber?.let {
                CustomerSupportUtils.callPhone(requireActivity(), it)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Requests this fragment did not start are passed on to super untouched.
        if (requestCode != REQUEST_CODE_REQUEST_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // A call is confirmed only when the permission is held and the grant results show it was
        // granted. Any denial leads to the explanation dialog.
        if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.CALL_PHONE)
                && PermissionUtils.isPermissionGranted(grantResults)) {
            showConfirmationDialog()
        } else {
            showPermissionExplanationDialog()
        }
    }

    private fun onCallClicked() {
        // When a rationale is due, the explanation dialog appears first. Otherwise the
        // confirmation shows if calling is already possible. Failing both, the permission is
        // requested and the answer comes back in onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
            showPermissionExplanationDialog()
        } else {
            if (CustomerSupportUtils.canCall(requireContext())) {
                showConfirmationDialog()
            } else {
                requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CODE_REQUEST_PERMISSIONS)
            }
        }
    }

    private fun showConfirmationDialog() {
        // With no phone number, no dialog appears.
        viewModel.phoneNumber?.let { phoneNumber ->
            AlertDialogFragment.Builder(requireContext())
                .title(R.string.call_to, phoneNumber)
                .message(getString(R.string.repair_shops_phone_call_message, dealer.name))
                .cancelable(true)
                .positiveButton(R.string.call)
                .negativeButton(R.string.cancel)
                .target(this, REQUEST_CODE_PHONE_CALL)
                .build()
                .apply {
                    // Setting the fragment as the listener routes the dialog's buttons to
                    // onClick(dialog, which).
                    setOnClickListener(this@DealerDetailsFragment)
                }
                .show(parentFragmentManager, TAG_CALL_CONFIRMATION_DIALOG)
        }
    }

    private fun showPermissionExplanationDialog() {
        AlertDialogFragment.newInstance(
            titleResId = R.string.call_permission_disabled_title,
            message = getString(
                R.string.call_permission_disabled_message,
                getString(R.string.app_name)
            ),
            positiveText = getString(R.string.call_permission_disabled_go_to_settings),
            negativeText = null,
            neutralText = getString(R.string.cancel),
            cancelable = true
        ).apply {
            // The answer returns to onActivityResult with code 1. There, RESULT_OK opens the app's
            // settings screen.
            setTargetFragment(
                this@DealerDetailsFragment,
                REQUEST_CODE_CALL_PERMISSIONS_DISABLED
            )
        }.show(parentFragmentManager, TAG_CALL_PERMISSIONS_DISABLED_DIALOG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_CALL_PERMISSIONS_DISABLED && resultCode == Activity.RESULT_OK) {
            startActivity(PermissionUtils.getAppSettingsIntent(requireContext()))
        }
    }

    fun makeToolbarTitle() {
        // The host activity must be DealersNearbyActivity or DealerSearchActivity. Any other host
        // makes the second cast throw.
        val viewActivity: AuthenticatedActivity = if (activity is DealersNearbyActivity)
            activity as DealersNearbyActivity
        else
            activity as DealerSearchActivity

        viewActivity.setTitleAndSubtitle(
            vehicleName ?: getString(R.string.unnamed_vehicle),
            getString(R.string.dealers_nearby_screen_subtitle)
        )
    }
}
