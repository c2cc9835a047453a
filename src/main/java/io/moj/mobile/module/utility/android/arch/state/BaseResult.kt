/*
 * Holds an outcome as either a value or a caught exception. executeSafely runs a block and stores
 * it as Success or Error, and dispatchOrThrow later returns the value or rethrows.
 */
package io.moj.mobile.module.utility.android.arch.state

sealed class BaseResult<out T> {

    data class Success<out T>(val data: T) : BaseResult<T>()
    data class Error(val exception: Exception) : BaseResult<Nothing>()

    @Throws(Exception::class)
    fun dispatchOrThrow(): T {
        return when (this) {
            is Success -> data
            is Error -> throw exception
        }
    }
}

inline fun <T> executeSafely(function: () -> T): BaseResult<T> {
    return try {
        BaseResult.Success(function())
    } catch(e: Exception) {
        // Only Exception subclasses are caught, so Throwables such as OutOfMemoryError still
        // propagate.
        BaseResult.Error(e)
    }
}
