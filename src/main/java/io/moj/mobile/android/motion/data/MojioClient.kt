package io.moj.mobile.android.motion.data

import com.google.gson.Gson
import io.moj.java.sdk.MojioInterceptor
import io.moj.java.sdk.auth.Authenticator
import io.moj.java.sdk.auth.Client
import io.moj.java.sdk.auth.DeviceIdProvider
import io.moj.java.sdk.model.interfaces.Base64Decoder
import io.moj.mobile.android.motion.data.util.ImageApiInterceptor
import io.moj.motion.base.environment.BrandedMojioEnvironment
import io.moj.motion.base.util.identityUrl
import io.moj.motion.base.util.imagesApiUrl
import io.moj.motion.base.util.servicelinkApiUrl
import io.moj.motion.base.util.servicesApiUrl
import io.moj.motion.base.util.xMojioApiUrl
import io.moj.motion.data.api.IdentityApi
import io.moj.motion.data.api.ImageApi
import io.moj.motion.data.api.PushNotificationApi
import io.moj.motion.data.api.RestrictedMojioApi
import io.moj.motion.data.api.SFApi
import io.moj.motion.data.api.ServiceLinkApi
import io.moj.motion.data.api.ServicesApi
import io.moj.motion.data.api.V1Api
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.api.interceptor.LoggingInterceptor
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Mojio SDK client extended with the app's additional APIs.
 */
class MojioClient
/**
 * Private, so instances are only created through Builder.build().
 */
private constructor(
    client: Client,
    environment: BrandedMojioEnvironment,
    gson: Gson?,
    base64Decoder: Base64Decoder?,
    authenticator: Authenticator?,
    interceptor: Interceptor?,
    requestExecutor: ExecutorService?,
    callbackExecutor: Executor?,
    logging: Boolean,
    timeout: Int?,
    acceptedTenants: List<String>?,
    userAgent: String?,
    deviceIdProvider: DeviceIdProvider?
) : io.moj.java.sdk.MojioClient(
    environment,
    client,
    gson,
    base64Decoder,
    authenticator,
    interceptor,
    requestExecutor,
    callbackExecutor,
    logging,
    timeout,
    acceptedTenants,
    userAgent,
    deviceIdProvider
) {

    companion object {
        private const val TAG = "Tracker"
    }

    /**
     * The Api for images, served through its own OkHttp client.
     */
    var imageApi: ImageApi? = null

    /**
     * The Api built on its own client without the authenticator.
     * This is only for special API's and should not be used to make general API calls.
     */
    var restrictedApi: RestrictedMojioApi? = null

    /**
     * The Api that deals with identity
     */
    var identityApi: IdentityApi? = null

    /**
     * The Api for version 1 of the Mojio API
     */
    var v1Api: V1Api? = null

    /**
     * The Api for version 2 of the Mojio API
     */
    var v2Api: V2Api? = null

    /**
     * The Api that interacts with the SF endpoint
     */
    var sfApi: SFApi? = null

    /**
     * The Api that deals with push notifications
     */
    var pushNotificationApi: PushNotificationApi? = null

    /**
     * The Api that deals with services
     */
    var servicesApi: ServicesApi? = null

    /**
     * The Api that deals with service links
     */
    var serviceLinkApi: ServiceLinkApi? = null

    // restrictedApi is built only when both gson and userAgent are supplied, and stays null
    // otherwise.
    init {
        if (gson != null && userAgent != null) {
            restrictedApi = buildRestrictedMojioApi(environment, gson, logging, userAgent)
        }
    }

    override fun initAuthenticatedApis(retrofitBuilder: Retrofit.Builder?) {
        super.initAuthenticatedApis(retrofitBuilder)
        // environment must be a BrandedMojioEnvironment, or this cast throws ClassCastException.
        val brandedMojioEnvironment = environment as BrandedMojioEnvironment
        // Every API here shares one mutable Retrofit.Builder, and each baseUrl call replaces the
        // previous one. Each build() therefore keeps the base URL set just before it.
        this.identityApi = retrofitBuilder?.baseUrl(environment.identityUrl(brandedMojioEnvironment.context))?.build()?.create(IdentityApi::class.java)
        // Retrofit rejects a base URL that does not end in a slash, so one is appended.
        this.v1Api = retrofitBuilder?.baseUrl(environment.getApiUrl(1) + "/")?.build()?.create(V1Api::class.java)
        this.v2Api = retrofitBuilder?.baseUrl(environment.apiUrl + "/")?.build()?.create(V2Api::class.java)
        this.pushNotificationApi = retrofitBuilder?.baseUrl(environment.pushUrl + "/")?.build()?.create(PushNotificationApi::class.java)
        this.sfApi = retrofitBuilder?.baseUrl(environment.xMojioApiUrl(brandedMojioEnvironment.context))?.build()?.create(SFApi::class.java)
        this.servicesApi = retrofitBuilder?.baseUrl(environment.servicesApiUrl(brandedMojioEnvironment.context))?.build()?.create(ServicesApi::class.java)
        this.serviceLinkApi = retrofitBuilder?.baseUrl(environment.servicelinkApiUrl(brandedMojioEnvironment.context))?.build()?.create(ServiceLinkApi::class.java)

        // Image API
        val okHttpClientBuilder = OkHttpClient.Builder()
        // OkHttp runs application interceptors in the order they are added. Logging is outermost
        // and sees the request before the client interceptor and ImageApiInterceptor handle it.
        // Logging is added here whether or not the logging flag is set.
        okHttpClientBuilder.addInterceptor(LoggingInterceptor(brandedMojioEnvironment.context))
        if (clientInterceptor != null) {
            okHttpClientBuilder.addInterceptor(clientInterceptor)
        }
        okHttpClientBuilder.addInterceptor(ImageApiInterceptor(brandedMojioEnvironment.context, authenticator))
        // Connect times out after 30 s, and read and write after 2 minutes each (120000 ms).
        okHttpClientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS)
        okHttpClientBuilder.readTimeout(120000, TimeUnit.MILLISECONDS)
        okHttpClientBuilder.writeTimeout(120000, TimeUnit.MILLISECONDS)
        // client() changes the shared builder as well. This block must stay after the other APIs
        // are built, or they would pick up the image OkHttp client.
        this.imageApi = retrofitBuilder
                ?.baseUrl(environment.imagesApiUrl(brandedMojioEnvironment.context))
                ?.client(okHttpClientBuilder.build())
                ?.build()
                ?.create(ImageApi::class.java)
    }

    override fun getAuthenticator(): Authenticator {
        return super.getAuthenticator()
    }

    /**
     * Returns an Api for calling unauthenticated Mojio Services
     */
    private fun buildRestrictedMojioApi(
            environment: BrandedMojioEnvironment, gson: Gson, logging: Boolean, userAgent: String): RestrictedMojioApi {
        // This client gets no authenticator and no client interceptor. Logging is added only when
        // the flag is set.
        val okHttpClientBuilder = OkHttpClient.Builder()
        val converterFactory = GsonConverterFactory.create(gson)

        // Configure OkHttp
        if (logging) {
            okHttpClientBuilder.addInterceptor(LoggingInterceptor(environment.context))
        }
        okHttpClientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS)
        // Connect times out after 10 s, and read and write after 10 minutes each (600000 ms).
        okHttpClientBuilder.readTimeout(600000, TimeUnit.MILLISECONDS)
        okHttpClientBuilder.writeTimeout(600000, TimeUnit.MILLISECONDS)
        // Added after logging, so it runs inside the logging interceptor.
        okHttpClientBuilder.addInterceptor(MojioInterceptor(userAgent))
        // Uses the same base URL as v2Api, but with its own Retrofit and OkHttp instances.
        val builder = Retrofit.Builder()
                .addConverterFactory(converterFactory)
                .baseUrl(environment.apiUrl + "/")
                .client(okHttpClientBuilder.build())
        val retrofit = builder.build()
        return retrofit.create(RestrictedMojioApi::class.java)
    }

    /**
     * MojioClient Builder
     */
    class Builder(clientKey: String, clientSecret: String) : io.moj.java.sdk.MojioClient.Builder(clientKey, clientSecret) {

        /**
         * This is set only by environment(BrandedMojioEnvironment). If that was never called,
         * build() throws UninitializedPropertyAccessException.
         */
        private lateinit var brandedMojioEnvironment: BrandedMojioEnvironment

        /**
         * @param environment The environment to target for all api calls
         * @return The builder.
         */
        fun environment(environment: BrandedMojioEnvironment): Builder {
            // Sets the environment on the superclass as well, so both sides point to the same
            // object.
            super.environment(environment)
            this.brandedMojioEnvironment = environment
            return this
        }

        /**
         * @param gson If set, the gson to use.
         * @return The builder
         */
        override fun gson(gson: Gson?): Builder {
            // Each override exists only to narrow the return type to this Builder. That way
            // chained calls can still reach environment(BrandedMojioEnvironment) and build().
            super.gson(gson)
            return this
        }

        /**
         * @param base64Decoder If set, the decoder to use.
         * @return The builder
         */
        override fun base64Decoder(base64Decoder: Base64Decoder?): Builder {
            super.base64Decoder(base64Decoder)
            return this
        }

        /**
         * @param authenticator If set, the authenticator to use.
         * @return The builder
         */
        override fun authenticator(authenticator: Authenticator?): Builder {
            super.authenticator(authenticator)
            return this
        }

        /**
         * @param interceptor If set, the interceptor to use to intercept all URL requests.
         * @return The builder
         */
        override fun interceptor(interceptor: Interceptor?): Builder {
            super.interceptor(interceptor)
            return this
        }

        /**
         * @param requestExecutor If set, the ExecutorService to use for requests.
         * @return The Builder
         */
        override fun requestExecutor(requestExecutor: ExecutorService?): Builder {
            super.requestExecutor(requestExecutor)
            return this
        }

        /**
         * @param callbackExecutor If set, the Executor to use to execute callbacks.
         * @return The Builder
         */
        override fun callbackExecutor(callbackExecutor: Executor?): Builder {
            super.callbackExecutor(callbackExecutor)
            return this
        }

        /**
         * @param logging Determines if API calls should be logged.
         * @return The Builder
         */
        override fun logging(logging: Boolean): Builder {
            super.logging(logging)
            return this
        }

        /**
         * @param timeout The timeout.
         * @return The Builder
         */
        override fun timeout(timeout: Int?): Builder {
            super.timeout(timeout)
            return this
        }

        /**
         * @param acceptedTenants The accepted tenants.
         * @return The Builder
         */
        override fun acceptedTenants(acceptedTenants: List<String>?): Builder {
            super.acceptedTenants(acceptedTenants)
            return this
        }

        /**
         * @param userAgent The user agent to set for all API calls.
         * @return The Builder
         */
        override fun userAgent(userAgent: String?): Builder {
            super.userAgent(userAgent)
            return this
        }

        /**
         * @param deviceIdProvider The device ID provider.
         * @return The Builder
         */
        override fun deviceIdProvider(deviceIdProvider: DeviceIdProvider?): Builder {
            super.deviceIdProvider(deviceIdProvider)
            return this
        }

        /**
         * Build the client.
         *
         * @return The client.
         */
        override fun build(): MojioClient {
            // Arguments follow this class's constructor, which takes client before environment,
            // unlike the superclass call.
            return MojioClient(
                    this.client,
                    this.brandedMojioEnvironment,
                    this.gson,
                    this.base64Decoder,
                    this.authenticator,
                    this.interceptor,
                    this.requestExecutor,
                    this.callbackExecutor,
                    this.logging,
                    this.timeout,
                    this.acceptedTenants,
                    this.userAgent,
                    this.deviceIdProvider
            )
        }
    }
}
