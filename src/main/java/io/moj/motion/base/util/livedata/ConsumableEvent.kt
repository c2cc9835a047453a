package io.moj.motion.base.util.livedata

/**
 * A LiveData value meant to be handled once, e.g. a navigation or a message.
 */
class ConsumableEvent<T>(val content: T) {

    private var consumed = false

    /**
     * Runs [block] with the content the first time only.
     */
    fun consume(block: (T) -> Unit) {
        if (!consumed) {
            consumed = true
            block(content)
        }
    }
}
