/*
 * Returns the contentProviderValue of what UserRepository.getUser gives back, which may be null.
 */
package io.moj.mobile.android.motion.data.interactor.user

import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.data.repository.user.UserRepository

class DefaultUserInteractor(private val userRepository: UserRepository) : UserInteractor {
    override fun getUser(): User? = userRepository.getUser().contentProviderValue
}
