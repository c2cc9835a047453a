/*
 * Loads and changes the signed-in user's do-not-sell choice and files access or delete requests
 * through CcpaInteractor, exposing the results as LiveData. Each public action goes through
 * withUser, which looks up the user id on the IO context and then runs the call in viewModelScope.
 * The two status LiveData are written only by setStatus, together and as opposites. A finished
 * access or delete request posts true to a one-shot event, while a missing user or a thrown call
 * posts true to onRequestFailure.
 */
package io.moj.mobile.android.motion.ui.settings.about.ccpa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.moj.mobile.android.motion.data.interactor.user.CcpaInteractor
import io.moj.mobile.android.motion.data.interactor.user.UserInteractor
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import io.moj.mobile.module.utility.android.arch.livedata.SingleLiveEvent
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.core.model.AccessBody
import io.moj.motion.base.core.model.SellBody
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The privacy center screens: the user's "do not sell" choice and the access/delete requests.
 * Every call works on the signed-in user; a failed call (or no user) posts true to onRequestFailure.
 */
class CcpaVM(
    private val ccpaInteractor: CcpaInteractor,
    private val userInteractor: UserInteractor
) : BaseVM() {

    private val doNotSellStatus = MutableLiveData<Boolean>()
    private val okToSellStatus = MutableLiveData<Boolean>()
    private val actionRequestSuccess = SingleLiveEvent<Boolean>()

    val onRequestFailure: LiveData<Boolean> = SingleLiveEvent<Boolean>()

    fun isDoNotSellStatus(): LiveData<Boolean> = doNotSellStatus

    fun isOkToSellStatus(): LiveData<Boolean> = okToSellStatus

    fun isActionRequestSuccess(): LiveData<Boolean> = actionRequestSuccess

    fun getCcpaStatus() = withUser { userId ->
        setStatus(ccpaInteractor.getCcpaStatus(userId).doNotShare)
    }

    fun postDoNotSell() = withUser { userId ->
        ccpaInteractor.updateStatus(userId, SellBody(true))
        // Set only after updateStatus returns without throwing, so a failed update leaves the
        // shown choice unchanged.
        setStatus(true)
    }

    fun postOkToSell() = withUser { userId ->
        ccpaInteractor.updateStatus(userId, SellBody(false))
        setStatus(false)
    }

    fun postAccessRequest() = withUser { userId ->
        ccpaInteractor.requestAccess(userId, AccessBody(REQUEST_TYPE_ACCESS))
        actionRequestSuccess.value = true
    }

    fun postDeleteRequest() = withUser { userId ->
        ccpaInteractor.requestDelete(userId, AccessBody(REQUEST_TYPE_DELETE))
        actionRequestSuccess.value = true
    }

    /**
     * Example: doNotShare true gives doNotSellStatus true and okToSellStatus false, so the two
     * radios get opposite states.
     */
    private fun setStatus(doNotShare: Boolean) {
        doNotSellStatus.value = doNotShare
        okToSellStatus.value = !doNotShare
    }

    private fun withUser(block: suspend (String) -> Unit) {
        viewModelScope.launch {
            try {
                // Only the lookup runs on the IO context; the block runs afterwards in
                // viewModelScope's own context.
                val userId = withContext(CoroutineContextProvider.io) { userInteractor.user?.id }
                if (userId == null) {
                    (onRequestFailure as MutableLiveData).value = true
                } else {
                    block(userId)
                }
            } catch (e: Exception) {
                (onRequestFailure as MutableLiveData).value = true
            }
        }
    }

    companion object {
        const val REQUEST_TYPE_ACCESS = "access"
        const val REQUEST_TYPE_DELETE = "delete"
    }
}
