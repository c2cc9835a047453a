/*
 * Forwards every CcpaInteractor call, with the same user id and body, to CcpaRepository and
 * returns its result as it is, so any exception the repository throws reaches the caller
 * unchanged.
 */
package io.moj.mobile.android.motion.data.interactor.user

import io.moj.mobile.android.motion.data.repository.user.CcpaRepository
import io.moj.motion.base.core.model.AccessBody
import io.moj.motion.base.core.model.SellBody

class DefaultCcpaInteractor(private val ccpaRepository: CcpaRepository) : CcpaInteractor {
    override suspend fun getCcpaStatus(userId: String) = ccpaRepository.getCcpaStatus(userId)

    override suspend fun updateStatus(userId: String, body: SellBody) = ccpaRepository.updateStatus(userId, body)

    override suspend fun requestAccess(userId: String, body: AccessBody) = ccpaRepository.requestAccess(userId, body)

    override suspend fun requestDelete(userId: String, body: AccessBody) = ccpaRepository.requestDelete(userId, body)
}
