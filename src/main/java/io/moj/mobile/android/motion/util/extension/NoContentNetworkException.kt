/*
 * Exception type that carries no message or cause of its own.
 */
package io.moj.mobile.android.motion.util.extension

class NoContentNetworkException : Exception()
