package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.MenuRes
import io.moj.mobile.android.motion.R

/**
 * A step of the roadside request flow with a close button in the toolbar: closing leaves the
 * whole flow (RoadsideAssistanceActivity.onExit). Subclasses may swap the toolbar menu
 * ([getMenuResource]) and extend [onClick] (the close button's view is R.id.btn_close).
 */
abstract class BaseAllstateExitFragment : BaseAllstateFragment(), View.OnClickListener {

    @MenuRes
    open fun getMenuResource(): Int = R.menu.menu_close

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(getMenuResource(), menu)
        menu.findItem(R.id.close)?.actionView?.let { actionView ->
            (actionView.findViewById<View>(R.id.btn_close) ?: actionView).setOnClickListener(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.close) {
            onExitClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_close || v.id == R.id.close) {
            onExitClicked()
        }
    }

    protected open fun onExitClicked() {
        allstateActivity.onExit()
    }
}
