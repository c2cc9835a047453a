/*
 * Sets up the additional-info screen by filling the RecyclerView with an AdditionalInfoAdapter
 * built from the request. The Next button is enabled only when every content row has a value. Row
 * taps go straight to the listener, and Next goes to onNextClicked. After the listener changes
 * data, callers use one of the notifyAdapter methods to refresh the rows and recheck Next.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.info

import android.view.View
import android.widget.TextView

import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.AllstateRequest

class AdditionalInfoPresenter(root: View,
                              request: AllstateRequest?,
                              private val listener: AdditionalInfoClickListener) : View.OnClickListener {

    private val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recyclerView)
    private val next: TextView = root.findViewById(R.id.next)

    private val adapter: AdditionalInfoAdapter

    interface AdditionalInfoClickListener : AdditionalInfoAdapter.ClickListener {
        fun onNextClicked()
    }

    override fun onClick(v: View?) {
        listener.onNextClicked()
    }

    init {
        // Make, model and year become editable if the request is missing or any one of them is
        // null. For example, a request with make and model but a null year makes all three
        // editable.
        val enableDescriptionEditing = request == null || request.make == null || request.model == null || request.year == null

        adapter = AdditionalInfoAdapter(root.context, request, enableDescriptionEditing, listener)
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(root.context)
        recyclerView.adapter = adapter

        checkEnableNext()
    }

    /**
     * Resets the click listener on every call. A disabled button does not report clicks.
     */
    fun checkEnableNext() {
        next.isEnabled = !adapter.isNotFulfilled()
        next.setOnClickListener(this)
    }

    /**
     * Rebinds one row after its item's value was changed in place.
     */
    fun notifyAdapter(position: Int) {
        adapter.notifyItemChanged(position)
        checkEnableNext()
    }

    /**
     * Recreates the rows from the request's current fields, so values that were set only on the
     * items are lost.
     */
    fun notifyAdapter() {
        adapter.initItems()
        adapter.notifyDataSetChanged()
        checkEnableNext()
    }
}
