// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.auth;

import java.util.Objects;

public class AccessToken {

    private final String accessToken;
    private final String refreshToken;
    private final long expirationTimestamp;

    public AccessToken(String accessToken, long expirationTimestamp) {
        this(accessToken, null, expirationTimestamp);
    }

    public AccessToken(String accessToken, String refreshToken, long expirationTimestamp) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** Epoch millis after which the access token is no longer valid. */
    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccessToken)) {
            return false;
        }
        AccessToken other = (AccessToken) o;
        return expirationTimestamp == other.expirationTimestamp && Objects.equals(accessToken, other.accessToken)
                && Objects.equals(refreshToken, other.refreshToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessToken, refreshToken, expirationTimestamp);
    }

    @Override
    public String toString() {
        return "AccessToken{expirationTimestamp=" + expirationTimestamp + "}";
    }
}
