/*
 * Lets the user search dealers for one vehicle and shows the results through a
 * DealerSearchListPresenter. The vehicle id and name come from the arguments in onCreate, and the
 * id is handed to the view model when it is first created. A search action on the keyboard runs a
 * query through the view model. Its LiveData then drives the list, the loader, the error dialog
 * and list refreshes. A tapped dealer is passed back through the single-argument invoke to the
 * activity, which opens the details screen.
 */
package io.moj.mobile.android.motion.ui.dealers.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.data.model.repairshops.RepairShop
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DealerSearchFragment :
    BaseMVVMFragment<DealerSearchVM>(),
    (RepairShop) -> Unit,
    (RepairShop, Boolean) -> Unit{

    private lateinit var searchEditText: AppCompatEditText
    private lateinit var searchListPresenter: DealerSearchListPresenter

    private var vehicleId: String? = null
    private var vehicleName: String = ""

    /**
     * The lazy delegate reads vehicleId when the view model is first used, so that must happen
     * after onCreate sets it, or the view model gets null.
     */
    override val viewModel by viewModel<DealerSearchVM> { parametersOf(vehicleId) }

    private val dealerSearchActivity: DealerSearchActivity
        get() = activity as DealerSearchActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vehicleId = requireArguments().getString(ARG_VEHICLE_ID)
        vehicleName = requireArguments().getString(ARG_VEHICLE_NAME) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_dealer_search, container, false)

        with(root.findViewById<AppCompatEditText>(R.id.search_dealer_view)) {
            setOnEditorActionListener { _, actionId, _ ->
                when(actionId) {
                    // Returning true consumes the search action, and the flow that executeSearch
                    // returns is discarded. Other actions return false and keep their default
                    // behaviour.
                    EditorInfo.IME_ACTION_SEARCH -> executeSearch(searchEditText.text).run { true }
                    else -> false
                }
            }

            // Assigned after the listener is set, which works because the listener reads this
            // field only when an action fires.
            searchEditText = this
        }

        searchListPresenter = DealerSearchListPresenter(
            requireContext(),
            root.findViewById(R.id.dealer_search_content_view),
            listener = this
        )

        return root
    }

    /**
     * An empty query clears the list locally without calling the view model. Any other text, such
     * as "ford", goes to loadDealers. The result always comes back through allDealers rather than
     * through the returned flow, which is always empty.
     */
    private fun executeSearch(searchQuery: CharSequence?): Flow<Any> {
        val query = searchQuery.toString()
        when {
            query.isEmpty() -> searchListPresenter.updateDealersList(mutableListOf())
            else -> viewModel.loadDealers(query)
        }

        return emptyFlow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatEditText>(R.id.search_dealer_view).requestFocus()
    }

    override fun executeBindings(vm: DealerSearchVM) {
        super.executeBindings(vm)

        // An empty result shows the no-data dialog and still passes the empty list on, which
        // clears the list. A null value changes nothing.
        vm.allDealers.observe(requireActivity()) { dealers ->
            if(dealers?.isEmpty() == true) {
                showNoDealsDialog()
            }

            dealers?.let { searchListPresenter.updateDealersList(it) }
        }
        vm.isLoading.observe(viewLifecycleOwner) { searchListPresenter.showLoader(it) }
        // Any emission shows the network error dialog, but only while the fragment is attached to
        // an activity.
        vm.isFailure.observe(viewLifecycleOwner) {
            activity?.let {
                dialogHelper?.showNetworkError(true)
            }
        }
        // A change in the favourite dealer id only redraws the current list and does not run a new
        // search.
        vm.faveDealerId.observe(viewLifecycleOwner) {
            searchListPresenter.refreshList()
        }
    }

    override fun onResume() {
        super.onResume()

        makeToolbarTitle()
    }

    /**
     * Public because the activity calls it after back navigation makes this fragment visible
     * again.
     */
    fun makeToolbarTitle() {
        dealerSearchActivity.setTitleAndSubtitle(
            vehicleName,
            getString(R.string.dealers_nearby_screen_subtitle)
        )
    }

    private fun showNoDealsDialog() {
        AlertDialogFragment.newInstance(
            R.string.dealer_search_no_data,
            null,
            getString(R.string.ok),
            null,
            null,
            true
        ).also { it.show(parentFragmentManager, TAG) }
    }

    /**
     * Called by the presenter when a dealer is selected; it opens the details screen with this
     * fragment's vehicle name.
     */
    override fun invoke(dealer: RepairShop) {
        dealerSearchActivity.navigateToDetails(dealer, vehicleName)
    }

    override fun invoke(data: RepairShop, isFavorite: Boolean) {
    }

    companion object {
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_VEHICLE_NAME = "ARG_VEHICLE_NAME"

        fun newInstance(vehicleId: String, vehicleName: String): DealerSearchFragment {
            return DealerSearchFragment().apply {
                arguments = newArguments(vehicleId, vehicleName)
            }
        }

        /**
         * Writes the two keys that onCreate reads back with requireArguments.
         */
        fun newArguments(vehicleId: String, vehicleName: String): Bundle {
            return Bundle().apply {
                putString(ARG_VEHICLE_ID, vehicleId)
                putString(ARG_VEHICLE_NAME, vehicleName)
            }
        }
    }
}
