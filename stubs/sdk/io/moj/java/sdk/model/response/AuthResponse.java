// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** OAuth2 token response (or error body), with the standard OAuth2 JSON names. */
public class AuthResponse implements Serializable {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private long expiresIn;
    @SerializedName("error")
    private String error;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** Lifetime of the access token in seconds. */
    public long getExpiresIn() {
        return expiresIn;
    }

    public String getError() {
        return error;
    }
}
