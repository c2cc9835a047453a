/*
 * Shows payment methods as rows with a card icon, a masked number, a default marker and, in edit
 * mode, a selection checkbox. paymentMethodList replaces the whole list, and setEditMode swaps in
 * the edit flag and the checked ids; both redraw every row. Row taps and checkbox changes go to
 * the PaymentListListener together with the bound method.
 */
package io.moj.mobile.android.motion.ui.settings.payment.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.payment.PaymentMethod
import io.moj.mobile.android.motion.util.CreditCardUtils
import io.moj.mobile.android.motion.util.getCreditCardByNumber
import io.moj.mobile.android.motion.util.getIconResId

class PaymentMethodsAdapter(val listener: PaymentListListener)
    : RecyclerView.Adapter<PaymentMethodsAdapter.PaymentMethodViewHolder>() {

    private val paymentMethods = mutableListOf<PaymentMethod>()

    private var isEditMode: Boolean = false

    /**
     * Ids of checked methods; this is the very list given to setEditMode, so later changes the
     * caller makes to it appear on the next bind.
     */
    private var selectedItems: List<String> = mutableListOf()

    var paymentMethodList: List<PaymentMethod>
        get() = paymentMethods
        set(paymentMethodList) {
            // The items are copied into the private list, so the adapter does not share the
            // caller's list.
            paymentMethods.clear()
            paymentMethods.addAll(paymentMethodList)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        return PaymentMethodViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method, parent, false))
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(paymentMethodList[position])
    }

    override fun getItemCount(): Int = paymentMethodList.size

    inner class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private lateinit var paymentMethod: PaymentMethod
        private val cardIcon = itemView.findViewById<ImageView>(R.id.card_icon)
        private val cardNumber = itemView.findViewById<TextView>(R.id.txt_card_number)
        private val selectorCheckbox = itemView.findViewById<CheckBox>(R.id.selection_checkbox)
        private val defaultCheckMarkIcon = itemView.findViewById<ImageView>(R.id.default_checkmark)

        fun bind(method: PaymentMethod) {
            paymentMethod = method

            selectorCheckbox.visibility = if (isEditMode) View.VISIBLE else View.GONE

            // The listener is detached first, so restoring isChecked on a recycled row does not
            // report a change for the row's previous method.
            selectorCheckbox.setOnCheckedChangeListener(null)
            val isSelected = selectedItems.contains(method.id)
            selectorCheckbox.isChecked = isSelected

            // Outside edit mode no listener is attached, so the hidden checkbox reports nothing.
            if (isEditMode) {
                selectorCheckbox.setOnCheckedChangeListener { _, isChecked ->
                    listener.onItemCheckBoxClicked(method, isChecked)
                }
            }

            itemView.setOnClickListener { listener.onItemClicked(method) }

            // maskedNumber must not be null; the !! throws otherwise.
            cardNumber.text = CreditCardUtils.formatCreditCardNumberWithHideMask(method.maskedNumber!!)
            // An unrecognised card number falls back to resource id 0.
            cardIcon.setImageResource(paymentMethod.maskedNumber!!.getCreditCardByNumber()?.getIconResId() ?: 0)
            // With one method, even a default one shows no checkmark; with two, the default one
            // shows it.
            defaultCheckMarkIcon.visibility = if (method.isDefault && itemCount > 1) View.VISIBLE else View.GONE
        }
    }

    fun setEditMode(editMode: Boolean, selections: MutableList<String>) {
        selectedItems = selections
        this.isEditMode = editMode
        notifyDataSetChanged()
    }

    interface PaymentListListener {
        fun onItemClicked(paymentMethod: PaymentMethod)
        fun onItemCheckBoxClicked(paymentMethod: PaymentMethod, isChecked: Boolean)
        fun onAddPaymentMethodClicked()
    }
}
