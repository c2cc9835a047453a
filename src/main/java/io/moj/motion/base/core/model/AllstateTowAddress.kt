package io.moj.motion.base.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Where a tow goes: the place's name and its address.
 */
@Parcelize
data class AllstateTowAddress(val towName: String?, val towAddress: String?) : Parcelable, Serializable
