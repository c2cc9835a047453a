/*
 * Holds one process-wide callback through which the base module asks the app to log out or to
 * start an activity.
 */
package io.moj.motion.base.helper

import android.content.Context

import io.moj.motion.base.core.ILogoutCallback

class BaseHelper {

    companion object {
        /**
         * It must be set through setCallback before any read, or access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var baseModuleCallback: BaseModuleCallback

        fun setCallback(callback: BaseModuleCallback) {
            this.baseModuleCallback = callback
        }
    }

    interface BaseModuleCallback {
        fun logoutFromBase(callback: ILogoutCallback)
        fun startActivityWith(context: Context, shouldTriggerHomeView: Boolean = false)
    }
}
