@file:JvmName("StorageDBKt")

package io.moj.motion.libraries.storageV1.data.database.entity

/**
 * Same name as the table in StorageDB and in the StorageDao query strings.
 */
private const val TABLE_NAME = "storageV1Table"
