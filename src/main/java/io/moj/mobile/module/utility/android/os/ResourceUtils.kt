package io.moj.mobile.module.utility.android.os

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object ResourceUtils {

    /**
     * The first locale of the context's configuration, which is what its resources are shown in;
     * the default locale without a context.
     */
    @JvmStatic
    fun getLocale(context: Context?): Locale =
        context?.let { ConfigurationCompat.getLocales(it.resources.configuration)[0] } ?: Locale.getDefault()
}
