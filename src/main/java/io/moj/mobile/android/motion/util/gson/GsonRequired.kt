package io.moj.mobile.android.motion.util.gson

/**
 * Marks a type whose [RequiredNonNull] fields must be present in the JSON it is read from; see
 * [GsonRequiredDeserializer].
 */
interface GsonRequired
