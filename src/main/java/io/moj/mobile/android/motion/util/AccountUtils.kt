package io.moj.mobile.android.motion.util

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

import io.moj.java.sdk.Environment
import io.moj.java.sdk.auth.AccessToken
import io.moj.mobile.android.motion.R
import io.moj.motion.base.util.EnvironmentUtils

object AccountUtils {
    private val TAG = "AccountUtils"

    /**
     * Checks two [Account] objects for equality. Two [Account] objects are considered equal, if their names and types
     * are identical.
     * If both [Account] objects are null, they are also considered equal.
     *
     * @param account1 The first [Account] object to compare
     * @param account2 The second [Account] object to compare
     *
     * @return Whether the two provided [Account] objects are equal
     */
    fun areAccountsEqual(account1: Account?, account2: Account?): Boolean {
        // If both accounts are null, count them as equal.
        return if (account1 == null) account2 == null
        else (account2 != null && account1.name == account2.name && account1.type == account2.type)
    }

    /**
     * @param context The caller's context
     *
     * @return The account type for the Mojio authenticator
     */
    fun getMojioAccountType(context: Context): String {
        return context.getString(R.string.app_authenticator_type)
    }

    /**
     * Stores the access token data in the device [android.accounts.AccountManager].
     *
     * @param context The caller's context
     * @param account The account to store the token for
     * @param token The authentication token to save
     * @param environment The value of the environment in which the app is using this token
     */
    fun storeAccessToken(context: Context, account: Account, token: AccessToken, environment: Environment) {
        val accountManager = AccountManager.get(context)
        // The token is filed under the account's own type as its token type, so a reader must
        // request that same type to get it back.
        accountManager.setAuthToken(account, account.type, token.accessToken)
        accountManager.setUserData(account, "KEY_REFRESH_TOKEN", token.refreshToken)
        // AccountManager user data holds only strings, so the timestamp is stored as text and must
        // be parsed back when read.
        accountManager.setUserData(account, "KEY_EXPIRES_TIMESTAMP", token.expirationTimestamp.toString())
        // The environment key is kept beside the token so a stored token can be matched to the
        // environment that issued it.
        accountManager.setUserData(account, "KEY_ENVIRONMENT", EnvironmentUtils.getKey(environment))
    }
}
