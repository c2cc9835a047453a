package io.moj.mobile.android.motion.ui.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.sms.SmsVerificationActivity
import io.moj.motion.base.core.BaseFragment

/**
 * Hosts [AddUpdatePhoneFragment]. With verifySms (the start chain, for a user without a phone) the
 * new number is verified by SMS before the result is given: RESULT_OK once verified. Without it
 * the new number goes back to the caller under RESULT_KEY_PHONE_NUMBER.
 */
class AddUpdatePhoneActivity : AuthenticatedActivity() {

    private var userId: String? = null
    private var verifySms = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        userId = intent.getStringExtra(KEY_USER_ID)
        verifySms = intent.getBooleanExtra(KEY_VERIFY_SMS, false)

        savedInstanceState ?: addFragment(FRAGMENT_CONTAINER_RES_ID,
            AddUpdatePhoneFragment.newInstance(userId!!, intent.getStringExtra(KEY_PHONE_NUMBER)),
            false, false)
    }

    override fun getFragment(): BaseFragment? =
        supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) as? BaseFragment

    /**
     * Called by the fragment once the server took the number and sent its pin.
     */
    fun onPhoneUpdated(phoneNumber: String) {
        if (verifySms) {
            startActivityForResult(
                SmsVerificationActivity.newIntent(this, userId, phoneNumber, true),
                REQUEST_CODE_SMS_VERIFICATION
            )
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_KEY_PHONE_NUMBER, phoneNumber))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SMS_VERIFICATION) {
            setResult(resultCode, data)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val KEY_USER_ID = "KEY_USER_ID"
        private const val KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER"
        private const val KEY_VERIFY_SMS = "KEY_VERIFY_SMS"
        private const val RESULT_KEY_PHONE_NUMBER = "RESULT_KEY_PHONE_NUMBER"
        private const val REQUEST_CODE_SMS_VERIFICATION = 1
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        fun newIntent(context: Context, userId: String?, phoneNumber: String?, verifySms: Boolean): Intent =
            Intent(context, AddUpdatePhoneActivity::class.java).apply {
                putExtra(KEY_USER_ID, userId)
                putExtra(KEY_PHONE_NUMBER, phoneNumber)
                putExtra(KEY_VERIFY_SMS, verifySms)
            }
    }
}
