/*
 * Base for login screens; gives typed access to a hosting LoginActivity.
 */
package io.moj.mobile.android.motion.ui.login

import io.moj.motion.base.core.BaseFragment

abstract class LoginFragment : BaseFragment() {
    protected val loginActivity: LoginActivity?
        get() =  activity as? LoginActivity
}
