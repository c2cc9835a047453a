package io.moj.motion.data.di

import com.google.gson.JsonParser
import io.moj.motion.data.MojioClientNew
import io.moj.motion.data.api.TimelineApi
import io.moj.motion.data.cache.logging.NetworkLogPersist
import io.moj.motion.data.cache.timeline.TimelinePersist
import io.moj.motion.data.datasource.TimelineDataSource
import org.koin.dsl.module

/**
 * The client with the timeline and incident APIs, and what the timeline and the network log keep.
 */
val networkModule = module {
    single<MojioClientNew>(definition = MojioClientFactory)
    factory<TimelineApi> { get<MojioClientNew>().timelineApi!! }
    factory { TimelinePersist(get()) }
    factory { TimelineDataSource(get(), get()) }
    factory { NetworkLogPersist(get()) }
    factory { JsonParser() }
}
