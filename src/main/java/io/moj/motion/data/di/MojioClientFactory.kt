/*
 * Builds the MojioClientNew used as a Koin definition, as a function object that takes the scope
 * and definition parameters. It resolves the stored environment preference, takes the client
 * credentials, authenticator, Gson and device id provider from the scope, and configures the
 * builder with them. The scope must already provide an Android context and all four of those
 * types.
 */
package io.moj.motion.data.di

import android.os.Build
import com.google.gson.Gson
import io.moj.java.sdk.MojioEnvironment
import io.moj.java.sdk.auth.Authenticator
import io.moj.java.sdk.auth.DeviceIdProvider
import io.moj.mobile.module.utility.android.encoding.AndroidBase64Decoder
import io.moj.mobile.module.utility.android.os.DeviceUtils
import io.moj.motion.base.environment.BrandedMojioEnvironment
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.EnvironmentUtils
import io.moj.motion.data.MojioClientNew
import io.moj.motion.data.R
import io.moj.motion.data.TrackerRequestInterceptor
import io.moj.motion.util.providers.KeysProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MojioClientFactory : (Scope, DefinitionParameters) -> MojioClientNew {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MojioClientNew {
        val defaultEnvironment = MojioEnvironment.values().asList().first()
        // fromKey returns a nullable result; if the stored key matches no environment, the
        // non-null assertion inside the builder chain throws while the client is created.
        val mojioEnvironment =
            EnvironmentUtils.fromKey(
                scope.androidContext(),
                Preference.ENVIRONMENT.getValue(scope.androidContext())
            )
        // The client id and secret from this provider become the builder's constructor arguments.
        val keysProvider = scope.get<KeysProvider>()
        // The user agent has the form "<app name>/<app version> (Android <OS release>)".
        return MojioClientNew.Builder(
            keysProvider.mojioClientId,
            keysProvider.mojioClientSecret
        )
            .environment(
                BrandedMojioEnvironment(
                    scope.androidContext(),
                    mojioEnvironment?.mojioEnvironment!!
                )
            )
            .logging(false)
            .authenticator(scope.get<Authenticator>())
            .interceptor(TrackerRequestInterceptor(logBody = false, context = scope.androidContext()))
            .gson(scope.get<Gson>())
            .base64Decoder(AndroidBase64Decoder())
            .timeout(
                scope.androidContext().resources.getInteger(R.integer.network_connection_timeout_30s)
            )
            .userAgent(
                "${scope.androidContext().getString(R.string.app_name)}/${DeviceUtils.getAppVersion(
                    scope.androidContext()
                )} (Android ${Build.VERSION.RELEASE})"
            )
            .deviceIdProvider(scope.get<DeviceIdProvider>())
            .build()
    }
}
