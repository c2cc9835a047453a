/*
 * Hosts the add or update payment flow in one content container, starting with the fragment named
 * in the launching intent. Hosted fragments call back into it: showSaveButton toggles the menu
 * save action, setScreenTitle sets the action bar title, onAddCreditCardSelected shows the card
 * fragment, and onPaymentMethodAdded returns a result and finishes. Callers build launch intents
 * with the newIntentFor helpers and read the result with isResultOkPaymentAddedResult and
 * getPaymentMethodFromResult, which share the private extra keys.
 */
package io.moj.mobile.android.motion.ui.settings.payment.addupdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.setupActionBar

/**
 * Purpose:
 *   Manages the stack of add/update payment fragments
 */
class PaymentAddUpdateActivity : AuthenticatedActivity(), View.OnClickListener {
    // Whether the save button is shown in the options menu
    private var isAddUpdateScreen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_toolbar)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar!!, this, true)

        // First creation only, so a restored fragment is not added a second time.
        if (savedInstanceState == null) {
            addFragment(CONTENT_RES_ID,
                    Fragment.instantiate(this, intent.getStringExtra(EXTRA_FRAGMENT_NAME)!!, intent.getBundleExtra(EXTRA_DATA_BUNDLE)),
                    false, false)
        }
    }

    /**
     * The save menu is shown only while isAddUpdateScreen is set; otherwise the default handling
     * applies.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (isAddUpdateScreen) {
            // The null check keeps repeated prepare calls from inflating a second save item.
            if (menu.findItem(R.id.save) == null) menuInflater.inflate(R.menu.menu_save, menu)

            menu.findItem(R.id.save).actionView?.setOnClickListener(this)

            return true
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The keyboard is closed first so it does not stay open after the Up button goes back.
        if (item.itemId == android.R.id.home) {
            ViewUtils.closeSoftKeyboard(findViewById<View>(R.id.toolbar))
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_save -> {
                // getFragment casts to BaseFragment, so the subtype check is needed before onSave
                // can be called.
                if (getFragment() is PaymentAddUpdateFragment) {
                    (supportFragmentManager.findFragmentById(CONTENT_RES_ID) as PaymentAddUpdateFragment).onSave()
                }
            }
        }
    }

    /**
     * Requires the container to hold a BaseFragment; an empty container or another fragment type
     * makes the cast throw.
     */
    override fun getFragment() = supportFragmentManager.findFragmentById(CONTENT_RES_ID) as BaseFragment

    fun setScreenTitle(title: String) {
        supportActionBar?.title = title
    }

    fun showSaveButton(show: Boolean) {
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again and read this flag.
        isAddUpdateScreen = show
        invalidateOptionsMenu()
    }

    fun onAddCreditCardSelected() {
        // The card fragment replaces the method chooser's view in the same container used by
        // onCreate.
        addFragment(CONTENT_RES_ID, PaymentAddCardFragment.newInstance(), true, true)
    }

    fun onPaymentMethodAdded(paymentMethodId: String) {
        val data = Intent()
        data.putExtra(RESULT_DATA_IS_PAYMENT_ADDED, true)
        data.putExtra(RESULT_DATA_PAYMENT_METHOD_ID, paymentMethodId)
        // The added flag and id use the keys read by isResultOkPaymentAddedResult and
        // getPaymentMethodFromResult.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        //Intents
        private const val CONTENT_RES_ID = R.id.container_content
        private const val EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT_NAME"
        private const val EXTRA_DATA_BUNDLE = "EXTRA_DATA_BUNDLE"
        private const val RESULT_DATA_IS_PAYMENT_ADDED = "RESULT_DATA_IS_PAYMENT_ADDED"
        private const val RESULT_DATA_PAYMENT_METHOD_ID = "RESULT_DATA_PAYMENT_METHOD_ID"

        fun newIntentForAddPaymentMethod(context: Context): Intent =
                newIntent(context, PaymentAddMethodFragment::class.java.name, PaymentAddMethodFragment.newArguments())

        fun newIntentForAddCreditCardMethod(context: Context): Intent =
                newIntent(context, PaymentAddCardFragment::class.java.name, PaymentAddCardFragment.newArguments())

        /**
         * False for a null intent or one missing the added flag, for example a cancelled flow.
         */
        fun isResultOkPaymentAddedResult(data: Intent?): Boolean =
                data != null && data.getBooleanExtra(RESULT_DATA_IS_PAYMENT_ADDED, false)

        /**
         * Null when there is no data or no id extra.
         */
        fun getPaymentMethodFromResult(data: Intent?): String? =
                data?.getStringExtra(RESULT_DATA_PAYMENT_METHOD_ID)

        private fun newIntent(context: Context, fragmentName: String, dataBundle: Bundle): Intent {
            val intent = Intent(context, PaymentAddUpdateActivity::class.java)
            intent.putExtra(EXTRA_FRAGMENT_NAME, fragmentName)
            intent.putExtra(EXTRA_DATA_BUNDLE, dataBundle)
            return intent
        }
    }
}
