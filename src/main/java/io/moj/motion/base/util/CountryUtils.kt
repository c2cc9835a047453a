package io.moj.motion.base.util

import android.content.Context
import io.moj.java.sdk.model.values.Country
import io.moj.mobile.module.utility.android.os.ResourceUtils
import java.text.Collator
import java.util.Locale

object CountryUtils {

    /**
     * The country's name in the user's language, from its ISO region; the server's name if the
     * region is unknown.
     */
    fun getLocalizedName(context: Context, country: Country): String {
        val region = country.isoRegion
        val name = if (region.isNullOrEmpty()) null
        else Locale("", region).getDisplayCountry(ResourceUtils.getLocale(context))
        return if (name.isNullOrEmpty() || name == region) country.name ?: "" else name
    }

    /**
     * Sorts countries alphabetically by their localized names.
     */
    class CountryComparator(private val context: Context) : Comparator<Country> {
        private val collator = Collator.getInstance(ResourceUtils.getLocale(context))

        override fun compare(o1: Country, o2: Country): Int =
            collator.compare(getLocalizedName(context, o1), getLocalizedName(context, o2))
    }
}
