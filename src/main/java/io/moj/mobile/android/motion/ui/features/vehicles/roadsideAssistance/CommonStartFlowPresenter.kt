/*
 * Fills the roadside start-flow layout from a SimilarScreenType and turns taps on its two options
 * and optional link into calls on an OnOptionsClickListener. All binding happens once in init, so
 * each inflated view needs its own presenter.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.content.Context
import android.view.View
import android.widget.TextView

import io.moj.mobile.android.motion.R

class CommonStartFlowPresenter(
    root: View,
    screenType: CommonStartFlowFragment.SimilarScreenType,
    private val listener: OnOptionsClickListener
): View.OnClickListener{

    interface OnOptionsClickListener {
        fun onFirstOptionClicked()
        fun onSecondOptionClicked()
        fun onLinkClicked()
    }

    val context: Context

    init {
        context = root.context
        val txtTitle = root.findViewById<TextView>(R.id.txt_allstate_service_title)
        txtTitle.text = root.context.getText(screenType.screenTitleResId)
        val txtMsg = root.findViewById<TextView>(R.id.txt_allstate_service_msg)
        txtMsg.text = root.context.getText(screenType.screenMsgResId)
        val txtOptionOne = root.findViewById<TextView>(R.id.option_one)
        txtOptionOne.text = txtOptionOne.context.getText(screenType.screenOption1ResId)
        txtOptionOne.setOnClickListener(this)
        val txtOptionTwo = root.findViewById<TextView>(R.id.option_two)
        txtOptionTwo.text = txtOptionTwo.context.getText(screenType.screenOption2ResId)
        txtOptionTwo.setOnClickListener(this)
        // A link resource of 0 leaves the link view untouched: it keeps the visibility set by the
        // layout and gets no click listener.
        if (screenType.screenLinkResId != 0) {
            val txtOptionLink = root.findViewById<TextView>(R.id.txt_allstate_service_link)
            txtOptionLink.text = txtOptionLink.context.getText(screenType.screenLinkResId)
            txtOptionLink.setOnClickListener(this)
            txtOptionLink.visibility = View.VISIBLE
        }
    }

    /**
     * Views are told apart by id, and a click from any other view is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.option_one -> listener.onFirstOptionClicked()
            R.id.option_two -> listener.onSecondOptionClicked()
            R.id.txt_allstate_service_link -> listener.onLinkClicked()
        }
    }
}
