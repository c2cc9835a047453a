package io.moj.mobile.android.motion.data.transformer

/**
 * Turns an object (or a list of them) received from the API into the entity the app stores.
 */
interface DataTransformer {
    fun transform(input: Any): Any

    fun transform(data: List<Any>): List<Any>
}
