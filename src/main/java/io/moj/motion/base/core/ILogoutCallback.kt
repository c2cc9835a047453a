package io.moj.motion.base.core

/**
 * Told once the session has been cleared.
 */
interface ILogoutCallback {
    fun onLogout()
}
