/*
 * Base for fragments shown by PaymentActivity: on every resume it puts the subclass's
 * getScreenTitle into the activity title, and after activity creation it rebuilds the options
 * menu.
 */
package io.moj.mobile.android.motion.ui.settings.payment.list

import android.os.Bundle
import io.moj.motion.base.core.BaseFragment

/**
 * Base class for any payment-related fragment
 */
abstract class PaymentFragment : BaseFragment() {

    protected val paymentActivity get() = activity as PaymentActivity

    override fun onResume() {
        super.onResume()
        paymentActivity.title = getScreenTitle()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        paymentActivity.invalidateOptionsMenu()
    }

    abstract fun getScreenTitle(): String
}
