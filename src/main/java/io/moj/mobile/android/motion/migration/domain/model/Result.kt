/*
 * Holds either a success value or a failure value. Callers branch on it with fold, success or
 * failure, and fold runs exactly one of its two callbacks.
 */
package io.moj.mobile.android.motion.migration.domain.model

sealed class Result<out SuccessType, out FailureType> {

    /**
     * Nothing as the failure type lets a Success stand in for any Result with the same success
     * type, through covariance.
     */
    data class Success<out R>(val value: R) : Result<R, Nothing>()

    data class Failure<out L>(val value: L) : Result<Nothing, L>()

    val isSuccess
        get() = this is Success<*>

    val isFailure
        get() = this is Failure<*>

    fun fold(onSuccess: (SuccessType) -> Unit, onFailure: (FailureType) -> Unit) {
        when (this) {
            is Success -> onSuccess(value)
            is Failure -> onFailure(value)
        }
    }

    /**
     * These pass a no-op for the other side, so the callback runs only on the matching case.
     */
    fun success(onSuccess: (SuccessType) -> Unit) = fold(onSuccess, {})
    fun failure(onFailure: (FailureType) -> Unit) = fold({}, onFailure)

    /**
     * These ignore the receiver and only wrap the given value.
     */
    fun <T : Any> newSuccess(value: T) = Success(value)
    fun <T : Any> newFailure(value: T) = Failure(value)

    companion object {
        fun <T : Any> success(from: T): Result<T, Error> = Success(from)
        fun <T : Any, Error : Any> failure(from: Error): Result<T, Error> = Failure(from)
    }
}
