/*
 * Wires the home toolbar's menu and selector buttons to a listener. The toolbar stays invisible
 * until setCutoutTopPadding supplies the top inset, then shows it with that padding.
 */
package io.moj.mobile.android.motion.ui.home

import android.view.View

import io.moj.mobile.android.motion.R

class HomeToolbarPresenter(
        val toolbarContainer: View,
        val listener: OnClickListener
) : View.OnClickListener {

    private var menuButton: View =
            toolbarContainer.findViewById(R.id.btn_menu)
    private var selectorButton: View =
            toolbarContainer.findViewById(R.id.btn_selector)

    init {
        toolbarContainer.visibility = View.INVISIBLE
        menuButton.setOnClickListener(this)
        selectorButton.setOnClickListener(this)
    }

    /**
     * Dispatches by view id; clicks from any other view, or a null view, are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_menu -> listener.onMenuClicked()
            R.id.btn_selector -> listener.onSelectionClicked()
        }
    }

    fun setCutoutTopPadding(cutoutTopPadding: Int) {
        toolbarContainer.visibility = View.VISIBLE
        // Adds 8 * 3 = 24 raw pixels under the cutout inset, so an inset of 50 gives 74.
        toolbarContainer.setPadding(0, cutoutTopPadding + (8 * 3), 0, 0)
    }

    interface OnClickListener {

        fun onMenuClicked()

        fun onSelectionClicked()
    }
}
