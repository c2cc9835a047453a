package io.moj.mobile.android.motion.data.interactor.user;

import androidx.annotation.Nullable;

import io.moj.java.sdk.model.User;

/**
 * The signed-in (primary) user.
 */
public interface UserInteractor {
    /**
     * The stored primary user, read from the database: call it off the main thread where possible.
     */
    @Nullable
    User getUser();
}
