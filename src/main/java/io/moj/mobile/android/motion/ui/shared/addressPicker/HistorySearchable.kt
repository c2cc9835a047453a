/*
 * Tags each history entry as Gas or Place, which sets its row layout.
 */
package io.moj.mobile.android.motion.ui.shared.addressPicker

interface HistorySearchable {
    fun getType(): SearchHistoryType

    enum class SearchHistoryType {
        Gas, Place
    }
}
