package io.moj.mobile.android.motion.util.gson

/**
 * A field of a [GsonRequired] type that must not be null after reading JSON.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequiredNonNull
