// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.auth;

import java.io.IOException;
import java.util.function.Supplier;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds "Authorization: Bearer <token>" from the Authenticator. On a 401 it invalidates the token, asks the
 * Authenticator again (the app refreshes there) and retries once with a different token; a request still refused
 * is reported through the OnAccessTokenExpiredListener. With no token the request fails with an IOException whose
 * cause carries NO_ACCESS_TOKEN_MSG, which the app's callers look for.
 */
public class AuthInterceptor implements Interceptor {

    public static final String NO_ACCESS_TOKEN_MSG = "No access token available";

    private final Authenticator authenticator;
    private final Supplier<OnAccessTokenExpiredListener> listener;

    public AuthInterceptor(Authenticator authenticator, Supplier<OnAccessTokenExpiredListener> listener) {
        this.authenticator = authenticator;
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        AccessToken token = authenticator == null ? null : authenticator.getAccessToken();
        if (token == null || token.getAccessToken() == null) {
            throw new IOException(NO_ACCESS_TOKEN_MSG, new IllegalStateException(NO_ACCESS_TOKEN_MSG));
        }
        Response response = chain.proceed(withToken(chain.request(), token));
        if (response.code() != 401) {
            return response;
        }
        authenticator.invalidateAccessToken(token);
        AccessToken renewed = authenticator.getAccessToken();
        if (renewed != null && renewed.getAccessToken() != null
                && !renewed.getAccessToken().equals(token.getAccessToken())) {
            response.close();
            response = chain.proceed(withToken(chain.request(), renewed));
        }
        if (response.code() == 401) {
            OnAccessTokenExpiredListener l = listener.get();
            if (l != null) {
                l.onAccessTokenExpired();
            }
        }
        return response;
    }

    private static Request withToken(Request request, AccessToken token) {
        return request.newBuilder().header("Authorization", "Bearer " + token.getAccessToken()).build();
    }
}
