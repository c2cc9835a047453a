/*
 * Models document categories as a two-level tree through the parent field, with extension helpers
 * to find roots, children and enabled categories. ROADSIDE_ASSISTANCE is disabled, so it never
 * appears in the enabled lists.
 */
package io.moj.motion.base.core.model.enums

import android.content.Context

enum class DocumentCategory(val parent: DocumentCategory? = null) {
    INSURANCE,
    RECEIPT,
    GAS(RECEIPT),
    PARKING(RECEIPT),
    MAINTENANCE(RECEIPT),
    ROADSIDE_ASSISTANCE(RECEIPT),
    OTHER_RECEIPT(RECEIPT),
    OTHER,
    VEHICLE_REGISTRATION(OTHER),
    OTHER_DOCUMENT(OTHER),
    ;

    /**
     * This empty companion exists so that enabledCategories can be declared as an extension on
     * DocumentCategory.Companion.
     */
    companion object
}

val DocumentCategory.hasSubcategories: Boolean
    get() = DocumentCategory.values().any { it.parent == this }

val DocumentCategory.isRoot: Boolean
    get() = this.parent == null

/**
 * Walks parent links up to a root, e.g. GAS gives RECEIPT; the !! holds because isRoot is false
 * there.
 */
tailrec fun DocumentCategory.root(): DocumentCategory = if (isRoot) this else this.parent!!.root()

fun DocumentCategory.isEnabled(context: Context): Boolean {
    return when (this) {
        DocumentCategory.ROADSIDE_ASSISTANCE -> false
        else -> true
    }
}

fun DocumentCategory.Companion.enabledCategories(context: Context): List<DocumentCategory> {
    return DocumentCategory.values()
        .filter { it.isRoot }
        .filter { it.isEnabled(context) }
        .toList()
}

fun DocumentCategory.enabledSubcategories(context: Context): List<DocumentCategory> {
    return DocumentCategory.values()
        .filter { it.parent == this@enabledSubcategories }
        .filter { it.isEnabled(context) }
        .toList()
}
