/*
 * Fetches one mojio by id from the V2 API, converts it to a database entity, saves it through the
 * DAO and returns it. The nested Factory holds the shared API, DAO and Gson, so callers pass only
 * the id and a completion callback.
 */
package io.moj.motion.libraries.vehicleAndMojio.data.repository

import com.google.gson.Gson

import io.moj.motion.base.util.await
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.util.VolatileDeferredCoroutinesFetcher
import io.moj.motion.libraries.vehicleAndMojio.data.database.MojioDao
import io.moj.motion.libraries.vehicleAndMojio.data.database.entity.MojioDB

import org.koin.core.component.KoinComponent

class MojioVolatileCoroutineFetcher(
    val v2Api: V2Api,
    val mojioDao: MojioDao,
    val mojioId: String,
    val gson: Gson,
    onCompletion: () -> Unit,
) : VolatileDeferredCoroutinesFetcher<MojioDB>(
    onCompletion,
),
    KoinComponent {

    override suspend fun fetch(): MojioDB {
        val mojioDB = v2Api.getMojio(mojioId).await(gson).toMojioDB()
        // The entity is saved before it is returned, so the stored row matches what the caller
        // receives.
        mojioDao.addOrUpdate(listOf(mojioDB))
        return mojioDB
    }

    class Factory(
        val v2Api: V2Api,
        val mojioDao: MojioDao,
        val gson: Gson,
    ) {
        fun create(mojioId: String, onCompletion: () -> Unit) =
            MojioVolatileCoroutineFetcher(
                v2Api,
                mojioDao,
                mojioId,
                gson,
                onCompletion,
            )
    }
}
