package io.moj.mobile.android.motion.migration.domain.model

/**
 * Why a data request failed.
 */
sealed class Error {
    /**
     * The request threw: no answer, an error status, or an answer that could not be read.
     */
    data class GeneralError(val exception: Exception) : Error()
}
