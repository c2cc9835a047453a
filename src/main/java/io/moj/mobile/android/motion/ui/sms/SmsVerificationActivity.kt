/*
 * Hosts the SMS verification screen in a single container fragment, built from the user id, phone
 * number and logout flag passed as intent extras by newIntent. When the user asks to change the
 * phone number, it opens AddUpdatePhoneActivity for a result. A successful result is handed back
 * to the hosted fragment.
 */
package io.moj.mobile.android.motion.ui.sms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.phone.AddUpdatePhoneActivity
import io.moj.motion.base.core.BaseFragment

class SmsVerificationActivity : AuthenticatedActivity() {

    private var userId: String? = null
    private var phoneNumber: String? = null
    private var logout: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        userId = intent.getStringExtra(KEY_USER_ID)
        phoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER)

        // A missing extra defaults to true, so logging out on close is on unless the caller turns
        // it off.
        logout = intent.getBooleanExtra(KEY_LOGOUT_ON_CLOSE, true)

        // The fragment is only added on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        savedInstanceState ?: addFragment(FRAGMENT_CONTAINER_RES_ID,
            SmsVerificationFragment.newInstance(userId, phoneNumber, logout),
            false, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_ADD_UPDATE_PHONE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The returned number may be null. If no SmsVerificationFragment is found
                    // under its class-name tag, the result is dropped.
                    val phoneNumber = data?.getStringExtra("RESULT_KEY_PHONE_NUMBER")
                    (getFragmentByTag(SmsVerificationFragment::class.java.simpleName) as? SmsVerificationFragment)?.setPhoneNumber(phoneNumber)
                }
            }

             else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getFragment(): BaseFragment = supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) as BaseFragment

    fun onPhoneUpdateRequestedFromSmsScreen(userId: String, phoneNumber: String) {
        startActivityForResult(
            AddUpdatePhoneActivity.newIntent(
                this,
                userId,
                phoneNumber, false
            ), REQUEST_CODE_ADD_UPDATE_PHONE
        )
    }

    companion object {
        private const val KEY_USER_ID = "KEY_USER_ID"
        private const val KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER"
        private const val KEY_LOGOUT_ON_CLOSE = "KEY_LOGOUT_ON_CLOSE"
        private const val REQUEST_CODE_ADD_UPDATE_PHONE = 1

        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        /**
         * userId and phoneNumber may be null. onCreate reads them back as null and passes them on
         * to the fragment.
         */
        fun newIntent(
            context: Context,
            userId: String?, phoneNumber: String?,
            logoutOnClose: Boolean
        ): Intent {
            val intent = Intent(context, SmsVerificationActivity::class.java)
            intent.putExtra(KEY_USER_ID, userId)
            intent.putExtra(KEY_PHONE_NUMBER, phoneNumber)
            intent.putExtra(KEY_LOGOUT_ON_CLOSE, logoutOnClose)
            return intent
        }
    }
}
