/*
 * Maps each view state to a string key and back.
 */
package io.moj.motion.timeline.view.adapterdelegate

/**
 * [TimelineItem] view data
 */
enum class TimelineItemViewState(val value: String) {
    DRIVER_SCORE(value = "score"),
    MAP(value = "map"),
    TAG(value = "tag"),
    EVENT(value = "event");

    companion object {
        /**
         * Built once. For example, fromValue("map") returns MAP, and an unknown key throws
         * IllegalStateException naming the enum class.
         */
        private val mapping = values().associateBy(TimelineItemViewState::value)

        fun fromValue(value: String): TimelineItemViewState =
            mapping[value] ?: error("Look up failed for ${javaClass.declaringClass}")
    }
}
