package io.moj.motion.base.core.model.enums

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
     * The empty companion lets extensions such as enabledCategories be called on the type.
     */
    companion object
}
