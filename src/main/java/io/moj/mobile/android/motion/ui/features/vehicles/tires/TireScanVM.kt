/*
 * Holds the tire scans of one vehicle for the tire screens and derives each tire's state from
 * them. loadScanHistoryForAllTires fetches every tire-scan document, keeps those whose assetIds
 * contain the vehicle, and passes them to setScans. setScans is the only place that replaces the
 * scan list. It refreshes each tire's status from its newest scan and updates the selected tire's
 * history. Uploads and deletions go through setScans as well, so the icons and the open history
 * stay in step with the list. Failures are only logged, except a failed upload, which marks the
 * tire FAILED_SYSTEM.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.data.interactor.vehicles.TireScanInteractor
import io.moj.mobile.android.motion.util.extension.await
import io.moj.mobile.android.motion.util.getLowHealthTireIconStatusFromSeverity
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import io.moj.mobile.module.utility.android.arch.livedata.SingleLiveEvent
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.core.model.vehicles.ScanStatus
import io.moj.motion.base.core.model.vehicles.TireIssue
import io.moj.motion.base.core.model.vehicles.TireScanStatus
import io.moj.motion.data.api.SFApi
import io.moj.motion.data.model.DocumentType
import io.moj.motion.data.model.vehicles.TireScan
import io.moj.motion.ui.features.vehicles.tires.TireLocation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date

/**
 * Shared by the tire scan screens of one TireActivity: the scans of the vehicle (glove box
 * documents of type TireScan), the status icon of each tire (its latest scan), the tire whose
 * history is open and the issue selected on a scan photo.
 */
class TireScanVM(private val tireScanInteractor: TireScanInteractor) : BaseVM(), KoinComponent {

    private val sfApi: SFApi by inject()

    /**
     * Set when loading starts, not when it finishes. From that moment getTireScanHistory returns a
     * list, which may still be empty.
     */
    private var vehicleId: String? = null
    private var scans: List<TireScan> = emptyList()
    /**
     * One LiveData per TireLocation value, created up front, so getValue always finds a key. Only
     * four of them have getters.
     */
    private val statuses = TireLocation.values().associateWith { MutableLiveData<TireIconStatus>() }
    private var selectedTire: TireLocation? = null

    /** Alerts about a new status are only shown once the user took a photo in this session. */
    private var statusChangedAlertEnabled = false

    private val _selectedIssue = MutableLiveData<TireIssue?>()
    val selectedIssue: LiveData<TireIssue?> = _selectedIssue

    private val _selectedTireScanHistory = MutableLiveData<List<TireScan>?>()
    val selectedTireScanHistory: LiveData<List<TireScan>?> = _selectedTireScanHistory

    /**
     * Delivered once per event, so a screen that comes back does not react again to an old empty
     * history.
     */
    private val _scanHistoryIsEmpty = SingleLiveEvent<Boolean>()
    val scanHistoryIsEmpty: LiveData<Boolean> = _scanHistoryIsEmpty

    fun getLfTireStatus(): LiveData<TireIconStatus> = statuses.getValue(TireLocation.LEFT_FRONT)
    fun getLrTireStatus(): LiveData<TireIconStatus> = statuses.getValue(TireLocation.LEFT_REAR_INNER)
    fun getRfTireStatus(): LiveData<TireIconStatus> = statuses.getValue(TireLocation.RIGHT_FRONT)
    fun getRrTireStatus(): LiveData<TireIconStatus> = statuses.getValue(TireLocation.RIGHT_REAR_INNER)

    fun isStatusChangedAlertEnabled(): Boolean = statusChangedAlertEnabled

    fun loadScanHistoryForAllTires(vehicleId: String) {
        this.vehicleId = vehicleId
        viewModelScope.launch {
            try {
                // The server returns tire scans for all assets; the vehicle filter runs here. A
                // missing data list counts as no scans.
                val all = sfApi.getTireScans(listOf(DocumentType.TIRE_SCAN.serverKey)).await().data.orEmpty()
                setScans(all.filter { it.assetIds.contains(vehicleId) })
            } catch (e: Exception) {
                Log.e(TAG, "Loading the tire scans failed", e)
            }
        }
    }

    /** The scans of one tire, newest first; null before the scans were loaded. */
    fun getTireScanHistory(location: TireLocation): List<TireScan>? =
        if (vehicleId == null) null else historyOf(location)

    /**
     * Throws NoSuchElementException when no loaded scan has this id.
     */
    fun getTireScanById(id: String): TireScan = scans.first { it.id == id }

    fun selectTire(location: TireLocation) {
        selectedTire = location
        _selectedTireScanHistory.value = historyOf(location)
    }

    fun deselectTire() {
        selectedTire = null
        _selectedTireScanHistory.value = null
    }

    fun selectIssue(issue: TireIssue?) {
        _selectedIssue.value = issue
    }

    fun deleteTireScan(scanId: String) {
        viewModelScope.launch {
            try {
                // The call runs on the IO context. A non-success response becomes an
                // IllegalStateException through check, which is caught and logged, and the scan
                // list stays unchanged.
                val response = withContext(CoroutineContextProvider.io) { sfApi.deleteDocument(scanId).execute() }
                check(response.isSuccessful) { "Server answered ${response.code()}" }
                // The location is read before the scan is removed. setScans skips tires that have
                // no scans, so a tire that just lost its last scan would keep its old icon without
                // the explicit reset to UNKNOWN.
                val location = scans.firstOrNull { it.id == scanId }?.tireScanStatus?.location
                setScans(scans.filterNot { it.id == scanId })
                if (location != null && historyOf(location).isEmpty()) {
                    statuses.getValue(location).value = TireIconStatus.UNKNOWN
                }
                // Fires the event only when the history that is open became empty.
                selectedTire?.let { if (historyOf(it).isEmpty()) _scanHistoryIsEmpty.value = true }
            } catch (e: Exception) {
                Log.e(TAG, "Deleting tire scan $scanId failed", e)
            }
        }
    }

    /**
     * Uploads the photo of one tire and files a new scan for it; the tire shows PROCESSING until
     * the scan has a result.
     */
    fun onTirePhotoReady(vehicleId: String, image: MultipartBody.Part, location: TireLocation) {
        // Set before the upload starts, so the icon shows PROCESSING at once and the status-change
        // alert is enabled from this point on.
        statusChangedAlertEnabled = true
        statuses.getValue(location).value = TireIconStatus.PROCESSING
        viewModelScope.launch {
            try {
                val uploaded = tireScanInteractor.saveTireImage(image)
                val scan = TireScan(
                    assetIds = listOf(vehicleId),
                    imageUri = uploaded.id,
                    createdOn = Date(),
                    tireScanStatus = TireScanStatus(location = location)
                )
                // The scan returned by the server goes through setScans, so the icon takes its
                // status from that scan. For example, status NONE keeps PROCESSING.
                setScans(scans + sfApi.postTireScan(scan).await())
            } catch (e: Exception) {
                Log.e(TAG, "Uploading the tire photo failed", e)
                statuses.getValue(location).value = TireIconStatus.FAILED_SYSTEM
            }
        }
    }

    /**
     * Newest first. A scan without createdOn counts as time 0 and sorts last.
     */
    private fun historyOf(location: TireLocation): List<TireScan> =
        scans.filter { it.tireScanStatus.location == location }
            .sortedByDescending { it.createdOn?.time ?: 0L }

    private fun setScans(newScans: List<TireScan>) {
        scans = newScans
        for ((location, status) in statuses) {
            // A tire with no scans keeps whatever value it already had.
            val latest = historyOf(location).firstOrNull() ?: continue
            status.value = iconStatusOf(latest.tireScanStatus)
        }
        selectedTire?.let { _selectedTireScanHistory.value = historyOf(it) }
    }

    /**
     * WEAR_FOUND is mapped by severity. When that mapping gives UNKNOWN, the icon shows COMPLETED
     * instead.
     */
    private fun iconStatusOf(scanStatus: TireScanStatus): TireIconStatus = when (scanStatus.status) {
        ScanStatus.NONE -> TireIconStatus.PROCESSING
        ScanStatus.NO_WEAR -> TireIconStatus.COMPLETED
        ScanStatus.WEAR_FOUND -> getLowHealthTireIconStatusFromSeverity(scanStatus.severity)
            .takeIf { it != TireIconStatus.UNKNOWN } ?: TireIconStatus.COMPLETED
        ScanStatus.NOT_A_TIRE -> TireIconStatus.FAILED_NO_TIRE
        ScanStatus.FILE_MISSING, ScanStatus.EMPTY_FILE -> TireIconStatus.FAILED_SYSTEM
    }

    companion object {
        private const val TAG = "TireScanVM"
    }
}
