/*
 * Binds one service interval's details into an inflated layout and forwards taps on its three
 * containers to a Listener. Assigning presentation rebinds the condition text, item list, checkbox
 * and receipt containers. setLoadingState and disableLoadingState hide and restore parts of the
 * same views around a load, and onDocumentAdded switches the receipt containers after an upload.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.details

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.ErrorDialogHelper
import kotlin.properties.Delegates

class ServiceScheduleDetailPresenter(
        val root: View,
        val listener: Listener
) : View.OnClickListener {

    private val serviceConditionTextView: TextView = root.findViewById(R.id.service_condition)
    private val servicesAdapter = ServiceScheduleDetailListAdapter()
    private val servicesListRecyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.services_list).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = servicesAdapter
    }
    private val completedCheckBox: CheckBox = root.findViewById(R.id.completed_checkbox)
    private val containerCompleted: View = root.findViewById(R.id.container_completed)
    private val containerAddServiceReceipt: View = root.findViewById(R.id.container_add_service_receipt)
    private val containerViewServiceReceipt: View = root.findViewById(R.id.container_view_service_receipt)

    /**
     * The observable delegate calls bind on every assignment, even of an equal value. It does not
     * call bind for the initial empty presentation, so the views keep their layout state until the
     * first assignment.
     */
    var presentation: ServiceScheduleDetailPresentation by Delegates.observable(
            initialValue = ServiceScheduleDetailPresentation(),
            onChange = { _, _, newValue ->
                bind(newValue)
            }
    )

    /**
     * Runs after the property initializers above, so the containers are already found when this
     * presenter registers itself as their click listener.
     */
    init {
        containerCompleted.setOnClickListener(this)
        containerAddServiceReceipt.setOnClickListener(this)
        containerViewServiceReceipt.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // A completed interval ignores further taps here, so onComplete fires only while the
            // interval is unfinished.
            R.id.container_completed -> if (!presentation.completed) listener.onComplete()
            R.id.container_add_service_receipt -> listener.onAddServiceReceipt()
            R.id.container_view_service_receipt -> listener.onViewServiceReceipt()
        }
    }

    /**
     * Shows the view-receipt container in place of the add one. A later presentation assignment
     * undoes this, since bind hides the view container in both branches.
     */
    fun onDocumentAdded(documentId: String) {
        containerAddServiceReceipt.visibility = View.GONE
        containerViewServiceReceipt.visibility = View.VISIBLE
    }

    private fun bind(presentation: ServiceScheduleDetailPresentation) {
        val context = root.context
        serviceConditionTextView.text = presentation.getServiceCondition(context)
        servicesAdapter.list = presentation.serviceItems
        completedCheckBox.isChecked = presentation.completed
        // Only completed intervals offer adding a receipt; unfinished ones hide both receipt
        // containers.
        if (presentation.completed) {
            containerAddServiceReceipt.visibility = View.VISIBLE
            containerViewServiceReceipt.visibility = View.GONE
        } else {
            containerAddServiceReceipt.visibility = View.GONE
            containerViewServiceReceipt.visibility = View.GONE
        }
    }

    /**
     * INVISIBLE keeps each view's space in the layout while it is hidden.
     */
    fun setLoadingState(dialogHelper : ErrorDialogHelper?) {
        dialogHelper?.showProgress(R.string.loading)
        servicesListRecyclerView.visibility = View.INVISIBLE
        containerCompleted.visibility = View.INVISIBLE
        containerAddServiceReceipt.visibility = View.INVISIBLE
        containerViewServiceReceipt.visibility = View.INVISIBLE
    }

    /**
     * Restores only the list and the completed container. The receipt containers stay invisible,
     * so they reappear only if bind or onDocumentAdded runs after this call.
     */
    fun disableLoadingState(dialogHelper : ErrorDialogHelper?) {
        dialogHelper?.dismissProgress()
        servicesListRecyclerView.visibility = View.VISIBLE
        containerCompleted.visibility = View.VISIBLE
    }

    interface Listener {

        fun onComplete()

        fun onAddServiceReceipt()

        fun onViewServiceReceipt()
    }
}
