package io.moj.mobile.module.utility.android.extension

/**
 * True for a null or an empty collection. Unlike the stdlib version it declares no contract, so
 * callers do not get a smart cast.
 */
fun <T> Collection<T>?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()
