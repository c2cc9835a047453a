/*
 * Decodes and updates per-user storage entries for vehicle sounds and terms-of-service status. The
 * two readers only parse Storage values already fetched. updateTosStatus sends "accepted" or
 * "declined" under a key for the primary user through the V1 storage endpoint. In its wrapped
 * response handler, a coroutine passes the returned body to StorageV1Updater for the same user and
 * key. Gson and MojioClient come from the app's Koin container, and the coroutine scope and
 * updater come from the companion's Koin scope.
 */
package io.moj.mobile.android.motion.data.helper

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import io.moj.java.sdk.Resource
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.callback.StorageUpdateDataPersistingCallback
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.mobile.android.motion.data.model.VehicleSound
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.api.V1Api
import io.moj.motion.data.util.StorageV1Updater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class StorageHelper {
    companion object : KoinComponent {
        const val KEY_MOTION_SOUND_VEHICLES = "Motion.Sound.Vehicles"
        const val KEY_MOTION_SOUND_GEOFENCES = "Motion.Sound.Geofences"
        const val ACCEPTED = "accepted"
        private const val DECLINED = "declined"

        /**
         * Returns null when storage or its value is null, or when the value is not valid JSON; a
         * value that Gson decodes to null becomes an empty map instead.
         */
        fun getVehicleSoundMap(app: App, storage: Storage?): Map<String, VehicleSound>? {
            var soundMap: Map<String, VehicleSound>? = null
            if (storage != null && storage.value != null) {
                // A TypeToken keeps the generic key and value types, which a plain class literal
                // would lose to erasure.
                val soundMapType = object : TypeToken<Map<String, VehicleSound>>() {}.type
                try {
                    soundMap =
                        app.get<Gson>().fromJson<Map<String, VehicleSound>>(
                            storage.value,
                            soundMapType
                        )
                    if (soundMap == null) {
                        soundMap = HashMap()
                    }
                } catch (_: JsonSyntaxException) {
                }
            }

            return soundMap
        }

        /**
         * Does nothing when context is null, when no V1 client is available, or when updateStorage
         * yields no call; otherwise the request runs asynchronously through enqueue.
         */
        fun updateTosStatus(context: Context?, storageKey: String, tosAccepted: Boolean,
                            callback: LoggingCallback<String>? = null) {
            if (context == null) {
                return
            }
            val primaryUserId = Preference.PRIMARY_USER.getValue(context)
            context.app.get<MojioClient>().v1Api?.let { v1Api: V1Api ->
                v1Api.updateStorage(
                    Resource.USER.path,
                    primaryUserId,
                    storageKey,
                    if (tosAccepted) ACCEPTED else DECLINED
                )?.let { call ->
                    call.enqueue(
                        StorageUpdateDataPersistingCallback(context.app, storageKey, callback)
                            .wrap({ _, response ->
                                // Persist the updated value locally once the server accepted it
                                val koinComponent = this@Companion
                                // Uses the companion's own scope if it is a scope component, and
                                // otherwise the Koin root scope, to fetch the qualified
                                // CoroutineScope.
                                val coroutineScope = if (koinComponent is KoinScopeComponent) {
                                    koinComponent.scope
                                } else {
                                    koinComponent.getKoin().scopeRegistry.rootScope
                                }.get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)

                                coroutineScope.launch {
                                    val v1Updater = if (koinComponent is KoinScopeComponent) {
                                        koinComponent.scope
                                    } else {
                                        koinComponent.getKoin().scopeRegistry.rootScope
                                    }.get<StorageV1Updater>()
                                    // A null response body ends the coroutine without writing
                                    // anything locally.
                                    v1Updater.replaceResourceValue(Resource.USER.path,
                                        primaryUserId!!, storageKey, response.body() ?: return@launch)
                                }
                            })
                    )
                }
            }
        }

        fun parseTosStatus(storage: Storage?): Boolean? {
            // The comparison ignores case: "Accepted" gives true, "declined" or any other string
            // gives false, and missing storage or a missing value gives null.
            return storage?.value?.equals(ACCEPTED, true)
        }
    }
}
