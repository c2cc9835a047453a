/*
 * Three states of a result: success, error or still loading.
 */
package io.moj.motion.base.util

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
