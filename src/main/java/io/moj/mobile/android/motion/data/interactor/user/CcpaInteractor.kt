/*
 * Suspend calls for the privacy screens: read a user's status, change it with a SellBody, or file
 * an access or delete request with an AccessBody.
 */
package io.moj.mobile.android.motion.data.interactor.user

import io.moj.motion.base.core.model.AccessBody
import io.moj.motion.base.core.model.CcpaStatus
import io.moj.motion.base.core.model.SellBody

/**
 * The user's privacy (CCPA) status and requests.
 */
interface CcpaInteractor {
    suspend fun getCcpaStatus(userId: String): CcpaStatus

    suspend fun updateStatus(userId: String, body: SellBody)

    suspend fun requestAccess(userId: String, body: AccessBody)

    suspend fun requestDelete(userId: String, body: AccessBody)
}
