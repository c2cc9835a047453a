/*
 * Result of an incident cancel request: success, or an error carrying an optional parsed error
 * body.
 */
package io.moj.motion.emergency.view

import io.moj.motion.data.model.emergency.CreateIncidentError

sealed class  CancelIncidentState {
    class Success :CancelIncidentState()
    class Error(val errorObject: CreateIncidentError?): CancelIncidentState()
}
