/*
 * Hosts one help fragment under a white toolbar, chosen by the class name carried in the launching
 * intent. newIntent stores that class name and an argument bundle as extras, and onCreate
 * instantiates the fragment from them into the content container. A close action in the options
 * menu finishes the activity.
 */
package io.moj.mobile.android.motion.ui.settings.payment.addupdate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.Fragment
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.util.setupActionBar

/**
 * Purpose:
 *   Help add/update payment method screen.
 */
class HelpActivity : AuthenticatedActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_toolbar_white)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // toHome = false is passed for this screen, unlike the payment flow activity.
        setupActionBar(toolbar!!, this@HelpActivity, toHome = false)

        // Only on first creation; after recreation the fragment manager brings back the existing
        // fragment, so adding here would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(CONTENT_RES_ID,
                    Fragment.instantiate(this, intent.getStringExtra(EXTRA_FRAGMENT_NAME)!!, intent.getBundleExtra(EXTRA_DATA_BUNDLE)),
                    false, false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close_clear, menu)

        // The close item uses an action view, so clicks arrive in onClick instead of
        // onOptionsItemSelected.
        val actionView = menu.findItem(R.id.close).actionView
        actionView?.setOnClickListener(this)

        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only btn_close is handled; clicks from other ids are ignored.
            R.id.btn_close -> finish()
        }
    }

    companion object {
        //Intents
        private const val CONTENT_RES_ID = R.id.container_content
        private const val EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT_NAME"
        private const val EXTRA_DATA_BUNDLE = "EXTRA_DATA_BUNDLE"

        /**
         * The CVC help fragment takes no arguments, hence the empty bundle.
         */
        fun newCvcHelpIntent(context: Context): Intent =
                newIntent(context, PaymentCvcHelpFragment::class.java.name, Bundle.EMPTY)

        private fun newIntent(context: Context, fragmentName: String, dataBundle: Bundle): Intent {
            val intent = Intent(context, HelpActivity::class.java)
            intent.putExtra(EXTRA_FRAGMENT_NAME, fragmentName)
            intent.putExtra(EXTRA_DATA_BUNDLE, dataBundle)
            return intent
        }
    }
}
