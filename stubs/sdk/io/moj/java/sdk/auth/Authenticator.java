// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.auth;

/** Stores the user's access token; implemented by the app. */
public interface Authenticator {

    AccessToken getAccessToken();

    void setAccessToken(AccessToken accessToken);

    void invalidateAccessToken(AccessToken accessToken);
}
