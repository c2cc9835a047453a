/*
 * Registers app-wide Koin singletons: a shared JSON parser, a unit converter bound to the Android
 * context, the default KeysProvider implementation, and a preference dispatcher that is ready to
 * use as soon as it is injected.
 */
package io.moj.motion.base.di

import com.google.gson.JsonParser
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.preferences.PreferenceFlowDispatcher
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.util.providers.DefaultKeysProvider
import io.moj.motion.util.providers.KeysProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appBaseModule = module {
  single { JsonParser() }
  single { UnitConversionManager(androidContext()) }
  single<KeysProvider> { DefaultKeysProvider() }
  single {
    PreferenceFlowDispatcher().apply {
      // Setup runs once, when the singleton is created; the !! throws if getPrefs returns null.
      setupDispatcher(Preference.getPrefs(androidApplication())!!)
    }
  }
}
