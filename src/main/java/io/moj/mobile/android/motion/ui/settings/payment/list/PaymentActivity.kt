/*
 * Hosts the payment-methods list fragment under a toolbar, and can hand a chosen payment method id
 * back to the screen that launched it. Callers build the launch Intent with newIntent and choose
 * select mode there. The result starts as cancelled, so leaving without a choice reports
 * RESULT_CANCELED. onPaymentMethodSelected replaces it with RESULT_OK and the id, which the caller
 * reads back with getPaymentIdFromResultData. The fragment turns the remove menu on or off through
 * setRemoveMenuAvailability, and menu taps are passed on to the fragment found in the content
 * container.
 */
package io.moj.mobile.android.motion.ui.settings.payment.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.util.setupActionBar

class PaymentActivity : AuthenticatedActivity() {

    /**
     * Changed only through setRemoveMenuAvailability and read whenever the options menu is
     * rebuilt.
     */
    private var isRemoveMenuAvailable: Boolean = false
    /**
     * Read once from the launch extra; when true, the remove menu is never inflated.
     */
    var isSelectMode: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        isSelectMode = intent.getBooleanExtra(EXTRA_IS_SELECT_MODE, false)
        // The default result means back or home exits report cancellation with an empty Intent,
        // until onPaymentMethodSelected overrides it.
        setResult(AppCompatActivity.RESULT_CANCELED, Intent())
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        setupActionBar(toolbar!!, this, true, R.string.payment_methods_screen_title)

        // On recreation the fragment manager restores the earlier fragment into the container, so
        // adding one here would put a second list on top.
        if (savedInstanceState == null) {
            addFragment(CONTENT_RES_ID, PaymentMethodsFragment(), false, false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true still shows the menu, which is simply empty when the flag is off or in
        // select mode.
        if (isRemoveMenuAvailable && !isSelectMode) {
            menuInflater.inflate(R.menu.menu_payment, menu)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's home button behaves like the back button
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return when (id) {
            R.id.menu_remove_payment_method -> {
                onRemovableActionModePressed()
                true
            }
            R.id.btn_delete -> {
                onDelete()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Mirrors the title onto the support action bar, which PaymentFragment updates on every
     * resume.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        supportActionBar?.title = title
    }

    private fun onDelete() {
        // The cast throws if the container is empty or holds another fragment type.
        val fragment = supportFragmentManager.findFragmentById(CONTENT_RES_ID) as PaymentMethodsFragment
        fragment.onDelete()
    }

    private fun onRemovableActionModePressed() {
        val fragment = supportFragmentManager.findFragmentById(CONTENT_RES_ID) as PaymentMethodsFragment
        fragment.onRemoveState(true)
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, so the new flag takes effect at
     * once.
     */
    fun setRemoveMenuAvailability(removeMenuAvailable: Boolean) {
        isRemoveMenuAvailable = removeMenuAvailable
        invalidateOptionsMenu()
    }

    fun onPaymentMethodSelected(paymentMethodId: String) {
        val data = Intent()
        data.putExtra(RESULT_EXTRA_PAYMENT_METHOD_ID, paymentMethodId)

        setResult(AppCompatActivity.RESULT_OK, data)
        finish()
    }

    companion object {

        private const val CONTENT_RES_ID = R.id.container_content
        private const val EXTRA_IS_SELECT_MODE = "EXTRA_IS_SELECT_MODE"
        private const val RESULT_EXTRA_PAYMENT_METHOD_ID = "RESULT_EXTRA_PAYMENT_METHOD_ID"

        fun newIntent(context: Context, isSelectMode: Boolean): Intent {
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra(EXTRA_IS_SELECT_MODE, isSelectMode)
            return intent
        }

        /**
         * A null result Intent, as with a cancelled result, gives null.
         */
        fun getPaymentIdFromResultData(intent: Intent?): String? {
            return intent?.getStringExtra(RESULT_EXTRA_PAYMENT_METHOD_ID)
        }
    }
}
