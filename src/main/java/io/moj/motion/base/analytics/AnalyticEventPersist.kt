package io.moj.motion.base.analytics

import com.segment.analytics.Properties
import io.moj.motion.base.core.model.AnalyticEvent

/**
 * Keeps the debug copy of analytics calls. Callers run it off the main thread.
 */
class AnalyticEventPersist(private val dao: AnalyticEventDao) {

    fun save(event: AnalyticEvent) = dao.insert(event)

    fun load(): List<AnalyticEvent> = dao.getAll()
}

/**
 * Stores a tracked [event] with its properties as text; a TIME property becomes the elapsed time.
 */
internal fun trackPersistEvent(persist: AnalyticEventPersist, timestamp: Long, event: Event, properties: Properties?) {
    val timeElapsed = (properties?.get(Metric.Property.TIME) as? Number)?.toLong()
    persist.save(AnalyticEvent(timestamp, event.key, properties?.toString(), timeElapsed))
}
