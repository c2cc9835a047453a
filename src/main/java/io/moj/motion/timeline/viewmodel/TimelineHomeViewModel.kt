/*
 * Backs one vehicle's timeline screen by exposing the cached timeline from timelinePersist as
 * LiveData, fetching pages and incremental syncs from TimelineDataSource, and saving the results
 * back into that cache, which then re-emits to observers. A separate filtered list is kept in
 * memory and grows by appending tag-filtered pages. Edits to trip tags, purpose and notes go to
 * the data source and, on success, are patched into both the filtered list and the cache through
 * updateTimelineDbWith. The host must call setupItemSelectedListener before any sync or edit
 * finishes, since those paths call the lateinit callback. It should also pair
 * startTimelineUpdateTask with stopTimelineUpdateTask to run and halt the 20-second refresh loop.
 */
package io.moj.motion.timeline.viewmodel

import android.app.Application
import android.os.Handler
import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableLong
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.mobile.module.utility.android.extension.livedata.zipLiveData
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.core.model.ExportFormat
import io.moj.motion.base.core.model.ModelStateError
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.base.util.ResponseType
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.data.cache.timeline.TripDetails
import io.moj.motion.data.datasource.TimelineDataSource
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import io.moj.motion.timeline.R
import io.moj.motion.timeline.view.BizExpensingPagingFooterScrollListener
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel
import io.moj.motion.timeline.view.fragment.TimelineItemEventListener
import kotlin.math.max
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Days
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

/**
 * vehicleCreationTimestamp is the lower bound of both the paging range and the filter range that
 * initTimestamps sets up.
 */
class TimelineHomeViewModel(
    internal val timelineDataSource: TimelineDataSource,
    val vehicleId: String,
    val vehicleCreationTimestamp: Long,
    val vehicleName: String,
    val userEmail: String?,
    application: Application,
    private val vehicleInfoRepository: VehicleInfoRepository
) : BaseVM() {

    private val _responseType: MutableLiveData<ResponseType> = MutableLiveData()
    val responseType: MutableLiveData<ResponseType>
        get() = _responseType
    /**
     * Loaded once from the cache for this vehicle; this class never sets it itself, so fetched
     * pages reach it only through the saves to timelinePersist.
     */
    private val _timelineDetails: LiveData<List<TimelineItem>> =
        timelineDataSource.timelinePersist.load(vehicleId)
    val timelineDetails: LiveData<List<TimelineItem>>
        get() = _timelineDetails
    private val _vehicle = MutableLiveData<Vehicle?>()
    val vehicle: LiveData<Vehicle?>
        get() = _vehicle

    /**
     * The lookup runs on the IO dispatcher, which is why postValue is used rather than setValue.
     */
    fun loadVehicle() {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing vehicle throws; BaseVM's exception handler logs it and nothing is posted,
            // so the zipped timeline, whose observers need a vehicle, does not emit.
            _vehicle.postValue(
                vehicleInfoRepository.getVehicleById(vehicleId) ?: throw IllegalArgumentException(
                    "Vehicle with id = $vehicleId not found"
                )
            )
        }
    }

    /**
     * Pairs the cached timeline with the vehicle fetched by loadVehicle, so a view can read both
     * from one source.
     */
    val timelineDetailsAndVehicle: LiveData<Pair<List<TimelineItem>, Vehicle?>> =
        zipLiveData(_timelineDetails, _vehicle)

    private lateinit var _timelineItem: LiveData<TimelineItem>
    val timelineItem: LiveData<TimelineItem>
        get() = _timelineItem

    // callback
    lateinit var itemEventCallback: TimelineItemEventListener
    /**
     * Starts out null and is filled only by loadFilteredTimeline, independently of the cached
     * timeline.
     */
    val filteredTimeline = MutableLiveData<List<TimelineItem>>()
    val filteredTimelineAndVehicle: LiveData<Pair<List<TimelineItem>, Vehicle?>> =
        zipLiveData(filteredTimeline, _vehicle)
    /**
     * Set while updateTripTags is running, so a second tag change that arrives meanwhile is
     * dropped rather than queued.
     */
    var tagRequestInProgress = false
    /**
     * Holds the running filter fetch so that overlapping loads are skipped; it is reset to null
     * when the fetch succeeds or fails.
     */
    private var currentTimelineFilterFetchJob: Job? = null
    val filterTagsList = ObservableArrayList<String>()
    internal val mApplication = application

    val startTimestamp = ObservableLong(0L)
    val endTimestamp = ObservableLong(0L)
    val endTimestampToday: Long
        get() = LocalTimeUtils.getCurrentLocalTime(mApplication)
    val showError = MutableLiveData(false)
    val error = MutableLiveData<ModelStateError?>(null)

    /**
     * Delegates.notNull throws if these are read before being assigned, so initTimestamps, which
     * sets them, runs from init.
     */
    private var pagingStartTimestamp: Long by Delegates.notNull()
    private var pagingEndTimestamp: Long by Delegates.notNull()

    val filterStartTimestamp = ObservableLong(0L)
    val filterEndTimestamp = ObservableLong(0L)
    /**
     * Both flags come from the response's moreData; moreFilteredDataAvailable also gates
     * loadFilteredTimeline.
     */
    var moreDataAvailable = true
    var moreFilteredDataAvailable = true
    /**
     * Set to true on page loads and tag changes and to false on purpose and notes edits; this
     * class only writes it.
     */
    var shouldUpdateAdapter: Boolean = true

    /**
     * Posted as true when an item is patched and as false when a filter fetch ends, whether it
     * succeeded or failed.
     */
    val refreshFilteredData = MutableLiveData<Boolean>(false)

    /**
     * The runnable reposts itself, so once started the loop keeps running until
     * stopTimelineUpdateTask removes it.
     */
    private val updateTimelineHandler = Handler()
    private lateinit var updateTimelineRunnable: Runnable

    /**
     * An ISO-8601 instant; initTimelineApiWith compares it with the current time to decide whether
     * to reload everything.
     */
    var lastUpdatedTimestamp: String

    init {
        // Each run performs a sync pass and then schedules the next one 20 seconds later.
        updateTimelineRunnable = Runnable {
            initTimelineApiWith(true)
            updateTimelineHandler.postDelayed(
                updateTimelineRunnable, 20000L
            )
        }

        // When no stamp is stored, the current time is saved so that DateTime.parse in
        // initTimelineApiWith receives a formatted instant.
        lastUpdatedTimestamp =
            Preference.TIMELINE_LAST_UPDATE_TIMESTAMP.getValue(application) ?: ""
        if (lastUpdatedTimestamp.isEmpty()) {
            lastUpdatedTimestamp = DateTimeFormatter.ISO_INSTANT.format(
                Instant.now()
            )
            Preference.TIMELINE_LAST_UPDATE_TIMESTAMP.setValue(
                application, lastUpdatedTimestamp
            )
        }
        initTimestamps()
        loadVehicle()
    }

    /**
     * Chooses one of three paths. For example, a stamp 5 days old gives daysBetween = 5 > 3, so
     * the cache is cleared and the first page is loaded. A stamp 3 days and 23 hours old counts as
     * 3 whole days and falls through. If this vehicle is the selected asset, a non-empty cache
     * either syncs (syncRequired) or pages on from its last item, and an empty cache loads the
     * first page. Any other selected asset leads to clearTimelineData with reloadTimeline = true.
     */
    fun initTimelineApiWith(syncRequired: Boolean) {
        val selectedAsset = Preference.SELECTED_ASSET.getValue(mApplication) ?: ""
        val daysSinceLastUpdate =
            Days.daysBetween(DateTime.parse(lastUpdatedTimestamp), DateTime.now()).days
        return when {
            daysSinceLastUpdate > 3 -> {
                // The stamp is renewed so the next call does not clear again, and the first page
                // is loaded without a cursor, as the cached list may not yet show the clear.
                lastUpdatedTimestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
                clearTimelineData(false)
                loadTimelineWith()
            }
            selectedAsset == vehicleId -> {
                if (!_timelineDetails.value.isNullOrEmpty()) {
                    if (syncRequired) {
                        moreDataAvailable = true
                        // Re-read from preferences because syncs and clears store newer stamps
                        // there through updateLastUpdateTimestamp without updating this field.
                        lastUpdatedTimestamp =
                            Preference.TIMELINE_LAST_UPDATE_TIMESTAMP.getValue(mApplication)!!
                        syncTimeline(lastUpdatedTimestamp)
                    } else {
                        // pass the timestamp to load the timeline
                        val lastItemIndex = _timelineDetails.value!!.size - 1
                        val lastItemTimestamp = _timelineDetails.value?.get(lastItemIndex)?.published
                        val timestamp = TimeUtils.convertTimestampToMillis(lastItemTimestamp)
                        loadTimelineWith(timestamp!!)
                    }
                } else {
                    loadTimelineWith()
                }
            }
            else -> clearTimelineData()
        }
    }

    /**
     * A timeStampTo of 0 means no cursor, so the first 40 entities are requested; otherwise the
     * millis are turned back into a timestamp string used as the page cursor. Results are only
     * saved to the cache and are never set on LiveData here.
     */
    private fun loadTimelineWith(timeStampTo: Long = 0) {
        shouldUpdateAdapter = true
        viewModelScope.launch {
            val result = if (timeStampTo == 0.toLong()) {
                timelineDataSource.getTimelineEntities(vehicleId, 40)
            } else {
                val timestampTo = TimeUtils.convertMillisToTimestamp(timeStampTo)
                timelineDataSource.getTimelineEntities(vehicleId, timestampTo, 40)
            }
            when (result) {
                is BaseResult.Success -> {
                    // Missing data counts as no more pages.
                    moreDataAvailable = result.data?.moreData ?: false
                    val newList = result.data?.entities?.data
                    if (newList != null) {
                        // The save runs in GlobalScope, so it is not cancelled when viewModelScope
                        // is cleared.
                        GlobalScope.launch {
                            timelineDataSource.timelinePersist.save(
                                newList, vehicleId
                            )
                        }
                    }
                }
                // The fragments' paginators release their lock on this, so the page can be asked
                // again.
                else -> showError.value = true
            }
        }
    }

    /**
     * Asks for changes since the stored stamp. The in-progress trip is saved with its activities,
     * or the TRIP_STARTED rows are deleted when there is none. New items are merged only when the
     * response has no further pages; otherwise the cache is cleared so the gap is downloaded
     * again. onSyncCompleted is called once the GlobalScope job has been launched, not after it
     * finishes.
     */
    private fun syncTimeline(latestPublishedTimestamp: String) {
        viewModelScope.launch {
            val result =
                timelineDataSource.syncTimelineEntities(vehicleId, latestPublishedTimestamp)
            when (result) {
                is BaseResult.Success -> {
                    GlobalScope.launch {
                        val inProgressTrip = result.data?.inProgressTrip
                        if (inProgressTrip == null) {
                            deleteTripStartedFromDB()
                        } else {
                            timelineDataSource.timelinePersist.save(
                                arrayListOf(inProgressTrip), vehicleId
                            )
                            val events = inProgressTrip.result?.tripActivities
                            if (events != null) {
                                timelineDataSource.timelinePersist.save(events, vehicleId)
                            } else {
                                // A live trip with no activities leaves no built-in event rows
                                // behind from an earlier state.
                                deleteTripBuiltInEventsFromDB()
                            }
                        }

                        val data = result.data
                        val newItems = data?.entities?.data
                        if (newItems != null && newItems.size > 0) {
                            if (data?.moreData == true) {
                                // clear timeline data from db to redownload the timeline
                                clearTimelineData(false)
                            } else {
                                val tripData = data?.entities?.data ?: ArrayList()
                                // Add inProgressTrip to the beginning of the list
                                val trip = data?.inProgressTrip
                                if (trip != null) {
                                    tripData.add(0, trip)
                                } else {
                                    // trip ended
                                    deleteTripStartedFromDB()
                                    deleteTripBuiltInEventsFromDB()
                                }
                                timelineDataSource.timelinePersist.save(tripData, vehicleId)
                            }
                            // Only a sync that returns items moves the stored stamp, so an empty
                            // sync asks again from the same point next time.
                            updateLastUpdateTimestamp()
                        }
                    }
                    itemEventCallback.onSyncCompleted()
                }
                is BaseResult.Error -> {
                    // The listener is told that the sync ended on both outcomes; only this branch
                    // raises the network error.
                    error.value = ModelStateError.GENERAL_NETWORK_ERROR
                    showError.value = true
                    itemEventCallback.onSyncCompleted()
                }
            }
        }
    }

    /**
     * Delegates to clearTimelineDataBody and refreshes the stored stamp only when that call
     * returns true.
     */
    internal fun clearTimelineData(reloadTimeline: Boolean = true) {
        viewModelScope.launch {
            val isDataClearedFromDb = clearTimelineDataBody(reloadTimeline, this@TimelineHomeViewModel)
            if (isDataClearedFromDb) {
                updateLastUpdateTimestamp()
            }
        }
    }

    internal fun deleteTripStartedFromDB() {
        GlobalScope.launch {
            timelineDataSource.timelinePersist.deleteByType(TimelineType.TRIP_STARTED)
        }
    }

    /**
     * These four types are the trip's built-in events that get removed when a trip has no
     * activities or has ended.
     */
    internal fun deleteTripBuiltInEventsFromDB() {
        GlobalScope.launch {
            timelineDataSource.timelinePersist.deleteByType(TimelineType.EXITED_GEOFENCE)
            timelineDataSource.timelinePersist.deleteByType(TimelineType.ENTERED_GEOFENCE)
            timelineDataSource.timelinePersist.deleteByType(TimelineType.SPEED_LIMIT)
            timelineDataSource.timelinePersist.deleteByType(TimelineType.SEATBELT)
        }
    }

    fun setupItemSelectedListener(itemClickCallback: TimelineItemEventListener) {
        itemEventCallback = itemClickCallback
    }

    /**
     * Toggles the business tag. If the tag is absent it is added and the item returned by the
     * server is patched in; if present it is deleted and all local tags are emptied. The item must
     * be a TimelineItemMapModel or the cast throws, and failed results are ignored.
     */
    fun updateTag(item: ItemModel, position: Int) {
        viewModelScope.launch {
            val timelineItem =
                (item as TimelineListItemModel.TimelineItemMapModel).timelineItem
            val timelineDetailTags: List<String?> = timelineItem.result?.tags ?: ArrayList()

            if (!timelineDetailTags.contains(mApplication.resources.getString(R.string.timeline_tag_type_business))) {

                // Change tag from personal to business
                val timelineItemId = timelineItem.result?.id!!
                val res = timelineDataSource.updateTripTag(
                    timelineItemId,
                    mApplication.resources.getString(R.string.timeline_tag_type_business),
                    vehicleId, timelineItem
                )
                when (res) {
                    is BaseResult.Success -> {
                        shouldUpdateAdapter = true
                        updateTimelineDbWith(res.data!!)
                    }
                    else -> {}
                }
            } else {
                // Change business tag personal
                val timelineItemId = timelineItem.result?.id!!
                val res = timelineDataSource.deleteTag(
                    timelineItemId,
                    mApplication.resources.getString(R.string.timeline_tag_type_business),
                    vehicleId
                )

                when (res) {
                    is BaseResult.Success -> {
                        timelineItem.result?.tags = ArrayList()
                        updateTimelineDbWith(timelineItem)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Stamps the vehicle id, flags a refresh and replaces the filtered entry with the same id in
     * place. For example, with ids [a, b, c] and an updated b, removalIndex becomes 1. The
     * in-place set relies on the list being the ArrayList that loadFilteredTimeline or
     * clearFilterdTimeline stored. The cache is written on IO only once the cached list has
     * loaded.
     */
    fun updateTimelineDbWith(updatedItem: TimelineItem) {

        updatedItem.vehicleId = vehicleId
        refreshFilteredData.postValue(true)
        var oldTimelineList = filteredTimeline.value
        val timelineListTemp = timelineDetails.value
        if (oldTimelineList != null) {
            var removalIndex = -1
            for (oldItem in filteredTimeline.value!!) {
                if (oldItem.id == updatedItem.id) {
                    removalIndex = filteredTimeline.value!!.indexOf(oldItem)
                }
            }
            if (removalIndex != -1) {
                (oldTimelineList as ArrayList<TimelineItem>).set(removalIndex, updatedItem)
            }
            filteredTimeline.postValue(oldTimelineList)
        }
        if (timelineListTemp != null) {
            viewModelScope.launch {
                withContext(CoroutineContextProvider.io) {
                    updateTimelineItemAsync(this@TimelineHomeViewModel, updatedItem)
                }
            }
        }
    }

    /**
     * clearFilterdTimeline uses setValue, so a call with clearOldData = true must happen on the
     * main thread. If an older fetch is still active after the clear, this request is skipped even
     * though the list has already been emptied.
     */
    fun loadFilteredTimeline(clearOldData: Boolean = false) {

        if (!moreFilteredDataAvailable && !clearOldData) {
            return
        }
        if (clearOldData) {
            clearFilterdTimeline()
        }

        // prevent from multiple request
        if (currentTimelineFilterFetchJob?.isActive == true) return

        currentTimelineFilterFetchJob = viewModelScope.launch {
            val timestamp = TimeUtils.convertMillisToTimestamp(filterStartTimestamp.get())
            // Nothing is fetched while filteredTimeline is null, so the first load needs
            // clearOldData = true. The cursor is filterEndTimestamp for an empty list and
            // otherwise the last item's published time, and the range runs back to
            // filterStartTimestamp.
            filteredTimeline.value?.let { timelineList ->
                val timestampTo =
                    if (timelineList.isEmpty()) TimeUtils.convertMillisToTimestamp(
                        filterEndTimestamp.get()
                    ) else timelineList[timelineList.size - 1].published
                val result = timelineDataSource.getFilteredTimeline(
                    vehicleId, timestampTo ?: "", timestamp!!, 40, filterTagsList
                )
                when (result) {
                    is BaseResult.Success -> {
                        refreshFilteredData.postValue(false)
                        moreFilteredDataAvailable = result.data?.moreData ?: false
                        // The new page is appended to a copy, so observers receive a new list
                        // instance instead of a mutated one.
                        val tempList = ArrayList<TimelineItem>(
                            filteredTimeline.value ?: emptyList()
                        )
                        result.data?.entities?.data?.let { tempList.addAll(it) }
                        filteredTimeline.postValue(tempList)
                        currentTimelineFilterFetchJob = null
                    }
                    is BaseResult.Error -> {
                        refreshFilteredData.postValue(false)
                        currentTimelineFilterFetchJob = null
                    }
                }
            }
        }
    }

    /**
     * Both ranges span from the vehicle's creation to now, while the paging window covers only the
     * last 30 days.
     */
    private fun initTimestamps() {
        startTimestamp.set(vehicleCreationTimestamp)
        endTimestamp.set(endTimestampToday)
        filterStartTimestamp.set(vehicleCreationTimestamp)
        filterEndTimestamp.set(endTimestampToday)
        pagingEndTimestamp = endTimestamp.get()
        // 30 days in milliseconds
        pagingStartTimestamp =
            pagingEndTimestamp - 2592000000L
    }

    /**
     * With a non-empty cache and at least 3 listed items, the window is reset to the 30 days
     * ending at the last cached item, and the page is reported complete. Otherwise the window
     * steps back 30 days while its start is later than both bounds. For example, with creation at
     * now−45d, a window starting at now−30d moves to [now−60d, now−30d]. On the next call now−60d
     * is not later than the bound, so onPageComplete(false) fires. A missing or unparsable
     * timestamp gives an end of 0.
     */
    fun onTimelineLoaded(listener: BizExpensingPagingFooterScrollListener, listSize: Int) {
        if (!timelineDetails.value.isNullOrEmpty() && listSize >= 3) {

            //Step1: Initialize range for first run
            val timestamp = timelineDetails.value?.last()?.published
            pagingEndTimestamp = TimeUtils.convertTimestampToMillis(timestamp) ?: 0
            pagingStartTimestamp =
                pagingEndTimestamp - 2592000000L
            listener.onPageComplete(true)
        } else
            if (pagingStartTimestamp > max(
                    startTimestamp.get(), vehicleCreationTimestamp
                )
            ) {

                pagingEndTimestamp = pagingStartTimestamp
                pagingStartTimestamp = pagingEndTimestamp - 2592000000L
            }
            else {
                listener.onPageComplete(false)
            }
    }

    /**
     * The export itself runs on the IO context, and its outcome reaches the UI only as a
     * ResponseType on responseType.
     */
    fun exportTrip(format: ExportFormat) {
        viewModelScope.launch {
            when (withContext(CoroutineContextProvider.io) {
                exportTripResult(this@TimelineHomeViewModel, format)
            }) {
                is BaseResult.Success -> _responseType.postValue(ResponseType.EXPORT_SUCCESS)
                is BaseResult.Error -> _responseType.postValue(ResponseType.EXPORT_ERROR)
            }
        }
    }

    /**
     * Keeps at most the selected tag. Every existing tag is deleted one call at a time, and the
     * first exception stops the loop and is only logged. If the decapitalized selectedTag was
     * already present, for example "Business" against a stored "business", the trip ends up
     * untagged; otherwise selectedTag is applied. The flag is cleared on every path that returns
     * normally.
     */
    private fun updateTripTags(
        selectedTag: String,
        timelineItem: TimelineItem,
    ) {
        if (tagRequestInProgress) {
            return
        }
        val timelineDetailTags: List<String> = timelineItem.result?.tags ?: ArrayList()
        val updateTag = !timelineDetailTags.contains(selectedTag.decapitalize())

        viewModelScope.launch {
            tagRequestInProgress = true

            val tagsToDelete = timelineItem.result?.tags!!
            try {
                // Remove the existing tags
                if (tagsToDelete.isNotEmpty()) {
                    for (tag in tagsToDelete) {
                        if (tag.isNotEmpty()) {
                            timelineDataSource.deleteTag(
                                timelineItem.result?.id!!,
                                tag,
                                vehicleId
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("Exception", e.message ?: "Exception message is null")
            }

            if (!updateTag) {
                // Delete tag if trip has tag
                shouldUpdateAdapter = true
                timelineItem.result?.tags = ArrayList()
                updateTimelineDbWith(timelineItem)
                tagRequestInProgress = false
                return@launch
            }

            // apply new tag
            timelineDataSource.updateTripTag(
                timelineItem.result?.id!!, selectedTag, vehicleId, timelineItem
            ).let {
                if (it is BaseResult.Success) {
                    shouldUpdateAdapter = true
                    updateTimelineDbWith(it.data!!)
                }
            }

            tagRequestInProgress = false
        }
    }

    /**
     * The edit field loses focus first. A change to purpose or notes is sent, and on success any
     * tag update is chained onto the returned item so that it starts from the server's tags. Null
     * existing values count as "", so sending "" over a null purpose makes no request.
     */
    fun updateTripDetails(
        item: TimelineItem,
        position: Int,
        strPurpose: String = "",
        strNotes: String = "",
        selectedTag: String = "",
    ) {
        itemEventCallback.onEtFocusLost() // Remove adapter item focus
        val existingPurpose = item.result?.purpose ?: ""
        val existingDescription = item.result?.notes ?: ""

        if (existingDescription != strNotes || existingPurpose != strPurpose) {
            // purpose or description update is in request
            viewModelScope.launch {
                val id = item.result?.id!!
                val newTripDetails = TripDetails(
                    vehicleId, strPurpose, strNotes
                )
                timelineDataSource.updateTripDetails(
                    id, newTripDetails, item
                ).let {
                    if (it is BaseResult.Success) {
                        shouldUpdateAdapter = false
                        updateTimelineDbWith(it.data!!)
                        if (selectedTag.isNotEmpty()) updateTripTags(selectedTag, it.data!!)
                    }
                }
            }
        } else if (selectedTag.isNotEmpty()) {
            // purpose and description unchanged so just do tag update
            shouldUpdateAdapter = false
            updateTripTags(selectedTag, item)
        }
    }

    /**
     * Toggles one tag in the filter and reloads the filtered list from its first page.
     */
    fun updateFilter(strNewTag: String) {
        if (filterTagsList.contains(strNewTag)) {
            filterTagsList.remove(strNewTag)
        } else {
            filterTagsList.add(strNewTag)
        }
        loadFilteredTimeline(true)
    }

    fun onItemClick(item: ItemModel) {
        itemEventCallback.onItemClicked(item)
    }

    /**
     * Writes only the preference; the lastUpdatedTimestamp field keeps its old value until
     * initTimelineApiWith re-reads it.
     */
    internal fun updateLastUpdateTimestamp() {
        Preference.TIMELINE_LAST_UPDATE_TIMESTAMP.setValue(
            mApplication, DateTimeFormatter.ISO_INSTANT.format(
                Instant.now()
            )
        )
    }

    private fun clearFilterdTimeline() {
        filteredTimeline.value = ArrayList()
        moreFilteredDataAvailable = true
    }

    /**
     * The first run happens 20 seconds from now; calling this twice without a stop posts two
     * self-reposting copies of the runnable.
     */
    fun startTimelineUpdateTask() {
        updateTimelineHandler.postDelayed(
            updateTimelineRunnable,
            20000L
        )
    }

    /**
     * removeCallbacks drops every pending post of this runnable, which ends the loop.
     */
    fun stopTimelineUpdateTask() {
        updateTimelineHandler.removeCallbacks(updateTimelineRunnable)
    }
}
