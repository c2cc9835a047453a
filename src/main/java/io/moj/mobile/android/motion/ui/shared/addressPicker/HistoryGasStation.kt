/*
 * Holds a gas station entry for search history, with three fields marked @RequiredNonNull and a
 * mutable, nullable price; getType reports Gas, so history adapters give it the gas station row.
 */
package io.moj.mobile.android.motion.ui.shared.addressPicker

import io.moj.mobile.android.motion.util.gson.GsonRequired
import io.moj.mobile.android.motion.util.gson.RequiredNonNull
import io.moj.motion.base.core.model.opis.GasStation

data class HistoryGasStation(
    @RequiredNonNull val gasStation: GasStation,
    @RequiredNonNull val name: String,
    @RequiredNonNull val address: String,
    var price: String?
) : HistorySearchable, GsonRequired {

    override fun getType(): HistorySearchable.SearchHistoryType {
        return HistorySearchable.SearchHistoryType.Gas
    }
}
