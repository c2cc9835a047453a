/*
 * Koin module that registers one shared ResourceManager, built on the application Context rather
 * than an Activity.
 */
package io.moj.motion.libraries.resourceManager.di

import io.moj.motion.libraries.resourceManager.data.datasource.ContextResourceManager
import io.moj.motion.libraries.resourceManager.domain.datasource.ResourceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val resourceManagerModule = module {
    single<ResourceManager> { ContextResourceManager(androidApplication()) }
}
