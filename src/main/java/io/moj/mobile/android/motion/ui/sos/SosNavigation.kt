package io.moj.mobile.android.motion.ui.sos

/**
 * Implemented by the activities hosting the SOS contact screens: opens the contact editor.
 */
interface SosNavigation {
    /**
     * A new contact, prefilled from the phone's contacts.
     */
    fun onSosContactSelected(name: String, phone: String)

    /**
     * An existing contact.
     */
    fun onSosContactSelected(contactId: String)
}
