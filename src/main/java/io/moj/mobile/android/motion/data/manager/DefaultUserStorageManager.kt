/*
 * Keeps the user's favorite dealership both in local preferences and remotely under
 * DEALERSHIP_STORAGE_KEY through the V1 API, with all writes and remote calls on the IO
 * dispatcher. Reads come only from the local preference, so fetchDealership must run first to pull
 * the remote copy down. Every remote call needs a stored primary user id and a non-null v1Api, or
 * it throws IllegalArgumentException.
 */
package io.moj.mobile.android.motion.data.manager

import android.content.Context
import com.google.gson.Gson
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.api.V1Api
import io.moj.motion.data.manager.UserStorageManager
import io.moj.motion.data.model.dealership.Dealership
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultUserStorageManager(private val context: Context, private val mojioClient: MojioClient) : UserStorageManager {

    private val gson = Gson()

    override suspend fun storeDealership(dealership: Dealership?) {
        withContext(Dispatchers.IO) {
            // Gson writes a null dealership as the JSON literal null, so that value is still
            // stored locally and remotely.
            val dealershipJson = gson.toJson(dealership)
            Preference.DEALERSHIP_INFO.setValue(context, dealershipJson)
            // The local preference is written before this call, so if the call throws, the local
            // copy has already changed.
            getV1Api().storeDealership(getCurrentUserId(), DEALERSHIP_STORAGE_KEY, dealershipJson)
        }
    }

    override suspend fun getStoredDealership(): Dealership? {
        return getLocalDealershipInfo()
    }

    private fun transformToDealership(json: String): Dealership = gson.fromJson(json, Dealership::class.java)

    override suspend fun clearDealership() {
        withContext(Dispatchers.IO) {
            // The remote value is blanked first; if this call throws, both local preferences keep
            // their old values.
            getV1Api().storeDealership(getCurrentUserId(), DEALERSHIP_STORAGE_KEY, "")
            Preference.DEALERSHIP_INFO.setValue(context, null)
            Preference.FAVORITE_DEALERSHIP_ID.setValue(context, null)
        }
    }

    override suspend fun fetchDealership() {
        withContext(Dispatchers.IO) {
            try {
                val dealershipString = getV1Api().getDealership(getCurrentUserId(), DEALERSHIP_STORAGE_KEY)
                Preference.DEALERSHIP_INFO.setValue(context, dealershipString)
                Preference.FAVORITE_DEALERSHIP_ID.setValue(context, transformToDealership(dealershipString).id)
            } catch (ex: Exception) {
                Preference.DEALERSHIP_INFO.setValue(context, null)
                Preference.FAVORITE_DEALERSHIP_ID.setValue(context, null)
            }
        }
    }

    private fun getLocalDealershipInfo(): Dealership? {
        val json = Preference.DEALERSHIP_INFO.getValue(context) ?: ""
        return try {
            transformToDealership(json)
        } catch (ex: Exception) {
            null
        }
    }

    private fun getCurrentUserId(): String = Preference.PRIMARY_USER.getValue(context)
        ?: throw IllegalArgumentException("User id is null")

    private fun getV1Api(): V1Api = mojioClient.v1Api
        ?: throw IllegalArgumentException("v1Api object is null")

    companion object {
        private const val DEALERSHIP_STORAGE_KEY = "Dealer.Favorite"
    }
}
