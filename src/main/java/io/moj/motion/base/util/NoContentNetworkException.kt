/*
 * Carries no message or cause; its type alone signals the condition.
 */
package io.moj.motion.base.util

class NoContentNetworkException : Exception()
