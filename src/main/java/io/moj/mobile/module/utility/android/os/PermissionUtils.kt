package io.moj.mobile.module.utility.android.os

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Either fine or coarse location is enough.
     */
    @JvmStatic
    fun hasLocationPermissions(context: Context): Boolean =
        hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean = hasPermission(context, Manifest.permission.CAMERA)

    /**
     * Reading images needs READ_MEDIA_IMAGES from Android 13 on, READ_EXTERNAL_STORAGE before.
     */
    @JvmStatic
    fun hasGalleryPermission(context: Context): Boolean = hasPermission(
        context,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Camera not granted and no rationale to show: after a denial this means "don't ask again".
     */
    @JvmStatic
    fun hasCameraPermissionBeenDeniedForever(context: Context, fragment: Fragment): Boolean =
        !hasCameraPermission(context) && !fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)

    /**
     * True only when there is at least one result and every result is granted.
     */
    @JvmStatic
    fun isPermissionGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    @JvmStatic
    fun getAppSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
