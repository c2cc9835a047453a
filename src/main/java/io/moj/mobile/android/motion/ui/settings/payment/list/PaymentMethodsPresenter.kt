/*
 * Sets up a payment-method list inside a given container view: it finds the RecyclerView, gives it
 * a vertical linear layout and dividers, and attaches a PaymentMethodsAdapter that reports events
 * to the listener. The add button reports clicks to the same listener. Callers push new data
 * through update and switch edit mode through onRemoveState. The presenter keeps no list of its
 * own, only the adapter and the button.
 */
package io.moj.mobile.android.motion.ui.settings.payment.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.payment.PaymentMethod
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration

class PaymentMethodsPresenter(
    container: View,
    listener: PaymentMethodsAdapter.PaymentListListener
) {

    private val fabAddPaymentMethod: FloatingActionButton

    private val adapter: PaymentMethodsAdapter

    init {
        val recyclerView = container.findViewById<RecyclerView>(R.id.payment_methods_recycler_view).apply {
            layoutManager = LinearLayoutManager(container.context)
            addItemDecoration(DividerItemDecoration(container.context))
        }

        fabAddPaymentMethod = container.findViewById(R.id.fab_add_payment_method)
        fabAddPaymentMethod.setOnClickListener {
            listener.onAddPaymentMethodClicked()
        }

        adapter = PaymentMethodsAdapter(listener)
        recyclerView.adapter = adapter
    }

    /**
     * The ids are copied into a new mutable list, so the adapter never holds the caller's list
     * object.
     */
    fun onRemoveState(isRemovable: Boolean, ids: List<String>) {
        adapter.setEditMode(isRemovable, ids.toMutableList())
    }

    fun update(paymentMethodList: List<PaymentMethod>) {
        adapter.paymentMethodList = paymentMethodList
    }

    fun showFab() {
        fabAddPaymentMethod.visibility = View.VISIBLE
    }

    fun hideFab() {
        // INVISIBLE keeps the button's layout space, so the list does not reflow when it is
        // hidden.
        fabAddPaymentMethod.visibility = View.INVISIBLE
    }
}
