package io.moj.mobile.android.motion.service.update

import android.app.Activity

/**
 * A bound service that keeps some data (vehicles, devices) up to date while an activity shows it.
 */
interface UpdateServiceInterface {
    /**
     * Starts updating for [activity], storing changes at most every [writingFrequencyMs];
     * [updateNow] fetches everything at once.
     */
    fun attach(activity: Activity, writingFrequencyMs: Int, updateNow: Boolean)

    fun detach(activity: Activity)

    /**
     * Starts over after the session changed (e.g. sign-out, then sign-in): a polling
     * [UpdateService] fetches everything again at once for the new session; services that keep
     * sockets open override this to reconnect them.
     */
    fun restart() {
        (this as? UpdateService)?.pollAll()
    }
}
