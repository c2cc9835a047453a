/*
 * Registers the emergency managers as Koin singletons built on the application context, so every
 * injection shares one SVL state map and one Bluetooth state store.
 */
package io.moj.motion.emergency.di

import io.moj.motion.emergency.data.BluetoothStateManager
import io.moj.motion.emergency.data.DefaultBluetoothStateManager
import io.moj.motion.emergency.data.SVLStateManager
import io.moj.motion.emergency.poller.EmergencyServiceManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val emergencySingletonModule = module {
    single { EmergencyServiceManager(androidContext()) }
    single { SVLStateManager(androidContext()) }
    single<BluetoothStateManager> { DefaultBluetoothStateManager() }
}
