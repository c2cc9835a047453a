/*
 * First step of adding a payment method: a single card row that logs an analytics event and asks
 * the host PaymentAddUpdateActivity to show the card entry fragment. It hides the host's save
 * action, since this step has nothing to save, which is why onSave is empty.
 */
package io.moj.mobile.android.motion.ui.settings.payment.addupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.moj.mobile.android.motion.R
import io.moj.motion.base.analytics.Event

/**
 * Purpose:
 *   Lets users choose which payment method they want to add.
 */
class PaymentAddMethodFragment : PaymentAddUpdateFragment() {

    override val screenTitle: String
        get() = getString(R.string.payment_add_method_screen_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_payment_add_method_layout, container, false)
        // When hosted outside PaymentAddUpdateActivity, the tap only logs the event.
        view.findViewById<View>(R.id.debit_or_credit_card_layout).setOnClickListener {
            trackEvent(Event.PAYMENT_ADD_PAYMENT_METHOD_DEBIT_OR_CREDIT_TAPPED)
            paymentAddUpdateActivity?.onAddCreditCardSelected()
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Turns off the menu save action, so onSave is not reached from the host.
        paymentAddUpdateActivity?.showSaveButton(false)
    }

    internal override fun onSave() {
    }

    companion object {
        val TAG = PaymentAddMethodFragment::class.java.name

        /**
         * No arguments are needed; an empty bundle is returned for newIntentForAddPaymentMethod.
         */
        fun newArguments(): Bundle {
            val args = Bundle()
            return args
        }

        fun newInstance(): PaymentAddMethodFragment {
            val fragment = PaymentAddMethodFragment()
            fragment.arguments = newArguments()
            return fragment
        }
    }
}
