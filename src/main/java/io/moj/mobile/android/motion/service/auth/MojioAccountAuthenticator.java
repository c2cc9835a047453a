/*
 * Runs the Android account authenticator that hands out access tokens stored with the account in
 * AccountManager. When the cached token is empty or past its stored expiry, it tries the stored
 * refresh token against the auth API up to three times and stores the new token on success. On
 * failure it clears the primary user and the refresh token and tells the listener the session has
 * expired. Analytics events record the expiry time and how long each attempt took. Apart from the
 * token label and a hasFeatures answer that is always false, the other account operations throw
 * UnsupportedOperationException.
 */
package io.moj.mobile.android.motion.service.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.segment.analytics.Properties;

import io.moj.java.sdk.auth.AccessToken;
import io.moj.java.sdk.auth.OnAccessTokenExpiredListener;
import io.moj.java.sdk.logging.Log;
import io.moj.java.sdk.model.response.AuthResponse;
import io.moj.mobile.android.motion.App;
import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.util.AccountUtils;
import io.moj.motion.base.analytics.Event;
import io.moj.motion.base.preferences.Preference;
import io.moj.motion.util.providers.KeysProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;

import retrofit2.Call;
import retrofit2.Response;

public class MojioAccountAuthenticator extends AbstractAccountAuthenticator {

    private static final String TAG = "MojioAccountAuthenticator";

    /**
     * Keys for per-account user data in AccountManager; the expiry value is epoch milliseconds
     * stored as a digit string, and the same key also carries the expiry in the getAuthToken
     * result bundle.
     */
    public static final String KEY_ENVIRONMENT = "KEY_ENVIRONMENT";
    public static final String KEY_EXPIRES_TIMESTAMP = "KEY_EXPIRES_TIMESTAMP";
    public static final String KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN";
    static final String KEY_LOGIN_PHONE_NUMBER = "KEY_LOGIN_PHONE_NUMBER";

    private Context context;
    private OnAccessTokenExpiredListener listener;
    private KeysProvider keysProvider;

    /**
     * Maximum number of refresh calls made in one getAuthToken request before giving up.
     */
    private static final int TOKEN_REFRESH_COUNT = 3;

    /**
     * The context is used both for AccountManager lookups and to reach the App object that owns
     * the API client and device ID.
     */
    MojioAccountAuthenticator(Context context, OnAccessTokenExpiredListener listener,
                              KeysProvider keysProvider) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.keysProvider = keysProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public Bundle addAccount(AccountAuthenticatorResponse response,
                             String accountType,
                             String authTokenType,
                             String[] requiredFeatures,
                             Bundle options) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                     Account account,
                                     Bundle options) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public Bundle getAuthToken(final AccountAuthenticatorResponse response,
                               final Account account,
                               final String authTokenType,
                               Bundle options) {
        AccountManager manager = AccountManager.get(context);
        String accessToken = manager.peekAuthToken(account, authTokenType);

        String tokenExpiryTime = manager.getUserData(account, KEY_EXPIRES_TIMESTAMP);
        // A missing or non-numeric stored expiry becomes 0; if the cached token is still valid,
        // this value is returned as is.
        long expiresTimestamp = (!TextUtils.isEmpty(tokenExpiryTime) && TextUtils.isDigitsOnly(tokenExpiryTime)) ?
                Long.parseLong(tokenExpiryTime) :
                0;
        // A missing or unparsable expiry counts as expired, so such a token is always refreshed.
        boolean found = !TextUtils.isEmpty(accessToken) && !isExpired(account);
        String refreshToken = null;
        if (!found) {
            // We have to refresh the access token.
            refreshToken = manager.getUserData(account, KEY_REFRESH_TOKEN);
        }
        AccessToken token = null;

        // With no stored refresh token the block is skipped, no listener is called, and the bundle
        // carries no auth token.
        if(!TextUtils.isEmpty(refreshToken)) {
            long refreshCallTimestamp = 0;

            Properties properties = new Properties();
            properties.putValue("Access_token_expiry_time", expiresTimestamp);
            properties.putValue("Refresh_token_start_time", System.currentTimeMillis());

            Response<AuthResponse> authResponse = null;
            // Multiple retries to refresh the access token
            for (int i = 1; i <= TOKEN_REFRESH_COUNT; i++) {
                refreshCallTimestamp = System.currentTimeMillis();
                // Refresh the access token and refresh token.
                Call<AuthResponse> call = getApp().getMojioClient().auth()
                        .refresh("refresh_token",
                                refreshToken,
                                keysProvider.getMojioClientId(),
                                keysProvider.getMojioClientSecret(),
                                getApp().getDeviceIdProvider().getId());
                try {
                    Log.i(TAG, "Access token expired, refresh attempt #" + i);
                    authResponse = call.execute();
                } catch (IOException e) {
                    Log.i(TAG, "Refresh attempt #" + i + " failed. Error: " + e.getMessage());
                }
                // Records each attempt's duration in ms under a numbered key, for example the
                // second attempt under "Refresh_token_retry_attempt_2".
                properties.putValue("Refresh_token_retry_attempt_" + i, System.currentTimeMillis() - refreshCallTimestamp);
                // Exit loop if refresh is successful
                if (authResponse != null && authResponse.isSuccessful()) {
                    break;
                }
            }

            if (authResponse != null && authResponse.isSuccessful()) {
                // Refresh was successful so we can store the access token and
                // expiration timestamp.
                Event.APP_TOKEN_VERIFICATION_SUCCESS.track(context, properties);
                AuthResponse body = authResponse.body();
                accessToken = (body == null) ? null : body.getAccessToken();
                // Expiry is counted from the start of the successful call, for example a start of
                // 1,000,000 ms and expiresIn of 3600 s give 1,000,000 + 3,600,000 = 4,600,000.
                expiresTimestamp = refreshCallTimestamp +
                        TimeUnit.SECONDS.toMillis((body == null) ? 0 : body.getExpiresIn());
                token = new AccessToken(accessToken, (body == null) ? null : body.getRefreshToken(), expiresTimestamp);
                found = true;
            }
            else {
                // We failed to refresh the access token.
                Event.APP_TOKEN_VERIFICATION_FAILURE.track(context, properties);
                Log.d(TAG, "Error refreshing access token.");
                // User needs to re-authenticate, notify the listener.
                Preference.PRIMARY_USER.setValue(context, null, false);
                manager.setUserData(account, KEY_REFRESH_TOKEN, null);
                listener.onAccessTokenExpired();
            }
        }
        if (token != null) {
            // Store token for current environment.
            AccountUtils.INSTANCE.storeAccessToken(context, account, token, getApp().getMojioClient().getEnvironment());
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // When nothing was found, the bundle holds only the account name and type.
        if (found) {
            result.putString(AccountManager.KEY_AUTHTOKEN, accessToken);
            result.putLong(KEY_EXPIRES_TIMESTAMP, expiresTimestamp);
        }
        Log.d(TAG, "Returning authenticator result, token found: " + found);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return context.getString(R.string.app_authenticator_label);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response,
                                    Account account,
                                    String authTokenType,
                                    Bundle options) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response,
                              Account account,
                              String[] features) {
        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    private ReadWriteLock getLock() {
        return getApp().getAuthenticator().getReadWriteLock();
    }

    private boolean isExpired(Account account) {
        // Zero or less means expired, which includes a stored expiry equal to now and the 0
        // returned for a missing value.
        return getExpiresIn(account) <= 0;
    }

    /**
     * Returns the milliseconds left before the stored expiry, negative once it has passed, or 0
     * when no numeric expiry is stored.
     */
    private long getExpiresIn(Account account) {
        AccountManager manager = AccountManager.get(context);
        String tokenExpiryTime = manager.getUserData(account, KEY_EXPIRES_TIMESTAMP);

        if (!TextUtils.isEmpty(tokenExpiryTime) && TextUtils.isDigitsOnly(tokenExpiryTime)) {
            return Long.parseLong(tokenExpiryTime) - System.currentTimeMillis();
        }
        return 0;
    }

    private App getApp() {
        return (App) context.getApplicationContext();
    }
}
