/*
 * Loading state: showing text, an error, or nothing in progress.
 */
package io.moj.motion.base.core

sealed class Progress {
    data class Loading(val text: String) : Progress()
    object Nothing : Progress()
    data class Error(val exception: Throwable) : Progress()
}
