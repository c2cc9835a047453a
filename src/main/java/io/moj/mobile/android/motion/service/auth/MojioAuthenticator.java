/*
 * Tracks the app's current account and supplies access tokens through the SDK Authenticator
 * interface. Before any account exists, setAccessToken keeps the token in memory. setUser then
 * creates an account and moves that token into AccountManager. getAccessToken prefers the
 * in-memory token; otherwise it asks AccountManager, which may call the system authenticator for
 * the account type, and rejects tokens stored for a different API URL. Account and tempToken are
 * read and written under one ReentrantReadWriteLock, and the account is reloaded whenever the
 * system's account list changes.
 */
package io.moj.mobile.android.motion.service.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Patterns;

import io.moj.java.sdk.Environment;
import io.moj.java.sdk.auth.AccessToken;
import io.moj.java.sdk.auth.Authenticator;
import io.moj.java.sdk.logging.Log;
import io.moj.java.sdk.model.User;
import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.util.AccountUtils;
import io.moj.mobile.module.utility.android.mojio.UserUtils;
import io.moj.motion.base.preferences.Preference;
import io.moj.motion.base.util.EnvironmentUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MojioAuthenticator extends BroadcastReceiver implements Authenticator {

    private static final String TAG = "MojioAuthenticator";

    /**
     * Matches the system broadcast sent when accounts are added or removed.
     */
    private static final IntentFilter INTENT_FILTER_ACCOUNTS_CHANGED =
            new IntentFilter(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION);

    /**
     * Token held only while no account exists; cleared when setUser stores it, when it is
     * invalidated, or on logout.
     */
    private AccessToken tempToken;
    private Account account;
    private Context context;
    private Environment environment;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Keeps the application context, so the receiver registration is not tied to the caller's
     * lifetime, then loads the first existing account.
     */
    public MojioAuthenticator(Context context, Environment environment) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(this, INTENT_FILTER_ACCOUNTS_CHANGED);
        this.environment = environment;
        loadAccount();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION.equals(intent.getAction())) {
            Log.d(TAG, "onReceive(" + intent.getAction() + ")");
            loadAccount();
        }
    }

    @Override
    public void invalidateAccessToken(AccessToken token) {
        Log.d(TAG, "invalidateAccessToken(" + token + ")");
        lock.writeLock().lock();
        try {
            // A null token is ignored; the finally block still releases the lock.
            if (token == null) {
                return;
            }
            // Invalidate temp token.
            if (tempToken != null && token.equals(tempToken)) {
                tempToken = null;
            }
            // Invalidate the token in the account manager
            String type = AccountUtils.INSTANCE.getMojioAccountType(context);
            // Removing the cached token makes the next blockingGetAuthToken go through the
            // authenticator instead of returning the old value.
            AccountManager.get(context).invalidateAuthToken(type, token.getAccessToken());
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public AccessToken getAccessToken() {
        // Takes the write lock rather than the read lock, so concurrent callers run one at a time
        // and only one blocking token fetch happens at once.
        lock.writeLock().lock();
        try {
            if (tempToken != null) {
                return tempToken;
            }
            if (account == null) {
                return null;
            }

            try {
                // Load access token for current environment
                AccountManager manager = AccountManager.get(context);
                String type = AccountUtils.INSTANCE.getMojioAccountType(context);
                // blockingGetAuthToken blocks and must not be called on the main thread; false
                // means no failure notification is posted.
                String accessToken = manager.blockingGetAuthToken(account, type, false);

                // Grab the expire time.
                String val = manager.getUserData(account, MojioAccountAuthenticator.KEY_EXPIRES_TIMESTAMP);
                long expiresTimestamp = TextUtils.isEmpty(val) ? 0 : Long.parseLong(val);

                val = manager.getUserData(account, MojioAccountAuthenticator.KEY_ENVIRONMENT);
                Environment env = EnvironmentUtils.INSTANCE.fromKey(context, val);
                // The mismatch check runs only when the stored environment and both API URLs are
                // known; a stored key that maps to no environment passes.
                if (env != null && env.getApiUrl() != null && environment != null && !env.getApiUrl().equals(environment.getApiUrl())) {
                    // Bad token. Wrong environment.
                    Log.w(TAG, "Stored token for " + env + ", expecting " + environment + ". Invalidating...");
                    return null;
                }

                // The returned token carries no refresh token; refreshing stays inside the account
                // authenticator.
                return new AccessToken(accessToken, expiresTimestamp);

            } catch (IOException | OperationCanceledException | AuthenticatorException e) {
                Log.e(TAG, "Error getting auth token for signing request", e);
            }
        } finally {
            lock.writeLock().unlock();
        }
        // Reached only after one of the caught exceptions.
        return null;
    }

    @Override
    public void setAccessToken(AccessToken token) {
        Log.d(TAG, "setAccessToken(" + token + ")");
        lock.writeLock().lock();
        try {
            // With an account the token is saved right away; without one it waits in memory until
            // setUser creates the account.
            if (account != null) {
                AccountUtils.INSTANCE.storeAccessToken(context, account, token, environment);
            } else {
                tempToken = token;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public ReadWriteLock getReadWriteLock() {
        return lock;
    }

    public void setUser(User user, String loginPhoneNumber) {
        Log.d(TAG, "setUser(" + user + ")");
        lock.writeLock().lock();
        try {
            // No account is created unless a token is waiting, so calling setUser again after the
            // first store does nothing.
            if (tempToken != null) {
                storeAccount(tempToken, user, loginPhoneNumber);
                tempToken = null;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        lock.writeLock().lock();
        try {
            if (account != null) {
                AccountManager manager = AccountManager.get(context);
                // A null number leaves any stored number unchanged.
                if (phoneNumber != null) {
                    manager.setUserData(account, MojioAccountAuthenticator.KEY_LOGIN_PHONE_NUMBER, phoneNumber);
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public String getPhoneNumber() {
        lock.readLock().lock();
        try {
            if (account != null) {
                AccountManager manager = AccountManager.get(context);
                return manager.getUserData(account, MojioAccountAuthenticator.KEY_LOGIN_PHONE_NUMBER);
            }
        } finally {
            lock.readLock().unlock();
        }
        return null;
    }

    public Set<String> getEmails() {
        lock.readLock().lock();
        try {
            Set<String> emails = new HashSet<>();
            // Scans every account the AccountManager returns, of any type, and keeps the names
            // that match the email pattern; the result is empty when none match.
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    emails.add(account.name);
                }
            }
            return emails;
        } finally {
            lock.readLock().unlock();
        }
    }

    public void logout() {
        lock.writeLock().lock();
        try {
            // Clears only the in-memory state; the account stays in AccountManager, so the next
            // accounts-changed broadcast would select it again through loadAccount.
            this.account = null;
            this.tempToken = null;
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void loadAccount() {
        lock.writeLock().lock();
        try {
            String accountType = AccountUtils.INSTANCE.getMojioAccountType(context);
            Account[] accounts = AccountManager.get(context).getAccountsByType(accountType);
            // With no account of this type the primary user preference is cleared; with several,
            // the first one returned is used.
            if (accounts.length <= 0) {
                account = null;
                Preference.PRIMARY_USER.setValue(context, null, false);
            } else {
                account = accounts[0];
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void storeAccount(AccessToken token, User user, String loginPhoneNumber) {
        Log.d(TAG, "storeAccount(" + token + ", " + user + ")");
        // The account name is the default email, else a non-empty username, else the first
        // verified phone number, else an anonymous label built with the app name.
        String value = UserUtils.INSTANCE.getDefaultEmail(user);
        String type = AccountUtils.INSTANCE.getMojioAccountType(context);

        if (value == null) {
            if (!TextUtils.isEmpty(user.getUserName())) {
                value = user.getUserName();
            } else {
                value = UserUtils.INSTANCE.getFirstVerifiedPhoneNumber(user);
            }
        }
        if (value == null) {
            value = context.getString(R.string.anonymous_user, context.getString(R.string.app_name));
        }

        account = new Account(value, type);

        // The account is added with no password and no user data; the token and phone number are
        // attached below.
        AccountManager.get(context).addAccountExplicitly(account, null, null);

        if (loginPhoneNumber != null) {
            AccountManager.get(context).setUserData(account, MojioAccountAuthenticator.KEY_LOGIN_PHONE_NUMBER, loginPhoneNumber);
        }

        // Store the access token for the current environment
        AccountUtils.INSTANCE.storeAccessToken(context, account, token, environment);
    }
}
