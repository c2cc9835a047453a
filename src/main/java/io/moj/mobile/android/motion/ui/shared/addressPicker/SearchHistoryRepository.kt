package io.moj.mobile.android.motion.ui.shared.addressPicker

import androidx.appcompat.app.AppCompatActivity
import io.moj.motion.base.preferences.Preference

/**
 * Implemented by the activities that host the location picker: where the recent searches are kept
 * ([searchHistoryStoringPreference]) and how many of them ([capacity]).
 */
interface SearchHistoryRepository {
    val appCompatActivity: AppCompatActivity
    val searchHistoryStoringPreference: Preference
    val capacity: Int
}
