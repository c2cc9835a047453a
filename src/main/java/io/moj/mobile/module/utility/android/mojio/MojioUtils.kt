package io.moj.mobile.module.utility.android.mojio

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.values.WifiRadio

object MojioUtils {

    /**
     * Whether the device reports a Wi-Fi radio at all.
     */
    fun hasWifi(mojio: Mojio?): Boolean = mojio?.wifiRadio != null

    /**
     * Whether the device's Wi-Fi hotspot is on: any status other than DISCONNECTED.
     */
    fun isWifiEnabled(mojio: Mojio?): Boolean {
        val status = mojio?.wifiRadio?.status ?: return false
        return status != WifiRadio.Status.DISCONNECTED
    }
}

/**
 * Whether the device is a ZTE unit, read from its vendor.
 */
fun Mojio.isZte(): Boolean = vendor?.contains("zte", ignoreCase = true) == true
