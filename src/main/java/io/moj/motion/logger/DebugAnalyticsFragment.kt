/*
 * Shows the stored analytics events in a scrolling list for debugging. The view and adapter are
 * built first, then the persisted events are loaded once and handed to the adapter, which owns
 * their ordering and row styling.
 */
package io.moj.motion.logger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.base.analytics.AnalyticEventPersist
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.AnalyticEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class DebugAnalyticsFragment : BaseFragment() {
    /**
     * Both lateinit fields are set in onCreateView, so onViewCreated can rely on them.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DebugAnalyticsListAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            io.moj.motion.logger.R.layout.fragment_debug_analytics_list,
            container,
            false
        )
        recyclerView = view.findViewById(io.moj.motion.logger.R.id.recycler_debug_analytics)
        adapter = DebugAnalyticsListAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // runBlocking holds the main thread until the IO load joins, so the list is filled before
        // the first frame; a slow store will stall the UI for that time.
        runBlocking {
            var events: List<AnalyticEvent>? = null
            launch(Dispatchers.IO) {
                // An anonymous KoinComponent is used only to fetch the persistence object from
                // Koin at this point.
                events = object : KoinComponent {}.get<AnalyticEventPersist>().load()
            }.join()

            // A null load result becomes an empty list, so the adapter never receives null.
            adapter.analyticEvents = events ?: listOf()
        }
    }

    companion object {
        fun newInstance(): DebugAnalyticsFragment = DebugAnalyticsFragment()
    }
}
