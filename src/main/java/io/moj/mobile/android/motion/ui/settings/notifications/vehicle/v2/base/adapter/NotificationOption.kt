/*
 * Holds one option row: a title and a selected flag that is changed in place.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.base.adapter

import io.moj.motion.base.core.adapterDelegate.ItemModel

data class NotificationOption(
    val title: String,
    var selected: Boolean,
) : ItemModel
