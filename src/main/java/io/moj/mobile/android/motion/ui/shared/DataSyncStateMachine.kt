package io.moj.mobile.android.motion.ui.shared

/**
 * Tracks a screen's data arriving from two sources, the local database and the server: whether each
 * has answered, and whether either had data.
 */
open class DataSyncStateMachine {

    private var loadedFromDatabase = false
    private var loadedFromServer = false
    private var hasDatabaseData = false
    private var hasServerData = false

    /**
     * Both sources have answered.
     */
    val isDataFullySynced: Boolean
        @Synchronized get() = loadedFromDatabase && loadedFromServer

    /**
     * Some source, the database at least, had data.
     */
    val isDataAvailableAtLeastLocally: Boolean
        @Synchronized get() = hasDatabaseData || hasServerData

    @Synchronized
    fun loadedFromDatabase(hasData: Boolean) {
        loadedFromDatabase = true
        hasDatabaseData = hasData
    }

    @Synchronized
    fun loadedFromServer(hasData: Boolean) {
        loadedFromServer = true
        hasServerData = hasData
    }

    @Synchronized
    open fun reset() {
        loadedFromDatabase = false
        loadedFromServer = false
        hasDatabaseData = false
        hasServerData = false
    }
}

/**
 * A [DataSyncStateMachine] that also holds the data itself; [reset] puts [initialData] back.
 */
class DataSyncStateMachineGeneric<T>(private val initialData: T) : DataSyncStateMachine() {

    @Volatile
    var data: T = initialData

    override fun reset() {
        super.reset()
        data = initialData
    }
}
