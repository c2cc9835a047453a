/*
 * One page of the gas-station card pager. newInstance puts the card into the arguments as a
 * Parcelable, and onCreate reads it back. onCreateView inflates the layout that getLayoutRes picks
 * for the card and gives the view to a new GasStationCardPresenter.
 */
package io.moj.mobile.android.motion.ui.quick_stop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.moj.motion.base.core.BaseFragment

class GasStationItemFragment: BaseFragment() {

    private var cardPresentationModel: GasStationCard? = null
    private var presenter: GasStationCardPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cardPresentationModel = arguments?.getParcelable(EXTRA_CARD)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        // A card must be present here. A fragment made without newInstance, so with no EXTRA_CARD,
        // throws at this line.
        val cardModel = cardPresentationModel!!
        return inflater.inflate(getLayoutRes(cardModel), container, false).apply {

            // The presenter is set up on the inflated view before it is returned, so map setup
            // starts as soon as the page view exists.
            presenter = GasStationCardPresenter(this)
            presenter?.displayCard(cardModel)
        }
    }

    companion object {
        private const val EXTRA_CARD = "EXTRA_CARD"

        fun newInstance(card: GasStationCard): GasStationItemFragment {
            return GasStationItemFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_CARD, card)
                }
            }
        }
    }
}
