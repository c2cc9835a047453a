/*
 * Turns SharedPreferences changes into per-key Kotlin flows. All collectors of a key share one
 * MutableStateFlow, kept in the map with the key's FlowType and a collector count. The change
 * listener re-reads the changed key and writes the result into that state flow. The count rises
 * when a collector gets the state flow and falls when its collection ends; at zero the entry is
 * dropped. Flows should be collected after setupDispatcher, since the first read goes through
 * preferences.
 */
package io.moj.motion.base.preferences

import android.content.SharedPreferences
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.libraries.log.Log
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Allows you to listen for preference changes.
 */
class PreferenceFlowDispatcher {

    private var preferences: SharedPreferences? = null

    private val listeners =
        HashMap<String, Triple<FlowType, AtomicInteger, MutableStateFlow<Any?>>>()

    /**
     * Only keys that currently have collectors are re-read, and the stored FlowType picks the
     * getter.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        listeners[key]?.let { (flowType, _, state) ->
            state.value = preferences.getValue(key, flowType)
        }
    }

    fun setupDispatcher(sharedPreferences: SharedPreferences) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener)
        preferences = sharedPreferences
    }

    fun clearDispatcher() {
        // If setupDispatcher never ran, preferences is null and only a debug message is logged.
        preferences?.unregisterOnSharedPreferenceChangeListener(preferenceListener)
            ?: Log.d(TAG, "Dispatcher wasn't setup")
    }

    fun getStringFlow(key: String): Flow<String?> {
        return getNullableFlow(key = key, flowType = FlowType.String)
    }

    fun getBooleanFlow(key: String): Flow<Boolean> {
        return getFlow(key = key, flowType = FlowType.Boolean)
    }

    fun getFloatFlow(key: String): Flow<Float> {
        return getFlow(key = key, flowType = FlowType.Float)
    }

    fun getIntFlow(key: String): Flow<Int> {
        return getFlow(key = key, flowType = FlowType.Int)
    }

    private fun decrementListenersCount(key: String) {
        val count = listeners[key]?.second?.decrementAndGet()
        Log.d(TAG, "decrement listeners count, $key, $count")
        // Dropping the entry means the next collector builds a fresh state flow, seeded from
        // preferences.
        if (count == 0) listeners.remove(key)
    }

    private fun incrementListenersCount(key: String) {
        val count = listeners[key]?.second?.incrementAndGet()
        Log.d(TAG, "increment listeners count, $key, $count")
    }

    private fun <T : Any> getFlow(key: String, flowType: FlowType): Flow<T> {
        // This drops the null a new state flow holds when preferences was not yet set.
        return getNullableFlow<T>(key, flowType).filterNotNull()
    }

    private fun <T> getNullableFlow(key: String, flowType: FlowType): Flow<T?> {
        // The lookup or creation runs on each collection, not when the Flow object is built.
        return flow { // To make sure we actually increase the listeners count
            val stateFlow: MutableStateFlow<Any?> = listeners[key]?.third
                ?: MutableStateFlow<Any?>(null).also { newStateFlow ->
                    newStateFlow.value = preferences?.getValue(key, flowType)
                    // The count starts at 0, and onEach raises it to 1 for the first collector.
                    listeners[key] = Triple(flowType, AtomicInteger(0), newStateFlow)
                }

            emit(stateFlow)
        }
            .onEach {
                incrementListenersCount(key)
            }.onCompletion {
                decrementListenersCount(key)
            }.flatMapConcat {
                it
            }.map {
                it as? T?
            }
    }

    private fun SharedPreferences.getValue(key: String, flowType: FlowType): Any? {
        // Absent keys read as the defaults false, null, 0f or 0.
        return when (flowType) {
            FlowType.Boolean -> getBoolean(key, false)
            FlowType.String -> getString(key, null)
            FlowType.Float -> getFloat(key, 0f)
            FlowType.Int -> getInt(key, 0)
            FlowType.Long -> getLong(key, 0)
        }
    }

    enum class FlowType {
        Boolean,
        String,
        Int,
        Float,
        Long,
    }
}
