/*
 * Keeps a bounded, most-recent-first list of search history items, loads it from a JSON preference
 * when created and writes it back after each change. On init, unless relaxedInit is set, a
 * coroutine reads the preference, picks the Gson type from which preference it is, trims the
 * result to the repository's capacity and publishes the deque through recentHistoryDeque.
 * toHistory inserts or promotes an entry, republishes the same deque and saves the whole deque as
 * JSON. The repository is held weakly, so each step that needs it skips its work once it is gone.
 */
package io.moj.mobile.android.motion.ui.shared.addressPicker

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.data.model.PlaceWrapper
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.preferences.Preference
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getDefaultScope
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.Deque
import java.util.concurrent.LinkedBlockingDeque

class HistoryViewModel constructor(
    private val weakRepository: WeakReference<SearchHistoryRepository>,
    private val gson: Gson,
    relaxedInit: Boolean = false
) : ViewModel() {

    class ViewModelFactory(
        private val weakRepository: WeakReference<SearchHistoryRepository>,
        private val gson: Gson
    )
        : ViewModelProvider.AndroidViewModelFactory() {
        /**
         * Creation extras are ignored; both overloads build the view model from the weak
         * repository and Gson held by the factory.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HistoryViewModel(weakRepository,gson) as T
        }
    }

    /**
     * The deque's bound is fixed here, from the repository's capacity when it is still reachable
     * and otherwise 5. Because it is bounded, offerFirst in toHistory can fail.
     */
    private var deque: LinkedBlockingDeque<HistorySearchable> = LinkedBlockingDeque(weakRepository.get()?.capacity ?: DEFAULT_QUEUE_CAPACITY)

    val recentHistoryDeque = MutableLiveData<Deque<HistorySearchable>>()

    init {
        if (!relaxedInit) {
            viewModelScope.launch {
                // take keeps only the first capacity entries, the most recent ones, so a longer
                // stored history is trimmed rather than overflowing the bounded deque.
                val dequeFromPref = weakRepository.get()?.let {
                    getHistoryByPref(
                        it.appCompatActivity,
                        it.searchHistoryStoringPreference,
                    ).take(it.capacity)
                }
                // If the repository is gone, dequeFromPref is null and the deque is only cleared,
                // so an empty history is published.
                deque.apply {
                    clear()
                    dequeFromPref?.let { addAll(it) }
                }
                // The LiveData holds this same mutable deque instance, so later changes in
                // toHistory affect what observers already hold.
                recentHistoryDeque.value = deque
            }
        }
    }

    private fun getHistoryByPref(context: Context, preference: Preference): LinkedBlockingDeque<HistorySearchable>  {

        // A preference with no stored value gives an empty deque.
        return preference.getValue(context)?.let {
            parseHistory(it, detectTypeToken(preference))
        } ?: LinkedBlockingDeque()

    }
    private fun saveHistory(context: Context,history: LinkedBlockingDeque<HistorySearchable>, preference: Preference){
        val toJson = Gson().toJson(history)
        preference.setValue(context, toJson)
    }


    /**
     * GAS_STATIONS_HISTORY maps to the station element type; GEOFENCE_SEARCH_HISTORY and every
     * other preference map to the place type.
     */
    private fun detectTypeToken(preference: Preference): Type {
        return when(preference) {
            Preference.GEOFENCE_SEARCH_HISTORY -> SEARCH_HISTORY_PLACES_TYPE_TOKEN
            Preference.GAS_STATIONS_HISTORY -> SEARCH_HISTORY_STATIONS_TYPE_TOKEN

            else -> SEARCH_HISTORY_PLACES_TYPE_TOKEN
        }
    }

    fun parseHistory(historyString: String, tokenType: Type): LinkedBlockingDeque<HistorySearchable> {
        return try {
            gson.fromJson(historyString, tokenType)

        } catch (ex: Exception) {
            // Only Gson parse errors are swallowed and turned into an empty history; any other
            // exception propagates to the caller.
            if (ex !is JsonParseException && ex !is JsonSyntaxException)
                throw ex

            Log.d(TAG, "caught exception while deserialization history", ex)
            LinkedBlockingDeque()
        }

    }

    /**
     * New entries go to the front. With capacity 5 and a full deque A,B,C,D,E, adding F fails
     * offerFirst, so E is dropped, giving F,A,B,C,D. An entry already present, matched by equals,
     * is moved to the front instead of being duplicated.
     */
    fun toHistory(address: HistorySearchable) {
        if (!deque.contains(address)) {
            // Deque is full: drop the oldest entry to make room
            if (!deque.offerFirst(address)) {
                deque.removeLast()
                deque.addFirst(address)
            }
        } else {
            moveToTop(address)
        }
        recentHistoryDeque.value = deque
        // The full deque is written to the preference, not only the new entry, in a coroutine tied
        // to the view model's lifetime.
        viewModelScope.launch {
            weakRepository.get()?.let {
                saveHistory(
                    it.appCompatActivity,
                    deque,
                    it.searchHistoryStoringPreference
                )
            }
        }
    }

    /**
     * If the address is absent, removeFirstOccurrence returns false and the deque is left
     * unchanged.
     */
    fun moveToTop(address: HistorySearchable) {
        if (deque.removeFirstOccurrence(address)) {
            deque.addFirst(address)
        }
    }

    companion object {

        const val DEFAULT_QUEUE_CAPACITY = 5
        val SEARCH_HISTORY_PLACES_TYPE_TOKEN: Type = object : TypeToken<LinkedBlockingDeque<PlaceWrapper>>() {}.type
        val SEARCH_HISTORY_STATIONS_TYPE_TOKEN: Type =
            object : TypeToken<LinkedBlockingDeque<HistoryGasStation>>() {}.type

        /**
         * ViewModelProvider returns the existing instance for the same activity, so the factory,
         * and with it this repository, is only used for the first creation.
         */
        fun create (activity: SearchHistoryRepository):HistoryViewModel{
            val viewModelStoreOwner: ViewModelStoreOwner = activity.appCompatActivity
            return ViewModelProvider(
                viewModelStoreOwner,
                ViewModelFactory(
                    WeakReference(activity),
                    activity.appCompatActivity.getDefaultScope().get(Gson::class)
                )
            ).get(HistoryViewModel::class.java)
        }
    }

}
