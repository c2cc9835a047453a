// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk;

import com.google.gson.Gson;
import io.moj.java.sdk.auth.AccessToken;
import io.moj.java.sdk.auth.AuthInterceptor;
import io.moj.java.sdk.auth.Authenticator;
import io.moj.java.sdk.auth.Client;
import io.moj.java.sdk.auth.DeviceIdProvider;
import io.moj.java.sdk.auth.OnAccessTokenExpiredListener;
import io.moj.java.sdk.logging.Log;
import io.moj.java.sdk.model.User;
import io.moj.java.sdk.model.interfaces.Base64Decoder;
import io.moj.java.sdk.model.response.AuthResponse;
import io.moj.java.sdk.websocket.MojioWebSocket;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Client of the platform. It builds one authenticated OkHttp client (User-Agent, the app's interceptor, Bearer token
 * from the Authenticator) and hands a Retrofit builder carrying it and the Gson converter to
 * {@link #initAuthenticatedApis(Retrofit.Builder)}, where subclasses create their APIs. That call happens at the end
 * of this constructor, before subclass field initialisers run: subclasses must not give those fields explicit
 * initial values other than the default (null). The base64 decoder, accepted tenants and device-id provider are
 * accepted for the app's builders but not needed here: the tokens are opaque and the app passes the device id to
 * refresh itself.
 */
public class MojioClient {

    private static final String TAG = "MojioClient";
    private static final int DEFAULT_TIMEOUT_SECONDS = 30;

    protected Environment environment;
    protected Authenticator authenticator;
    protected Interceptor clientInterceptor;

    private final Client client;
    private final Gson gson;
    private final OkHttpClient plainClient;
    private final OkHttpClient httpClient;
    private final Executor callbackExecutor;
    private Executor deliveryExecutor;
    private volatile OnAccessTokenExpiredListener onAccessTokenExpiredListener;
    private AuthApi authApi;
    private UserApi userApi;
    private MojioWebSocket webSocket;

    /** The current user, read from the v2 API with the token just obtained by login(). */
    interface UserApi {
        @GET("me")
        Call<User> getUser();
    }

    protected MojioClient(Environment environment, Client client, Gson gson, Base64Decoder base64Decoder,
            Authenticator authenticator, Interceptor interceptor, ExecutorService requestExecutor,
            Executor callbackExecutor, boolean logging, Integer timeout, List<String> acceptedTenants,
            String userAgent, DeviceIdProvider deviceIdProvider) {
        this.environment = environment;
        this.client = client;
        this.gson = gson != null ? gson : new Gson();
        this.authenticator = authenticator;
        this.clientInterceptor = interceptor;
        this.callbackExecutor = callbackExecutor;

        int seconds = timeout != null ? timeout : DEFAULT_TIMEOUT_SECONDS;
        OkHttpClient.Builder base = new OkHttpClient.Builder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .addInterceptor(new MojioInterceptor(userAgent));
        if (requestExecutor != null) {
            base.dispatcher(new Dispatcher(requestExecutor));
        }
        if (interceptor != null) {
            base.addInterceptor(interceptor);
        }
        if (logging) {
            base.addInterceptor(chain -> {
                Request request = chain.request();
                okhttp3.Response response = chain.proceed(request);
                Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                return response;
            });
        }
        this.plainClient = base.build();
        this.httpClient = plainClient.newBuilder()
                .addInterceptor(new AuthInterceptor(authenticator, () -> onAccessTokenExpiredListener))
                .build();
        initAuthenticatedApis(retrofitBuilder(httpClient));
    }

    private Retrofit.Builder retrofitBuilder(OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson));
        if (callbackExecutor != null) {
            builder.callbackExecutor(callbackExecutor);
        }
        return builder;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /** Creates the APIs that use the authenticated client; subclasses call super, then add their own. */
    protected void initAuthenticatedApis(Retrofit.Builder retrofitBuilder) {
        Retrofit retrofit = retrofitBuilder.baseUrl(withSlash(environment.getApiUrl())).build();
        userApi = retrofit.create(UserApi.class);
        // As Retrofit's own calls: the given executor, else the platform's (Android's main thread).
        deliveryExecutor = retrofit.callbackExecutor();
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Authenticator getAuthenticator() {
        return authenticator;
    }

    public void setOnAccessTokenExpiredListener(OnAccessTokenExpiredListener listener) {
        this.onAccessTokenExpiredListener = listener;
    }

    /** The identity API: token, registration and password endpoints, sent without a user token. */
    public synchronized AuthApi auth() {
        if (authApi == null) {
            authApi = retrofitBuilder(plainClient).baseUrl(withSlash(environment.getAccountsUrl())).build()
                    .create(AuthApi.class);
        }
        return authApi;
    }

    public synchronized MojioWebSocket webSocket() {
        if (webSocket == null) {
            OkHttpClient wsClient = plainClient.newBuilder().readTimeout(0, TimeUnit.MILLISECONDS)
                    .pingInterval(30, TimeUnit.SECONDS).build();
            webSocket = new MojioWebSocket(wsClient, environment.getWsUrl(), authenticator);
        }
        return webSocket;
    }

    /** Password login: stores the token through the Authenticator, then fetches the current user. */
    public Call<User> login(String username, String password) {
        return new LoginCall(username, password);
    }

    public void cancelAll() {
        httpClient.dispatcher().cancelAll();
    }

    public int getPendingCallCount() {
        return httpClient.dispatcher().runningCallsCount() + httpClient.dispatcher().queuedCallsCount();
    }

    private final class LoginCall implements Call<User> {

        private final String username;
        private final String password;
        private volatile Call<?> current;
        private volatile boolean executed;
        private volatile boolean canceled;

        LoginCall(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        public Response<User> execute() throws IOException {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already executed.");
                }
                executed = true;
            }
            Call<AuthResponse> tokenCall = auth().login("password", username, password,
                    client == null ? null : client.getKey(), client == null ? null : client.getSecret(), null);
            current = tokenCall;
            Response<AuthResponse> token = tokenCall.execute();
            AuthResponse body = token.body();
            if (!token.isSuccessful() || body == null || body.getAccessToken() == null) {
                if (token.isSuccessful()) {
                    throw new IOException("Token response without an access token");
                }
                return Response.error(token.errorBody(), token.raw());
            }
            long expires = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(body.getExpiresIn());
            authenticator.setAccessToken(new AccessToken(body.getAccessToken(), body.getRefreshToken(), expires));
            if (canceled) {
                throw new IOException("Canceled");
            }
            Call<User> userCall = userApi.getUser();
            current = userCall;
            return userCall.execute();
        }

        /**
         * Retrofit's own calls throw IllegalStateException from enqueue if already executed. Here
         * the check runs inside execute() on the dispatcher's executor, so a second enqueue
         * reaches the callback as onFailure. isExecuted() also stays false until that task starts.
         */
        @Override
        public void enqueue(Callback<User> callback) {
            httpClient.dispatcher().executorService().execute(() -> {
                Response<User> response = null;
                Throwable failure = null;
                try {
                    response = execute();
                } catch (Exception e) {
                    failure = e;
                }
                Response<User> r = response;
                Throwable t = failure;
                Runnable deliver = () -> {
                    if (t != null) {
                        callback.onFailure(this, t);
                    } else {
                        callback.onResponse(this, r);
                    }
                };
                Executor executor = deliveryExecutor != null ? deliveryExecutor : Runnable::run;
                executor.execute(deliver);
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        /**
         * Retrofit's calls fail before sending once canceled. Here a cancel before execute() still
         * sends the token request, and a cancel during that request cancels only it. A cancel
         * after the token arrives leaves that token stored through the Authenticator and then
         * fails with IOException "Canceled".
         */
        @Override
        public void cancel() {
            canceled = true;
            Call<?> call = current;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new LoginCall(username, password);
        }

        /**
         * Retrofit's calls return the request they actually send. This gives a bodiless GET to the
         * token URL, so it reflects neither the form-encoded POST nor the user request that
         * follows.
         */
        @Override
        public Request request() {
            return new Request.Builder().url(withSlash(environment.getAccountsUrl()) + "oauth2/token").build();
        }

        /**
         * Retrofit's calls report the timeout of the underlying OkHttp call, but this gives
         * Timeout.NONE. The two inner calls keep the client's own connect, read and write
         * timeouts.
         */
        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }

    /** Builds a MojioClient; subclasses override the setters to narrow the return type. */
    public static class Builder {

        protected Client client;
        protected Environment environment = MojioEnvironment.values()[0];
        protected Gson gson;
        protected Base64Decoder base64Decoder;
        protected Authenticator authenticator;
        protected Interceptor interceptor;
        protected ExecutorService requestExecutor;
        protected Executor callbackExecutor;
        protected boolean logging;
        protected Integer timeout;
        protected List<String> acceptedTenants;
        protected String userAgent;
        protected DeviceIdProvider deviceIdProvider;

        public Builder(String clientKey, String clientSecret) {
            this.client = new Client(clientKey, clientSecret);
        }

        public Builder environment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public Builder gson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public Builder base64Decoder(Base64Decoder base64Decoder) {
            this.base64Decoder = base64Decoder;
            return this;
        }

        public Builder authenticator(Authenticator authenticator) {
            this.authenticator = authenticator;
            return this;
        }

        public Builder interceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder requestExecutor(ExecutorService requestExecutor) {
            this.requestExecutor = requestExecutor;
            return this;
        }

        public Builder callbackExecutor(Executor callbackExecutor) {
            this.callbackExecutor = callbackExecutor;
            return this;
        }

        public Builder logging(boolean logging) {
            this.logging = logging;
            return this;
        }

        /** Connect, read and write timeout in seconds (default 30). */
        public Builder timeout(Integer timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder acceptedTenants(List<String> acceptedTenants) {
            this.acceptedTenants = acceptedTenants;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder deviceIdProvider(DeviceIdProvider deviceIdProvider) {
            this.deviceIdProvider = deviceIdProvider;
            return this;
        }

        public MojioClient build() {
            return new MojioClient(environment, client, gson, base64Decoder, authenticator, interceptor,
                    requestExecutor, callbackExecutor, logging, timeout, acceptedTenants, userAgent, deviceIdProvider);
        }
    }
}
