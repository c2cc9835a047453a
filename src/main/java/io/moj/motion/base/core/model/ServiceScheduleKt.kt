@file:JvmName("ServiceScheduleKt")

package io.moj.motion.base.core.model

import android.content.Context
import io.moj.motion.base.R

/**
 * Fills this item's message into the shared display pattern.
 */
fun ServiceItem.getOnScreenServiceName(context: Context) =
        context.getString(R.string.service_item_name_pattern, this.message)
