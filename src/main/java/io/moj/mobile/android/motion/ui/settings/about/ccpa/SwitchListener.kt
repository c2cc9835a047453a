package io.moj.mobile.android.motion.ui.settings.about.ccpa

/**
 * The user's pick between the two "sell" radios of the do-not-sell screen.
 */
interface SwitchListener {
    fun onSellClicked()
    fun onDoNotSellClicked()
}
