package io.moj.mobile.android.motion.data.repository.user

import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.util.livedata.ContentProviderLiveData

interface UserRepository {
    /**
     * The stored primary user, refreshed whenever it changes.
     */
    fun getUser(): ContentProviderLiveData<User?>
}
