/*
 * Builds a MojioClient subclass that carries a BrandedMojioEnvironment and adds Retrofit services
 * for timeline and incident endpoints. The nested Builder mirrors each parent builder setter so
 * that chained calls keep returning this Builder. It also keeps the branded environment so that
 * build() can pass it to the private constructor. When the parent calls initAuthenticatedApis, its
 * own APIs are set up first. Both extra services are then created from that same Retrofit builder,
 * pointed at the URL that xMojioApiUrl gives for the environment's context.
 */
package io.moj.motion.data

import com.google.gson.Gson

import io.moj.java.sdk.MojioClient
import io.moj.java.sdk.auth.Authenticator
import io.moj.java.sdk.auth.Client
import io.moj.java.sdk.auth.DeviceIdProvider
import io.moj.java.sdk.model.interfaces.Base64Decoder
import io.moj.motion.base.environment.BrandedMojioEnvironment
import io.moj.motion.base.util.xMojioApiUrl
import io.moj.motion.data.api.IncidentApi
import io.moj.motion.data.api.TimelineApi

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

import okhttp3.Interceptor

import retrofit2.Retrofit

/**
 * Extends the Mojio client from the Java SDK with a branded environment and the timeline and incident APIs.
 */
class MojioClientNew private constructor(
    client: Client,
    environment: BrandedMojioEnvironment,
    gson: Gson,
    base64Decoder: Base64Decoder,
    authenticator: Authenticator?,
    interceptor: Interceptor?,
    requestExecutor: ExecutorService?,
    callbackExecutor: Executor?,
    logging: Boolean,
    timeout: Int?,
    acceptedTenants: List<String>?,
    userAgent: String?,
    deviceIdProvider: DeviceIdProvider?
) : MojioClient(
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
    /**
     * Stays uninitialized if initAuthenticatedApis gets a null builder, and reading it then throws
     * UninitializedPropertyAccessException; timelineApi is simply left null in that case.
     */
    lateinit var incidentApi: IncidentApi
    var timelineApi: TimelineApi? = null

    /**
     * Runs the parent setup first, then sets a new base URL on the passed-in builder, so the
     * caller's builder leaves this method pointed at the xMojioApiUrl address. The cast holds
     * because the constructor only accepts a BrandedMojioEnvironment and hands it to the parent.
     */
    override fun initAuthenticatedApis(retrofitBuilder: Retrofit.Builder?) {
        super.initAuthenticatedApis(retrofitBuilder)
        val brandedEnvironment = environment as BrandedMojioEnvironment
        this.timelineApi = retrofitBuilder?.let {
            it.baseUrl(environment.xMojioApiUrl(brandedEnvironment.context))
                ?.build()
                ?.create(TimelineApi::class.java)
        }
        // Uses the same builder and URL as the timeline service, but assigns only inside the
        // non-null branch because incidentApi is a non-nullable lateinit property.
        retrofitBuilder?.let {
            incidentApi = it.baseUrl(environment.xMojioApiUrl(brandedEnvironment.context))
                .build()
                .create(IncidentApi::class.java)
        }
    }

    override fun getAuthenticator(): Authenticator {
        return super.getAuthenticator()
    }

    /**
     * Each override calls the parent setter and returns this typed as Builder, so setters can be
     * chained in any order without losing environment(BrandedMojioEnvironment) or a build() that
     * returns MojioClientNew.
     */
    class Builder(clientKey: String, clientSecret: String) :
        MojioClient.Builder(clientKey, clientSecret) {

        /**
         * Must be set through environment() before build(); otherwise build() throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var brandedMojioEnvironment: BrandedMojioEnvironment

        /**
         * An overload rather than an override: it passes the environment to the parent builder and
         * also keeps it typed as branded for build().
         */
        fun environment(environment: BrandedMojioEnvironment): Builder {
            super.environment(environment)
            this.brandedMojioEnvironment = environment
            return this
        }

        override fun gson(gson: Gson?): Builder {
            super.gson(gson)
            return this
        }

        override fun base64Decoder(base64Decoder: Base64Decoder?): Builder {
            super.base64Decoder(base64Decoder)
            return this
        }

        override fun authenticator(authenticator: Authenticator?): Builder {
            super.authenticator(authenticator)
            return this
        }

        override fun interceptor(interceptor: Interceptor?): Builder {
            super.interceptor(interceptor)
            return this
        }

        override fun requestExecutor(requestExecutor: ExecutorService?): Builder {
            super.requestExecutor(requestExecutor)
            return this
        }

        override fun callbackExecutor(callbackExecutor: Executor?): Builder {
            super.callbackExecutor(callbackExecutor)
            return this
        }

        override fun logging(logging: Boolean): Builder {
            super.logging(logging)
            return this
        }

        override fun timeout(timeout: Int?): Builder {
            super.timeout(timeout)
            return this
        }

        override fun acceptedTenants(acceptedTenants: List<String>?): Builder {
            super.acceptedTenants(acceptedTenants)
            return this
        }

        override fun userAgent(userAgent: String?): Builder {
            super.userAgent(userAgent)
            return this
        }

        override fun deviceIdProvider(deviceIdProvider: DeviceIdProvider?): Builder {
            super.deviceIdProvider(deviceIdProvider)
            return this
        }

        /**
         * Reads every other setting back from the parent builder's fields, so values given through
         * the setters above reach the client; the private constructor takes client before
         * environment and swaps them when calling the MojioClient constructor.
         */
        override fun build(): MojioClientNew {
            return MojioClientNew(
                client,
                brandedMojioEnvironment,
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
            )
        }
    }
}
