package io.moj.mobile.android.motion.data.model

/**
 * The app's stored key/value entry is the base module's [io.moj.motion.base.core.model.Storage]:
 * one class, so both packages read and write the same "Storage" table.
 */
typealias Storage = io.moj.motion.base.core.model.Storage
