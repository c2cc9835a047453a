/*
 * Authorizes image requests with the bearer token and a version header, except for vehicle catalog
 * URLs, which pass through untouched. Responses with a missing or blank Cache-Control get a
 * private max-age of 604800 seconds, which is one week.
 */
package io.moj.mobile.android.motion.data.util

import io.moj.java.sdk.auth.Authenticator
import okhttp3.Interceptor
import okhttp3.Response

/**
 * With a null authenticator or no token, requests still go out, only without the auth headers.
 */
class PicassoAuthInterceptor(val authenticator: Authenticator? = null) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        if (chain.request().url.toString().contains("/vehiclecatalog/")) {
            return chain.proceed(requestBuilder.build())
        }
        if (authenticator?.accessToken != null) {
            requestBuilder.header("Authorization",
                "Bearer ${authenticator.accessToken.accessToken}")
            requestBuilder.header("x-mojio-version", "2018-09-01")
        }
        val response = chain.proceed(requestBuilder.build())
        if (response.header("Cache-Control").isNullOrBlank()) {
            return response.newBuilder()
                .header("Cache-Control", "private, max-age=604800").build()
        }
        return response
    }

}
