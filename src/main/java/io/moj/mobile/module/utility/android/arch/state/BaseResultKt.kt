@file:JvmName("BaseResultKt")

package io.moj.mobile.module.utility.android.arch.state

inline fun <T> executeSafely(function: () -> T): BaseResult<T> {
    // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
    return try {
        BaseResult.Success(function())
    } catch(e: Exception) {
        BaseResult.Error(e)
    }
}
