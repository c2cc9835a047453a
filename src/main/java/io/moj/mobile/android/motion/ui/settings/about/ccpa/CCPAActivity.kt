/*
 * Hosts the privacy-center screens in one toolbar layout. The intro fragment is added on first
 * creation, and the navigate methods add the do-not-sell, delete and access fragments into the
 * same content container.
 */
package io.moj.mobile.android.motion.ui.settings.about.ccpa

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.util.setupActionBar

class CCPAActivity : AuthenticatedActivity() {

    companion object {
        @IdRes
        private const val CONTENT_RES_ID = R.id.container_content

        fun newIntent(context: Context): Intent {
            return Intent(context, CCPAActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)

        // The non-null assertion throws if the layout has no toolbar view.
        setupActionBar(findViewById<Toolbar>(R.id.toolbar)!!, this, true)
        // On recreation the fragment manager restores its own fragments, so adding the intro again
        // would stack a duplicate.
        if (savedInstanceState == null) addFragment(CONTENT_RES_ID, CCPAIntroFragment.newInstance(), false, false)
    }

    /**
     * Unlike the intro, these screens are added with the third addFragment argument set to true.
     */
    fun navigateToDoNotSellScreen() {
        addFragment(CONTENT_RES_ID, CCPADoNotSellFragment.newInstance(), true, false)
    }

    fun navigateToDeleteScreen() {
        addFragment(CONTENT_RES_ID, CCPADeleteFragment.newInstance(), true, false)
    }

    fun navigateToAccessScreen() {
        addFragment(CONTENT_RES_ID, CCPAAccessFragment.newInstance(), true, false)
    }
}
