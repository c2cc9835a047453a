/*
 * Names sixteen kinds of document menu item; the empty companion allows companion extension
 * functions.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document

enum class DocumentMenuItemType {
    PHOTO, CARRIER, POLICY_NUMBER, PHONE_NUMBER, EFFECTIVE_DATE, EXPIRATION_DATE,
    DOCUMENT_NAME, RECEIPT_TYPE, MERCHANT, TOTAL_COST, ISSUE_DATE, VEHICLE,
    DATE_ADDED, ID_NUMBER, FEE, NOTES;

    companion object
}
