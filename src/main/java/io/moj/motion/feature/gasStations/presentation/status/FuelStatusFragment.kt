/*
 * Shows a vehicle's fuel status screen: a toolbar title, a fuel-level progress bar tinted by
 * status, and a list of best-priced gas stations. onCreateView inflates the layout, onViewCreated
 * finds the views and builds a delegating adapter whose item callbacks call back into the view
 * model, and executeBindings collects three view-model flows into those views. The lateinit views
 * and adapter are shared between these steps, so the bindings must only write to them after
 * onViewCreated has assigned them.
 */
package io.moj.motion.feature.gasStations.presentation.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.core.adapterDelegate.RecyclerDelegationAdapter
import io.moj.motion.base.core.adapterDelegate.common.ErrorItemAdapterDelegate
import io.moj.motion.base.core.adapterDelegate.common.SpinnerLoadingItemAdapterDelegate
import io.moj.motion.base.util.extension.doOnApplyWindowInsets
import io.moj.motion.feature.gasStations.R
import io.moj.motion.feature.gasStations.presentation.status.adapter.GasStationItemAdapterDelegate
import io.moj.motion.feature.gasStations.presentation.status.adapter.SeeMoreNearbyItemAdapterDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.roundToInt

class FuelStatusFragment : BaseMVVMFragment<FuelStatusViewModel>() {
    private val args by navArgs<FuelStatusFragmentArgs>()
    /**
     * The view model is built with args.params from the navigation arguments, so those arguments
     * are read when viewModel is first accessed.
     */
    override val viewModel: FuelStatusViewModel by viewModel<FuelStatusViewModel> { parametersOf(args.params) }

    lateinit var toolbar: Toolbar
    lateinit var bestPricesSection: TextView
    lateinit var fuelProgress: LinearProgressIndicator
    lateinit var adapter: RecyclerDelegationAdapter<ItemModel>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_fuel_status, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            setSubtitle(R.string.vehicle_overview_dashboard_item_fuel)
        }

        val appbar = view.findViewById<View>(R.id.appbar)
        // Sets the top padding to the app bar's initial top padding plus the status bar's top
        // inset, so the toolbar sits below the status bar while the other sides keep their initial
        // padding.
        appbar.doOnApplyWindowInsets { v, insets, initialPadding ->
            v.setPadding(
                initialPadding.left,
                initialPadding.top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                initialPadding.right,
                initialPadding.bottom
            )
            insets
        }

        bestPricesSection = view.findViewById(R.id.bestPriceSectionName)
        fuelProgress = view.findViewById(R.id.fuelProgressIndicator)

        val ctx = requireContext()

        adapter = RecyclerDelegationAdapter<ItemModel>(ctx).apply {
            addDelegate(SpinnerLoadingItemAdapterDelegate(ctx))
            addDelegate(ErrorItemAdapterDelegate(ctx) {
                // Only the error item carrying the best-prices id triggers a refetch; taps on any
                // other error item do nothing.
                if (it.id == FuelStatusViewModel.ID_ERROR_FETCH_BEST_PRICES) viewModel.fetchBestPrices()
            })
            addDelegate(
                GasStationItemAdapterDelegate(ctx) {
                    // The context captured in onViewCreated and the tapped item are handed to the
                    // view model for navigation.
                    viewModel.navigateToGasStationDetails(ctx, it)
                }
            )
            addDelegate(
                SeeMoreNearbyItemAdapterDelegate(ctx) {
                    viewModel.navigateToGasStationList(ctx)
                }
            )
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun executeBindings(viewModel: FuelStatusViewModel) {
        super.executeBindings(viewModel)
        // Each collector runs only while the view lifecycle is at least started and is tied to
        // viewLifecycleOwner's scope, so it stops with the fragment's view rather than the
        // fragment itself.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.fragmentTitle.collect {
                toolbar.title = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.bestPricesSection.collect { vd ->
                bestPricesSection.text = vd.sectionName
                // Each emission replaces the adapter's whole item list with the section's items.
                adapter.setItems(vd.sectionItems)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The fuel level is rounded and capped at 100 before it is shown, e.g. 100.6 rounds to
            // 101 and displays as 100, while 42.4 displays as 42.
            viewModel.fuelStatus.collect { vd ->
                fuelProgress.progress = vd.fuelLevel.roundToInt().coerceAtMost(100)
                // The indicator color comes from the same emission as the level, so the bar's fill
                // and tint always change together.
                fuelProgress.setIndicatorColor(vd.statusColor)
            }
        }
    }
}
