/*
 * One log file row: the name shown and its file path.
 */
package io.moj.motion.logger.v2.presentation.fileTree

import io.moj.motion.base.core.adapterDelegate.ItemModel

data class LoggerFileItemModel(
    val displayName: String,
    val filePath: String,
) : ItemModel
