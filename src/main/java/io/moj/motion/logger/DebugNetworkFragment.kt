/*
 * Shows a debug list of stored network logs where the user can sort columns, switch how timestamps
 * are shown and hide entries by name. onCreateView inflates the layout, attaches a
 * DebugNetworkListAdapter that reports long presses back to this fragment, and wires the four
 * header views to onClick. onViewCreated then loads the logs and hands them, with the saved hidden
 * names, to the adapter. Hidden names are kept in preferences under the HIDE_SELECTED_DEBUG_INFO
 * key prefix, and the filter banner shows whether that list is empty.
 */
package io.moj.motion.logger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.module.utility.android.extension.resolveColorId
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.cache.logging.NetworkLog
import io.moj.motion.data.cache.logging.NetworkLogPersist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class DebugNetworkFragment : BaseFragment(), DebugNetworkListAdapter.Listener, View.OnClickListener {

	private lateinit var recyclerView: RecyclerView
	private lateinit var tvDebugFilter: TextView
	private lateinit var tvRowNumber: TextView
	private lateinit var tvTimestamp: TextView
	private lateinit var tvCallbackName: TextView
	private lateinit var tvRoundTripTime: TextView
	private lateinit var adapter: DebugNetworkListAdapter

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		val view = inflater.inflate(R.layout.fragment_debug_network_list, container, false)
		recyclerView = view.findViewById(R.id.recycler_debug_network)
		adapter = DebugNetworkListAdapter(this)
		recyclerView.adapter = adapter
		recyclerView.layoutManager = LinearLayoutManager(view.context)

		tvDebugFilter = view.findViewById(R.id.txt_debug_filter)
		val hiddenList =
				Preference.getListWithPrefix(context, Preference.HIDE_SELECTED_DEBUG_INFO.key)
		// The banner starts with the long-press-to-hide hint only when no hidden names are stored;
		// otherwise it shows the clear-filter hint.
		setDebugFilterTextView(hiddenList.isEmpty())

		// Long press removes every stored hidden name, resets the banner and drops the adapter's
		// filter; returning true consumes the event.
		tvDebugFilter.setOnLongClickListener {
			Preference.clearListWithPrefix(context, Preference.HIDE_SELECTED_DEBUG_INFO.key)
			setDebugFilterTextView(true)
			adapter.clearFilter()
			true
		}

		tvRowNumber = view.findViewById(R.id.txt_debug_row_number_header)
		tvRowNumber.setOnClickListener(this)
		tvTimestamp = view.findViewById(R.id.txt_debug_timestamp_header)
		tvTimestamp.setOnClickListener(this)
		tvCallbackName = view.findViewById(R.id.txt_debug_callback_name_header)
		tvCallbackName.setOnClickListener(this)
		tvRoundTripTime = view.findViewById(R.id.txt_debug_round_trip_time_header)
		tvRoundTripTime.setOnClickListener(this)
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Loads the stored network logs on the IO dispatcher and waits for them before filling the list
		runBlocking {
			var data: List<NetworkLog>? = null
			Dispatchers.IO.let { dispatcher ->
				launch(dispatcher) {
					// An anonymous KoinComponent never implements KoinScopeComponent, so
					// NetworkLogPersist is always resolved from the root scope.
					val component: KoinComponent = object : KoinComponent {}
					val scope = if (component is KoinScopeComponent) component.scope
							else component.getKoin().scopeRegistry.rootScope
					data = scope.get<NetworkLogPersist>().load()
				}
			}.join()
			val hideDebugValue =
					Preference.getListWithPrefix(context, Preference.HIDE_SELECTED_DEBUG_INFO.key)
			// Each stored value is cut to the text after its last dot, so "a.b.Callback" becomes
			// "Callback"; a value with no dot is kept whole.
			val hiddenList = hideDebugValue.map { it.substringAfterLast(".") }
			adapter.setData(data, hiddenList)
		}
	}

	override fun onLongClick(nameToHide: String) {
		context?.let {
			// Saves the long-pressed name as a hidden name and switches the banner to the
			// clear-filter hint; nothing happens while the fragment has no context.
			Preference.HIDE_SELECTED_DEBUG_INFO.setValue(it, 0, nameToHide)
			setDebugFilterTextView(false)
		}
	}

	override fun onClick(v: View?) {
		// A null view or an id that matches no header does nothing; the row-number header sorts by
		// time.
		when (v?.id) {
			tvRowNumber.id -> {
				adapter.sortByTime()
			}
			tvTimestamp.id -> {
				adapter.changeTimezone()
			}
			tvCallbackName.id -> {
				adapter.sortByCallbackName()
			}
			tvRoundTripTime.id -> {
				adapter.sortByRoundTripTime()
			}
		}
	}

	/**
	 * true shows the hide hint on cool grey, false the clear-filter hint on amber; requireContext
	 * throws if the fragment is not attached.
	 */
	private fun setDebugFilterTextView(isFilterEmpty: Boolean) {
		if (isFilterEmpty) {
			tvDebugFilter.text = getString(R.string.debug_long_press_to_hide)
			tvDebugFilter.setBackgroundColor(requireContext().resolveColorId(R.color.cool_grey))
		} else {
			tvDebugFilter.text = getString(R.string.debug_long_press_clear_filter)
			tvDebugFilter.setBackgroundColor(requireContext().resolveColorId(R.color.amber))
		}
	}

	companion object {
		private const val LOADER_ID_DEBUG_NETWORK = 1
		fun newInstance() = DebugNetworkFragment()
	}
}
