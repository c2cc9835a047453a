package io.moj.mobile.android.motion.data.model

import android.content.Context

/**
 * A protection product the vehicle is covered by, sold for a term of months and miles. The
 * subclass keeps the term in its own fields (they come from its JSON), so this base only takes
 * them in and asks each product for the name it is shown under.
 */
abstract class ProtectionOption(termMonths: String?, termMiles: String?) {

    /** The product's name as shown in the protection menu. */
    abstract fun getName(context: Context): String
}
