package io.moj.mobile.android.motion.ui.settings.payment.addupdate

import io.moj.motion.base.core.BaseFragment

/**
 * Base for fragments in PaymentAddUpdateActivity: each resume pushes screenTitle to the host's
 * action bar, and the host calls onSave when its save action is tapped; the title call is skipped
 * outside that activity.
 */
abstract class PaymentAddUpdateFragment : BaseFragment() {

    internal abstract fun onSave()

    abstract val screenTitle: String

    val paymentAddUpdateActivity: PaymentAddUpdateActivity?
        get() = activity as? PaymentAddUpdateActivity

    override fun onResume() {
        super.onResume()

        paymentAddUpdateActivity?.setScreenTitle(screenTitle)
    }
}
