package io.moj.motion.data.cache.logging

/**
 * The debug network log, kept in the app's Room database.
 */
class NetworkLogPersist(private val networkLogDao: NetworkLogDao) {

    suspend fun save(networkLog: NetworkLog) {
        networkLogDao.insert(networkLog)
    }

    suspend fun load(): List<NetworkLog> = networkLogDao.load()
}
