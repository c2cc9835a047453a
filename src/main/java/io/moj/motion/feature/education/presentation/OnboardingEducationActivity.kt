package io.moj.motion.feature.education.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.moj.motion.base.core.AuthenticatedActivity
import io.moj.motion.base.core.BaseFragment

/**
 * Shows the education carousel full screen. Back presses go to the carousel first, which steps one
 * page back and finishes this activity from the first page.
 */
class OnboardingEducationActivity : AuthenticatedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, OnboardingEducationContainerFragment.newInstance(), TAG)
                .commit()
        }
    }

    override fun getFragment(): BaseFragment? =
        supportFragmentManager.findFragmentByTag(TAG) as? BaseFragment

    companion object {
        private const val TAG = "OnboardingEducationContainerFragment"

        fun newIntent(context: Context): Intent = Intent(context, OnboardingEducationActivity::class.java)
    }
}
