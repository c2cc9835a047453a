/*
 * Two outcomes of an export: success or error.
 */
package io.moj.motion.base.util

enum class ResponseType {
    EXPORT_SUCCESS,
    EXPORT_ERROR
}
