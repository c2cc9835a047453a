// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk;

import io.moj.java.sdk.model.request.ForgotPasswordRequest;
import io.moj.java.sdk.model.request.RegistrationRequest;
import io.moj.java.sdk.model.request.ResetPasswordRequest;
import io.moj.java.sdk.model.response.AuthResponse;
import io.moj.java.sdk.model.response.RegistrationResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The identity service (base URL = Environment.getAccountsUrl()), returned by MojioClient.auth(). */
public interface AuthApi {

    /** OAuth2 password grant; a null scope is left out. */
    @FormUrlEncoded
    @POST("oauth2/token")
    Call<AuthResponse> login(@Field("grant_type") String grantType, @Field("username") String username,
            @Field("password") String password, @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret, @Field("scope") String scope);

    /** OAuth2 refresh-token grant. */
    @FormUrlEncoded
    @POST("oauth2/token")
    Call<AuthResponse> refresh(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken,
            @Field("client_id") String clientId, @Field("client_secret") String clientSecret,
            @Field("device_id") String deviceId);

    @POST("account/register")
    Call<RegistrationResponse> register(@Header("Authorization") String authorization,
            @Body RegistrationRequest request);

    @POST("account/forgot-password")
    Call<RegistrationResponse> forgotPassword(@Header("Authorization") String authorization,
            @Body ForgotPasswordRequest request);

    @POST("account/reset-password")
    Call<RegistrationResponse> resetPassword(@Header("Authorization") String authorization,
            @Body ResetPasswordRequest request);
}
