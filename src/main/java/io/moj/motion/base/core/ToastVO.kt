/*
 * Immutable pair of a toast's message text and display duration.
 */
package io.moj.motion.base.core

data class ToastVO(val message: String, val duration: Int)
