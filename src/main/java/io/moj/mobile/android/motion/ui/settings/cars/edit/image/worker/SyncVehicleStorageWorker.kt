/*
 * Runs as a WorkManager coroutine job that uploads the in-memory vehicle storage as JSON to the
 * primary user's remote storage. It then saves the returned canonical content locally, reloads it
 * into the in-memory storage and marks the sync finished. Errors during the upload or the local
 * save return retry. A missing API client, or exceeding the attempt limit, returns failure.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit.image.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import io.moj.java.sdk.Resource
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.model.Storage
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.util.Vehicle.VehiclesStorageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SyncVehicleStorageWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {

    companion object {
        /**
         * runAttemptCount starts at 0 and the check uses greater-than, so attempts 0 through 5 run
         * and the seventh run fails at once.
         */
        private const val MAX_ATTEMPT_COUNT = 5
    }

    private val gson: Gson by inject()
    private val mojioClient: MojioClient by inject()
    private val dataPersistenceManager: DataPersistenceManager by inject()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        if (runAttemptCount > MAX_ATTEMPT_COUNT)
            return@withContext Result.failure()

        // Snapshot taken before the request; changes made to the container afterwards are not part
        // of this upload.
        val storage = gson.toJson(VehiclesStorage.container)
        val userId = Preference.PRIMARY_USER.getValue(applicationContext)

        // No client means failure without retry.
        val api = mojioClient.v1Api ?: return@withContext Result.failure()

        val canonical = try {
            api.syncStorage(
                Resource.USER.path,
                userId,
                VehiclesStorage.STORAGE_KEY,
                storage
            )
        } catch (e: Exception) {
            return@withContext Result.retry()
        }

        // Local save comes before reloading, so if reloading throws, the written content is kept
        // and the job retries.
        try {
            val content = Storage(VehiclesStorage.STORAGE_KEY, canonical)

            dataPersistenceManager.getWriter(Storage::class.java).write(content)
            VehiclesStorageUtils.fromStorage(content, gson)
            // Only reached after both the local write and the reload succeed.
            VehiclesStorage.syncFinished()

            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }

}
