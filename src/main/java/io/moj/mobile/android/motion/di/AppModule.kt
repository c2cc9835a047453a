/*
 * Declares the Koin module that builds the app's shared objects: a two-stage Gson, two Picasso
 * loaders with separate disk caches, Cupboard database access, authentication, the Mojio client,
 * coroutine dispatchers and scope, the API interfaces and UI helpers. `single` definitions are
 * created on first request and then reused, while `factory` definitions build a fresh instance on
 * every `get`. Several definitions pull in others through `get()`; for example, the client uses
 * the Gson, Authenticator and DeviceIdProvider registered here. The Authenticator and the client
 * both read the Koin property `ENVIRONMENT_PROPERTY`, so it must be set before either is first
 * resolved.
 */
package io.moj.mobile.android.motion.di

import android.app.Application
import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import io.moj.java.sdk.auth.Authenticator
import io.moj.java.sdk.auth.DeviceIdProvider
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.DatabaseHelper
import io.moj.mobile.android.motion.data.DefaultDeviceIdProvider
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.gson.SosContactArrayJsonDeserializer
import io.moj.mobile.android.motion.data.manager.DefaultUserStorageManager
import io.moj.mobile.android.motion.data.util.PicassoAuthInterceptor
import io.moj.mobile.android.motion.fragment.factory.DefaultFragmentCreatorFactory
import io.moj.mobile.android.motion.fragment.factory.DefaultFragmentCreatorFactoryV2
import io.moj.mobile.android.motion.fragment.factory.FragmentCreatorFactory
import io.moj.mobile.android.motion.helper.PermissionManager
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.util.CoroutineContextProviderInterface
import io.moj.mobile.android.motion.util.DefaultTimelineIntentCreator
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.gson.DateDeserializer
import io.moj.mobile.android.motion.util.gson.GsonRequired
import io.moj.mobile.android.motion.util.gson.GsonRequiredDeserializer
import io.moj.mobile.module.utility.android.encoding.AndroidBase64Decoder
import io.moj.mobile.module.utility.android.os.DeviceUtils
import io.moj.motion.base.helper.ApptentiveManager
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.isFragmentCreatorFactoryV2Enabled
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.util.EnvironmentUtils
import io.moj.motion.data.TrackerRequestInterceptor
import io.moj.motion.data.api.IdentityApi
import io.moj.motion.data.api.ImageApi
import io.moj.motion.data.api.PushNotificationApi
import io.moj.motion.data.api.SFApi
import io.moj.motion.data.api.ServiceLinkApi
import io.moj.motion.data.api.ServicesApi
import io.moj.motion.data.api.V1Api
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.manager.UserStorageManager
import io.moj.motion.timeline.util.TimelineIntentCreator
import io.moj.motion.util.providers.KeysProvider
import io.moj.motion.data.model.sos.SosContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import nl.qbusict.cupboard.Cupboard
import nl.qbusict.cupboard.ProviderCompartment
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import java.io.File
import java.util.Date

/**
 * Qualifier for the Picasso loader that has no auth interceptor; callers must request it with
 * `named(NO_AUTH_PICASSO_NAME)`, because a plain `get<Picasso>()` returns the authenticated one.
 */
const val NO_AUTH_PICASSO_NAME = "NoAuthPicasso"

// The most Picasso itself gives its disk cache.
private const val PICASSO_DISK_CACHE_BYTES = 50L * 1024 * 1024

val appModule = module {
    single<Gson> {
        // The first-stage Gson holds the SosContact array adapter and the ISO date format; it is
        // kept so it can be handed to GsonRequiredDeserializer below.
        val gson = GsonBuilder()
            .registerTypeAdapter(
                Array<SosContact?>::class.java,
                SosContactArrayJsonDeserializer()
            )
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .setPrettyPrinting()
            .create()
        // `newBuilder` copies the first-stage settings and adds two adapters. The GsonRequired
        // adapter covers that type and all its subtypes. The deserializer wraps the first-stage
        // Gson, which lacks this adapter, so any parsing it delegates there does not re-enter
        // itself.
        gson.newBuilder()
            .registerTypeHierarchyAdapter(
                GsonRequired::class.java,
                GsonRequiredDeserializer(gson)
            )
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .create()
    }

    // Default loader. The auth interceptor is a network interceptor, so it runs on real network
    // requests but not on responses served from the OkHttp disk cache. The disk cache lives in its
    // own cache subfolder, and `LruCache(context)` sizes the memory cache from the device's
    // available memory.
    single<Picasso> {
        Picasso
            .Builder(androidContext())
            .downloader(
                OkHttp3Downloader(
                    OkHttpClient.Builder()
                        .addNetworkInterceptor(PicassoAuthInterceptor(get()))
                        .cache(Cache(File(androidContext().cacheDir, "picasso-cache"), PICASSO_DISK_CACHE_BYTES))
                        .build()
                )
            )
            .loggingEnabled(false)
            .memoryCache(LruCache(androidContext()))
            .indicatorsEnabled(false)
            .build()
    }

    // Same as the default Picasso, but without the auth interceptor.
    single<Picasso>(named(NO_AUTH_PICASSO_NAME)) {
        // Uses a different cache directory from the default loader because OkHttp does not allow
        // two Cache instances to use one directory at the same time.
        Picasso
            .Builder(androidContext())
            .downloader(
                OkHttp3Downloader(
                    OkHttpClient.Builder()
                        .cache(Cache(File(androidContext().cacheDir, "picasso-cache-no-auth"), PICASSO_DISK_CACHE_BYTES))
                        .build()
                )
            )
            .loggingEnabled(false)
            .memoryCache(LruCache(androidContext()))
            .indicatorsEnabled(false)
            .build()
    }

    single {
        DatabaseHelper.cupboard()
    }

    // A factory, so each injection gets a new compartment bound to the application context from
    // the shared Cupboard.
    factory<ProviderCompartment> {
        get<Cupboard>().withContext(androidContext())
    }

    single {
        DataPersistenceManager(androidContext())
    }

    single {
        // `bind Authenticator::class` makes `get<Authenticator>()` return this same instance,
        // which is how the client below receives it.
        MojioAuthenticator(
            androidContext(),
            EnvironmentUtils.fromKey(androidContext(), getProperty(ENVIRONMENT_PROPERTY))
        )
    } bind Authenticator::class

    single<DeviceIdProvider> {
        DefaultDeviceIdProvider(androidContext())
    }

    single {
        // The `!!` throws if `fromKey` returns null for the configured environment key. The user
        // agent reads like "<app name>/<version> (Android 14)".
        MojioClient.Builder(
            get<KeysProvider>().mojioClientId,
            get<KeysProvider>().mojioClientSecret
        )
            .environment(EnvironmentUtils.fromKey(androidContext(), getProperty(ENVIRONMENT_PROPERTY))!!)
            .logging(false)
            .authenticator(get())
            .interceptor(TrackerRequestInterceptor(logBody = false, context = androidContext()))
            .gson(get())
            .base64Decoder(AndroidBase64Decoder())
            .timeout(androidContext().resources.getInteger(R.integer.network_connection_timeout_30s))
            .acceptedTenants(listOf(*androidContext().resources.getStringArray(R.array.supported_tenants)))
            .userAgent(
                androidContext().getString(R.string.app_name)
                        + "/" + DeviceUtils.getAppVersion(androidContext())
                        + " (Android "
                        + Build.VERSION.RELEASE
                        + ")"
            )
            .deviceIdProvider(get())
            .build()
    }

    // Registered under a qualifier, so consumers get it by `DISPATCHER_IO_QUALIFIER` rather than
    // by type.
    single(DISPATCHER_IO_QUALIFIER) {
        Dispatchers.IO
    }

    single {
        GoogleApiClientHelper(androidContext())
    }

    single {
        FlavourManager(androidContext())
    }

    single {
        PermissionManager()
    }

    single {
        ApptentiveManager(androidContext().app)
    }

    single<CoroutineContextProviderInterface> {
        coroutineContextProvider()
    }

    // Each factory runs its builder function again on every injection.
    factory<V2Api> {
        v2Api()
    }

    factory<V1Api> {
        v1Api()
    }

    factory<PushNotificationApi> {
        pushNotificationApi()
    }

    factory<SFApi> {
        sfApi()
    }

    factory<ImageApi> {
        imageApi()
    }

    factory<IdentityApi> {
        identityApi()
    }

    factory<ServiceLinkApi> {
        serviceLinkApi()
    }

    factory<ServicesApi> {
        servicesApi()
    }

    single<FragmentCreatorFactory> {
        // Chosen only once, because this is a single; a later change to the flag has no effect
        // until the container is rebuilt.
        if (get<Application>().isFragmentCreatorFactoryV2Enabled()) {
            DefaultFragmentCreatorFactoryV2()
        } else {
            DefaultFragmentCreatorFactory()
        }
    }

    single(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER) {
        // With SupervisorJob, one failing child coroutine does not cancel the scope or its
        // siblings. Nothing here cancels this scope, so it lasts as long as the container.
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    factory<UserStorageManager> {
        // A factory, so each injection gets its own manager, built with the application context
        // and a dependency resolved from the container.
        DefaultUserStorageManager(androidContext(), get())
    }

    factory<TimelineIntentCreator> {
        DefaultTimelineIntentCreator(androidContext())
    }
}
