package io.moj.mobile.android.motion.ui.settings.cars.edit.image

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.cars.edit.image.worker.SyncVehicleStorageWorker
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.preferences.Preference
import java.util.concurrent.TimeUnit

/**
 * Helper class for managing the vehicle image selection flow, handling both new and existing user scenarios.
 *
 * This helper determines when and how to initiate the image selection process, and manages
 * background synchronization of vehicle storage data.
 *
 * Responsibilities:
 * - Manage image selection flow for new and existing users
 * - Prevent duplicate processing of the same vehicle
 * - Synchronize vehicle storage data in the background
 * - Track feature availability and user preferences
 */
object CarImageSelectionFlowHelper {

    /** Tracks the last vehicle ID processed to prevent duplicate flows */
    private var processedVehicleId: String? = null

    /**
     * Attempts to start the image selection flow for new users.
     *
     * The flow will only start if:
     * - The new user flag is enabled
     * - The asset and vehicle data are available
     *
     * If the vehicle already has an associated image, syncs the vehicle storage data instead.
     *
     * @param context Context
     * @param asset The asset containing vehicle information
     */
    fun tryStartNewUserFlow(context: Context, asset: Asset?) {
        // The flag defaults to false and is cleared only when the selection screen actually opens.
        // A sync-only path or a skipped launch leaves it set, so the new-user flow is tried again
        // on the next call.
        if (Preference.FUEL_MISSING_IMAGE_FLOW_NEW_USER_SHOW.getBooleanValue(context, false)) {
            launchImageSelectionFlow(context, asset) {
                Preference.FUEL_MISSING_IMAGE_FLOW_NEW_USER_SHOW.setValue(context, false)
            }
        }
    }

    /**
     * Attempts to start the image selection flow for existing users.
     *
     * Unlike new users, this does not modify preference flags after launching the flow.
     *
     * @param context Context
     * @param asset The asset containing vehicle information
     */
    fun tryStartExistingUserFlow(context: Context, asset: Asset?) {
        launchImageSelectionFlow(context, asset)
    }

    /**
     * Core implementation for launching the image selection flow.
     *
     * This method determines whether to sync vehicle data or start a new image selection
     * flow based on whether the vehicle already has an associated image.
     *
     * @param context Context
     * @param asset The asset containing vehicle information
     * @param doOnFlowLaunch Optional callback to execute after successful flow initiation
     */
    private fun launchImageSelectionFlow(context: Context, asset: Asset?, doOnFlowLaunch: () -> Unit = {}) {
        val decoratedVehicle = asset?.vehicle
        // Returns silently when the asset or its vehicle is missing, so no sync is scheduled and
        // no callback runs.
        val vehicle = decoratedVehicle?.vehicle ?: return
        val vehicleId = vehicle.id

        when {
            // A VIN-detected image takes priority. The vehicle is synced rather than shown the
            // picker, and doOnFlowLaunch is not called on this branch.
            vehicle.vinDetails?.detectedImageUrl != null -> {
                syncVehicle(context, asset)
            }
            canLaunchDefaultImageSelectionFlow(context, vehicleId!!) -> {
                // Recorded before launching, so a repeat call for the same vehicle does not open a
                // second screen. Only the last id is kept, in memory, so switching vehicles or
                // restarting the process allows another launch.
                processedVehicleId = vehicleId
                launchDefaultImageSelectionFlow(context, vehicleId)
                doOnFlowLaunch()
            }
        }
    }

    /**
     * Synchronizes vehicle data with the server if no image has been associated yet.
     *
     * This creates or updates the vehicle storage object and schedules a background
     * synchronization operation.
     *
     * @param context Context
     * @param asset The asset containing vehicle information
     */
    private fun syncVehicle(context: Context, asset: Asset?) {
        val decoratedVehicle = asset?.vehicle ?: return

        val storedVehicle = VehiclesStorage.getVehicle(decoratedVehicle.vehicle.id)

        // An image URL already stored means there is nothing to sync. Returning here keeps the
        // stored image from being overwritten and avoids enqueuing more work.
        if (storedVehicle?.vehicleImage?.url != null) {
            return
        }

        // Storage is marked and updated before the worker is enqueued, so the worker finds the new
        // entry when it runs.
        VehiclesStorage.syncNeeded()
        VehiclesStorage.addVehicle(createVehicleStorageObject(decoratedVehicle))
        startSyncWork(context)
    }

    /**
     * Creates a vehicle storage object from a decorated vehicle.
     *
     * Populates storage model with vehicle identifiers and VIN image details.
     */
    private fun createVehicleStorageObject(decoratedVehicle: DecoratedVehicle): VehiclesStorage.Vehicle {
        return VehiclesStorage.Vehicle().apply {
            vehicleId = decoratedVehicle.vehicle.id
            icon = decoratedVehicle.decoration?.model?.storageKey
            color = decoratedVehicle.decoration?.color?.key

            // This is only reached from syncVehicle, after detectedImageUrl was seen as non-null.
            // A null color is stored as an empty string.
            decoratedVehicle.vehicle.vinDetails.let { vinDetails ->
                vehicleImage = VehiclesStorage.Vehicle.VehicleImage(
                    vinDetails.detectedImageUrl.orEmpty(),
                    vinDetails.detectedImageColor.orEmpty(),
                    vinDetails.year.toString(),
                    vinDetails.model,
                    vinDetails.make
                )
            }
        }
    }

    /**
     * Launches the default image selection activity.
     */
    private fun launchDefaultImageSelectionFlow(context: Context, vehicleId: String) {
        val intent = CarImageSelectionActivity.newIntent(context, vehicleId, true)
        context.startActivity(intent)
    }

    /**
     * Determines whether the default image selection flow can be launched.
     *
     * Requirements:
     * - Feature must be enabled via resource flag
     * - Vehicle must not be already processed
     * - Required vehicle data must not be filled already
     */
    private fun canLaunchDefaultImageSelectionFlow(context: Context, vehicleId: String): Boolean {
        // The resource flag is checked first. When it is off, the processed-id and storage checks
        // never run.
        return context.getBoolean(R.bool.vehicle_image_enabled) &&
                processedVehicleId != vehicleId &&
                !isRequiredDataFilled(vehicleId)
    }

    /**
     * Schedules a background worker to synchronize vehicle storage data.
     *
     * The worker:
     * - Requires network connectivity.
     * - Uses linear backoff policy.
     * - Replaces any existing sync operation.
     */
    private fun startSyncWork(context: Context) {
        // Linear backoff with a 1-minute base spaces retries about 1, 2, then 3 minutes apart. The
        // worker runs only while a network is connected.
        val syncWork = OneTimeWorkRequest.Builder(SyncVehicleStorageWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
            .build()

        // REPLACE cancels any pending or running sync with this name, so repeated calls leave a
        // single sync in the queue.
        WorkManager.getInstance(context).enqueueUniqueWork(
            SYNC_VEHICLE_STORAGE_WORKER,
            ExistingWorkPolicy.REPLACE,
            syncWork
        )
    }

    /**
     * Checks whether required vehicle image data is already populated.
     */
    private fun isRequiredDataFilled(vehicleId: String): Boolean {
        // Any stored vehicleImage counts as filled, even one with an empty or null URL. This
        // differs from syncVehicle, which checks the URL.
        return VehiclesStorage.getVehicle(vehicleId)?.vehicleImage != null
    }

    /**
     * All sync requests share this unique work name, which is what lets REPLACE collapse them into
     * one.
     */
    private const val SYNC_VEHICLE_STORAGE_WORKER = "SYNC_VEHICLE_STORAGE_WORKER"
}
