/*
 * Registers one shared DefaultStorageV1DataSource in Koin and exposes the same instance as both
 * StorageV1DataSource and StorageV1Updater. Its API, DAO, resource manager and Gson come from the
 * graph, and its context is Koin's Android context.
 */
package io.moj.motion.libraries.storageV1.di

import io.moj.motion.data.util.StorageV1Updater
import io.moj.motion.libraries.storageV1.data.datasource.DefaultStorageV1DataSource
import io.moj.motion.libraries.storageV1.domain.datasource.StorageV1DataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val storageV1Module = module {
    single<StorageV1DataSource> {
        DefaultStorageV1DataSource(
            v1Api = get(),
            storageDao = get(),
            context = androidContext(),
            resourceManager = get(),
            gson = get()
        )
    } bind StorageV1Updater::class
}
