package io.moj.mobile.android.motion.helper

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import io.moj.java.sdk.logging.Log
import io.moj.mobile.module.utility.android.os.PermissionUtils
import java.util.Arrays

class PermissionManager {
    /**
     * Every permission ever passed to request or forceRequest; it only grows.
     */
    private val requestedPermissions = HashSet<String>()

    /**
     * Requests the given permissions, unless all of them have been denied previously.
     */
    fun request(activity: AppCompatActivity, requestCode: Int, vararg permissions: String): Boolean {
        if (shouldRequest(activity, *permissions)) {
            requestedPermissions.addAll(listOf(*permissions))
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
            return true
        }
        Log.i(TAG, "Denying request for permissions: " + Arrays.toString(permissions))
        return false
    }

    /**
     * Requests the given permissions, unless all of them have been denied previously.
     */
    fun request(fragment: Fragment, requestCode: Int, vararg permissions: String): Boolean {
        // A detached fragment has no context, so the request is refused.
        if (fragment.context != null && shouldRequest(fragment.requireContext(), *permissions)) {
            requestedPermissions.addAll(listOf(*permissions))
            fragment.requestPermissions(permissions, requestCode)
            return true
        }
        Log.i(TAG, "Denying request for permissions: " + Arrays.toString(permissions))
        return false
    }

    /**
     * Requests regardless of earlier requests, still recording them.
     */
    fun forceRequest(activity: AppCompatActivity, requestCode: Int, vararg permissions: String) {
        requestedPermissions.addAll(listOf(*permissions))
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun forceRequest(fragment: Fragment, requestCode: Int, vararg permissions: String) {
        requestedPermissions.addAll(listOf(*permissions))
        fragment.requestPermissions(permissions, requestCode)
    }

    /**
     * Returns whether the permission request should be shown to the user. If all given permissions have been denied
     * previously by the user, the permission will not be shown.
     *
     * This only applies to permissions requested using PermissionManager#request or PermissionManager#forceRequest.
     */
    fun shouldRequest(context: Context, vararg permissions: String): Boolean {
        var shouldRequest = false
        for (permission in permissions) {
            // True as soon as any one permission is granted or has not yet gone through this
            // manager.
            shouldRequest = shouldRequest or (PermissionUtils.hasPermission(context, permission) || !requestedPermissions.contains(permission))
        }
        return shouldRequest
    }

    companion object {
        private const val TAG = "PermissionManager"
    }
}
