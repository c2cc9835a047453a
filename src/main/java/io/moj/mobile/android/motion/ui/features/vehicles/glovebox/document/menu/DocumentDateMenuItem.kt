/*
 * Holds an optional date for a document menu row and passes null text to the base item.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.menu

import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.DocumentMenuItemType
import java.util.Date

data class DocumentDateMenuItem(override val type: DocumentMenuItemType, val date: Date?) : DocumentMenuItem(type, null)
