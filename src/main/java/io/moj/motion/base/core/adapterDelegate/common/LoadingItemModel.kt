/*
 * Marker item for a loading row, matched by type alone.
 */
package io.moj.motion.base.core.adapterDelegate.common

import io.moj.motion.base.core.adapterDelegate.ItemModel

/**
 * A single shared instance, so every loading row holds the same object.
 */
object LoadingItemModel : ItemModel
