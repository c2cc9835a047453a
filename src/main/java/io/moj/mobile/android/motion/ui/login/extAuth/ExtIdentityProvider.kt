package io.moj.mobile.android.motion.ui.login.extAuth

/**
 * An identity provider outside the app's own sign-in. App.onCreate creates the class named in
 * R.string.app_external_id_provider (a public constructor taking a Context) and calls [init];
 * LogoutTask calls [logout] when the user signs out.
 */
interface ExtIdentityProvider {
    fun init()
    fun logout()
}
