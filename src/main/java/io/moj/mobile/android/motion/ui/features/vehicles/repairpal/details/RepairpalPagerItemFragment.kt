/*
 * Shows one card of a pager, choosing its layout from the PhotoMapCard it is given. newInstance
 * stores the card in the arguments, onCreate reads it back, and onCreateView inflates the layout
 * from getLayoutRes and hands the view to RepairpalCardPresenter to bind.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.motion.base.core.BaseFragment

/**
 * An item fragment for view pager. Its purpose is to inflate and bind view
 * according to passed [PhotoMapCard].
 */
class RepairpalPagerItemFragment : BaseFragment() {

  private lateinit var cardPresentationModel: PhotoMapCard

  private var presenter: RepairpalCardPresenter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The card must be read here, before onCreateView and getScreenSuffix use it; a missing
    // argument throws a NullPointerException.
    cardPresentationModel = requireArguments().getParcelable(EXTRA_CARD)!!
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val cardView =
        inflater.inflate(getLayoutRes(cardPresentationModel), container, false)
    presenter = RepairpalCardPresenter(cardView).apply { displayCard(cardPresentationModel) }
    return cardView
  }

  /**
   * The suffix uses the card's runtime class name, so each card subtype reports its own screen
   * name.
   */
  override fun getScreenSuffix(): String = cardPresentationModel::class.java.simpleName

  companion object {
    private const val EXTRA_CARD = "EXTRA_CARD"

    fun newInstance(repairpalCard: PhotoMapCard): RepairpalPagerItemFragment {
      val fragment = RepairpalPagerItemFragment()
      val arguments = Bundle()
      arguments.putParcelable(EXTRA_CARD, repairpalCard)
      fragment.arguments = arguments
      return fragment
    }
  }
}
