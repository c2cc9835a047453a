/*
 * Wraps the four CCPA privacy calls of V2Api as suspend functions. Each method issues one request
 * and awaits it through an EmptyCallback built from the app and two label strings. Access and
 * delete both hit the same privacyRequest endpoint and differ only in those labels, so the
 * AccessBody passed in is what tells them apart.
 */
package io.moj.mobile.android.motion.data.repository.user

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.util.extension.await
import io.moj.motion.base.core.model.AccessBody
import io.moj.motion.base.core.model.CcpaStatus
import io.moj.motion.base.core.model.SellBody
import io.moj.motion.data.api.V2Api

class CcpaDefaultRepository(
    private val app: App,
    private val v2Api: V2Api
) : CcpaRepository {

    /**
     * Only this method returns the awaited value; the three update and request methods discard the
     * response.
     */
    override suspend fun getCcpaStatus(userId: String): CcpaStatus = v2Api.getCcpaStatus(userId).await(
        callbackToWrap = EmptyCallback(app, "CcpaDNSStatus", "GetCcpaStatus")
    )

    override suspend fun updateStatus(userId: String, body: SellBody) {
        v2Api.setSellStatus(userId, body).await(
            callbackToWrap = EmptyCallback(app, "CcpaDNSStatus", "UpdateCcpaStatus")
        )
    }

    override suspend fun requestAccess(userId: String, body: AccessBody) {
        v2Api.privacyRequest(userId, body).await(
            callbackToWrap = EmptyCallback(app, "CcpaRequestAccessStatus", "AccessCcpaRequest")
        )
    }

    override suspend fun requestDelete(userId: String, body: AccessBody) {
        v2Api.privacyRequest(userId, body).await(
            callbackToWrap = EmptyCallback(app, "CcpaRequestDeleteStatus", "DeleteCcpaRequest")
        )
    }
}
