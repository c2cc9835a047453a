@file:JvmName("DefaultLoggerInteractorKt")

package io.moj.motion.logger.v2.domain

/**
 * Size in bytes of the copy buffer and stream buffers used when zipping logs.
 */
internal const val BUFFER_SIZE = 2048
