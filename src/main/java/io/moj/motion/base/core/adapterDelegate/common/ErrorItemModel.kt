/*
 * Error row data, with a factory that fills in the generic error strings from resources.
 */
package io.moj.motion.base.core.adapterDelegate.common

import android.content.Context
import io.moj.motion.base.R
import io.moj.motion.base.core.adapterDelegate.ItemModel

data class ErrorItemModel(val id: Int, val text: String, val buttonText: String, val displayButton: Boolean) :
    ItemModel {

    object Factory {
        /**
         * id and displayButton pass through unchanged; both strings come from the given context's
         * resources.
         */
        fun getGenericError(context: Context, id: Int, displayButton: Boolean): ErrorItemModel {
            val text = context.getString(R.string.app_generic_list_item_error_text)
            val buttonText = context.getString(R.string.app_generic_list_item_error_button)
            return ErrorItemModel(id, text, buttonText, displayButton)
        }
    }
}
